/*
 * On each bind, ImageLoader puts the image into the holder's drawee view. A row click sends an
 * ACTION_VIEW intent for the parsed promo link, and the system chooses which activity handles it.
 */
package app.article.rows

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.content.model.Image
import util.ImageLoader

/**
 * Row that shows a promo image and opens the promo link when clicked.
 */
class PromoRow(
    context: Context?,
    private val mImage: Image,
    private val mPromoLink: String,
    textStyle: TextStyle?
) : RowComponent(context, RowComponent.RowType.PROMO, R.layout.rowpromo, textStyle) {

    override fun isClickable(): Boolean = true

    override fun setup(viewHolder: RecyclerView.ViewHolder) {
        // The cast depends on buildViewHolder having created this holder type.
        val holder = viewHolder as PromoViewHolder
        ImageLoader.load(holder.imageView, mImage, true)
    }

    override fun onRowClicked(row: RowComponent, v: View) {
        // If no installed activity can handle the URI, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mPromoLink)))
    }

    override fun buildViewHolder(itemView: View): PromoViewHolder {
        return PromoViewHolder(itemView)
    }

    class PromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: SimpleDraweeView = itemView.findViewById(R.id.imageview)
            private set
    }
}
