/*
 * Builds one live-coverage feed entry for each content item and binds it into a reused row layout.
 * The constructor caps the image decode width at the display width. setup fills the header fields,
 * then clears the attachment container and rebuilds it from the body elements with addText,
 * addImage and addWebView, each spaced by createLayoutParams. The companion factory makes one row
 * per content entry with consecutive row indices and links each row's change callback to the
 * adapter.
 */
package app.article.rows

import adapters.RowAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.article.views.ScaledTextSizeTextView
import com.sylavel.api.auth.AuthManager
import com.sylavel.api.content.model.NewsStory
import com.sylavel.api.content.model.livecoverage.LiveCoverage
import util.FontLoader
import helpers.ShareHelper
import helpers.WebViewAnalytics
import timeformat.DateFormatter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class LiveFeedRow(context: Context,
                  private val content: LiveCoverage.Content,
                  private val baseUrl: String?,
                  val sectionName: String?,
                  val story: NewsStory?) : RowComponent(context, RowComponent.RowType.ROLLING_COV_LIVEFEED, R.layout.row_rolcov_livefeed, null) {

    /**
     * Upper bound, in pixels, on the width requested when images are decoded; init lowers it to
     * the display width, so it ends up as min(650, display width).
     */
    var maxWidth = 650
        private set

    init {
        // Example: a display 480 pixels wide gives maxWidth 480, while one 1080 pixels wide keeps
        // 650.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        val width = size.x
        if (width < maxWidth) {
            maxWidth = width
        }
    }

    override fun isClickable(): Boolean = false

    /**
     * A new params object is made for each added child: it fills the container width, wraps the
     * content height and leaves the rolcov_bottom_margin dimension below.
     */
    private fun createLayoutParams(): ViewGroup.LayoutParams {
        val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.rolcov_bottom_margin)
        return params
    }

    /**
     * The image first loads at its full size. When Fresco reports the final image, the view's
     * aspect ratio is set from it and the controller is rebuilt with a resize request, so the
     * decode is limited to maxWidth. If the load fails, the view is hidden.
     */
    private fun addImage(layout: LinearLayout?, url: String) {
        val view = SimpleDraweeView(context)
        view.adjustViewBounds = true
        val builder = Fresco.newDraweeControllerBuilder().setUri(url)
        view.controller = builder.setControllerListener(object : BaseControllerListener<ImageInfo>() {
            override fun onFailure(id: String?, throwable: Throwable?) {
                view.visibility = View.GONE
            }

            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
                if (imageInfo != null) {
                    // Example: a 1200x800 image gives a ratio of 1.5; with maxWidth 650 the resize
                    // height is 650 / 1.5 = 433.33, truncated to 433.
                    view.setAspectRatio(imageInfo.width / imageInfo.height.toFloat())
                    // For URLs under this emoji prefix, the view is held at the image's own pixel
                    // size instead of filling the container width.
                    if (url.startsWith(
                                    "https://s.w.org/images/core/emoji/", true)) {
                        val layoutParams = view.layoutParams
                        layoutParams.width = imageInfo.width
                        layoutParams.height = imageInfo.height
                    }
                    val width = maxWidth
                    val height = width * (1 / view.aspectRatio)
                    val resizeOptions = ResizeOptions(width, height.toInt())
                    val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(resizeOptions).build()
                    // The listener is cleared before the rebuild, so the resized load does not
                    // call onFinalImageSet again and start another reload.
                    view.controller = builder.setControllerListener(null).setImageRequest(request).build()
                }
            }
        }).build()

        layout?.addView(view, createLayoutParams())
    }

    /**
     * Each text element gets its own text view with its HTML parsed into styled text;
     * LinkMovementMethod makes links in that text respond to taps.
     */
    private fun addText(layout: LinearLayout?, html: String) {
        val textView = ScaledTextSizeTextView(context)

        textView.setTypeface(FontLoader.getTypeface(context, R.string.font_roboto_regular))

        textView.movementMethod = LinkMovementMethod.getInstance()
        // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the size
        // from being scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.content_description))
        textView.setTextColor(Color.BLACK)
        // Below Android N the one-argument fromHtml is used, because the variant that takes flags
        // does not exist there.
        textView.text = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        else Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)

        layout?.addView(textView, createLayoutParams())
    }

    /**
     * The embed is placed in a body with zero margin and padding, passed through
     * EmbedHtmlBuilder.handleIframe and loaded into a new WebView with JavaScript and DOM storage
     * enabled and media playback allowed without a user gesture.
     */
    private fun addWebView(layout: LinearLayout?, html: String?) {
        val source: String = EmbedHtmlBuilder.handleIframe("<body style=\"margin: 0; padding: 0\">$html")
        val web = WebView(context)

        // A 1 percent initial scale, with a wide viewport and overview mode, lets the WebView lay
        // the page out at its full width and zoom out to fit the view.
        web.setInitialScale(1)

        val settings = web.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, such as
            // images, but not all mixed content.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.mediaPlaybackRequiresUserGesture = false
        }
        web.webViewClient = object : WebViewClient() {

            // On each page start, the current auth state is applied to the page first, and then
            // the page view is tracked with the section name and story.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                view?.run {
                    WebViewAnalytics.applyAuthState(this, AuthManager.getInstance(context).getAuthState())

                    WebViewAnalytics.trackPageView(this, resources?.getString(R.string.analytics_page_name_prefix),
                            sectionName, story, AuthManager.getInstance(context).getAuthState())
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Passing true clears the disk cache as well as the in-memory cache.
                view?.clearCache(true)
            }
        }

        if (web.tag == null || web.tag != source) {
            // When baseUrl is null, a fixed https base is used so that relative URLs in the embed
            // still resolve.
            web.loadDataWithBaseURL(baseUrl ?: "https://www.google.com/", source,
                    "text/html", "UTF-8", null)
            web.tag = source
        }

        layout?.addView(web, createLayoutParams())
    }

    /**
     * Every field is set on every bind because holders are reused; visibilities are set both ways
     * so a state left by an earlier item does not carry over.
     */
    override fun setup(vh: RecyclerView.ViewHolder?) {
        val view = vh?.itemView
        view?.let { itemView ->
            itemView.findViewById<ImageView?>(R.id.shareButton)?.setOnClickListener {
                ShareHelper.share(itemView.context, content)
            }
        }
        view?.findViewById<TextView>(R.id.postPinnedHeader)?.visibility =
                if (content.postPinnedStatus)
                    View.VISIBLE
                else View.GONE

        try {
            // entryTime is in seconds, so it is multiplied by 1000 to give Date milliseconds; for
            // example, 86400 becomes 86400000. The text is the DateFormatter result, a space, then
            // month name, two-digit day and four-digit year in the default locale. If a
            // NumberFormatException occurs, it is logged and the previous timestamp text stays.
            val date = SimpleDateFormat("MMMM dd, yyyy",
                    Locale.getDefault())
                    .format(Date(content.entryTime * 1000))
            view?.findViewById<TextView>(R.id.timeCreated)?.text =
                    DateFormatter.format(content.entryTime.toString(),
                            false) + " " +
                            date
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        view?.findViewById<TextView?>(R.id.featuredImage)?.visibility =
                if (content.isKeyEvent)
                    View.VISIBLE
                else View.GONE

        // Only the first author is shown; a null or empty author list passes null to both the name
        // and the avatar view.
        val author = content.authors?.getOrNull(0)

        view?.findViewById<TextView?>(R.id.authorName)?.text = author?.name
        view?.findViewById<SimpleDraweeView?>(R.id.authorAvatar)?.setImageURI(author?.avatarUrl)

        if (content.headline.isNullOrEmpty()) {
            view?.findViewById<TextView?>(R.id.headline)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView?>(R.id.headline)?.text = content.headline
            view?.findViewById<TextView?>(R.id.headline)?.visibility = View.VISIBLE
        }

        // Holders are reused, so attachments from the previous bind are removed, and their web
        // views destroyed, before new ones are added.
        val attachments = view?.findViewById<LinearLayout?>(R.id.attachmentContainer)
        // The web views are collected before the removal because they can no longer be found once
        // removed; each is then destroyed.
        val oldWebViews = attachments?.let { c -> (0 until c.childCount).mapNotNull { c.getChildAt(it) as? WebView } }
        attachments?.removeAllViewsInLayout()
        oldWebViews?.forEach { it.destroy() }

        // Elements with an empty value are skipped, and any element that is not text, image or
        // oEmbed is ignored; attachments keep the order of plainBody.
        if ((content.plainBody?.size ?: 0) > 0) {
            for (element in content.plainBody!!) {
                if (!TextUtils.isEmpty(element.value)) {
                    if (element.isText) {
                        addText(view?.findViewById(R.id.attachmentContainer),
                                element.value!!)
                    } else if (element.isImage) {
                        addImage(view?.findViewById(R.id.attachmentContainer),
                                element.value!!)
                    } else if (element.isOEmbed) {
                        addWebView(view?.findViewById(R.id.attachmentContainer),
                                element.value!!)
                    }
                }
            }
        } else {
            // When there are no body elements, the whole rendered content goes into a single web
            // view.
            addWebView(view?.findViewById(R.id.attachmentContainer),
                    content.render)
        }
    }

    override fun buildViewHolder(itemView: View): RecyclerView.ViewHolder {
        return LiveFeedViewHolder(itemView)
    }

    /**
     * Typefaces are set once when the holder is created. The description is always hidden, and the
     * pinned header starts hidden until setup sets it for each item.
     */
    inner class LiveFeedViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.desc)?.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.headline)?.run {
                typeface = FontLoader.getTypeface(this@LiveFeedRow.context, R.string.font_charter_bold)
            }
            itemView.findViewById<TextView>(R.id.timeCreated)?.run {
                typeface = FontLoader.getTypeface(this@LiveFeedRow.context,
                        R.string.font_sourcesanspro_regular)
            }
            itemView.findViewById<TextView>(R.id.authorName)?.run {
                typeface = FontLoader.getTypeface(this@LiveFeedRow.context, R.string.font_charter_bold)
            }
            itemView.findViewById<TextView>(R.id.postPinnedHeader)?.run {
                typeface = FontLoader.getTypeface(this@LiveFeedRow.context,
                        R.string.font_sourcesanspro_semibold)
                visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.featuredImage)?.run {
                typeface = FontLoader.getTypeface(this@LiveFeedRow.context,
                        R.string.font_sourcesanspro_semibold)
            }
        }
    }

    companion object LiveFeedFactory {

        /**
         * Builds the rows to be added to the adapter
         *
         * @param context            Context used to create the rows
         * @param startIndex         The index of the first created row
         * @param adapter            The linked adapter which will be notified of changes
         * @param content            List of content, one row is created for each entry
         * @param baseUrl            optional. Base URL used when loading embedded content
         * @param sectionName        optional. Used for analytics
         * @param story              optional. Used for analytics
         *
         * @return the created rows, or null when [content] is null
         */
        fun createRows(context: Context,
                       startIndex: Int,
                       adapter: RowAdapter?,
                       content: List<LiveCoverage.Content>?,
                       baseUrl: String?,
                       sectionName: String?,
                       story: NewsStory?): List<LiveFeedRow>? {
            // A null list gives null, while an empty list gives an empty list.
            if (content == null) return null

            val rows = ArrayList<LiveFeedRow>(content.size)
            var index = 0
            for (element in content) {
                val row = LiveFeedRow(context, element,
                        baseUrl, sectionName, story)
                // Example: startIndex 5 with three entries gives rows with indices 5, 6 and 7.
                row.setRowIndex(startIndex + index)

                // The position a row reports is passed to notifyItemChanged so only that item is
                // rebound; with no adapter, nothing is notified.
                row.setOnRowChangedListener { i -> adapter?.notifyItemChanged(i) }

                rows.add(row)
                ++index
            }

            return rows
        }

    }

}
