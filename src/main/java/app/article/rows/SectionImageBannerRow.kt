/*
 * Shows a full-width banner image loaded from imageUrl with Fresco, resizing the view to the
 * image's shape once the final image arrives. An externally set clickListener both makes the row
 * clickable and reveals a selectable-background overlay during binding. onClick runs the base
 * handling first and then forwards the view to that listener.
 */
package app.article.rows

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent

class SectionImageBannerRow(context: Context, style: TextStyle?, private val imageUrl: String?) : RowComponent(context, RowType.SECTION_IMAGE_BANNER, R.layout.section_item_image_banner, style) {
    /**
     * Must be set before binding for the overlay to appear, because bindViewHolder reads it then.
     */
    var clickListener: View.OnClickListener? = null

    override fun isClickable(): Boolean = clickListener != null

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?) {

        holder?.run {
            val imageView = itemView.findViewById(R.id.imageViewBanner) as SimpleDraweeView?
            imageView?.run {
                // A new controller is built on every bind, so a reused view loads this row's URL.
                controller = Fresco.newDraweeControllerBuilder()
                        .setUri(imageUrl)
                        .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                            override fun onFinalImageSet(
                                    id: String?,
                                    imageInfo: ImageInfo?,
                                    animatable: Animatable?
                            ) {
                                // Example: a 1200×400 image gives an aspect ratio of 3.0, so the
                                // view's height becomes one third of its width.
                                imageInfo?.let { setAspectRatio(it.width.toFloat() / imageInfo.height.toFloat()) }
                            }
                        })
                        .build()
            }

            val selectableView = itemView.findViewById<View>(R.id.viewSelectableBackground)
            // Overlay visibility follows the same condition as isClickable.
            selectableView.visibility = if (clickListener != null) View.VISIBLE else View.GONE
        }
    }

    override fun createViewHolder(itemView: View?): RecyclerView.ViewHolder? = ImageBannerViewHolder(itemView!!)

    override fun onClick(row: RowComponent?, view: View?) {
        super.onClick(row, view)
        clickListener?.onClick(view)
    }

    inner class ImageBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun isFullWidth(): Boolean = true
}
