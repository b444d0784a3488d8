package app.article.rows

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.article.ui.CloseListener
import app.article.ui.LoadListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent

/**
 * Row that creates and loads a single AdView the first time it is bound. Later binds move that
 * AdView into the holder being bound.
 */
class AdvertisementRow : RowComponent {
    override fun isSticky() = false

    private var loadListener: LoadListener? = null
    private var closeListener: CloseListener? = null
    private lateinit var adRequest: AdRequest
    private var adSize: AdSize = AdSize.MEDIUM_RECTANGLE
    private var adUnitId: String
    /**
     * Created and loaded at the first bind, so later binds of this row never make a second AdView;
     * they move this one into the holder being bound.
     */
    private var adView: AdView? = null

    /**
     * Constructor
     *
     * @param context   A [Context] instance.
     * @param pAdsize   The [AdSize] of the ad to be displayed.
     * @param pAdUnitId The ad unit id for the Ad object.
     */
    constructor(
        context: Context,
        pAdsize: AdSize,
        pAdUnitId: String,
    ) : super(context, RowComponent.RowType.ADVERTISEMENT, R.layout.row_advertisement, null) {
        this.context = context
        adUnitId = pAdUnitId
        adSize = pAdsize
        loadAdRequest()
    }

    /**
     * For callers that pass their own row type. The ad size stays at the MEDIUM_RECTANGLE default.
     */
    constructor(
        context: Context,
        pType: RowComponent.RowType,
        pAdUnitId: String,
    ) : super(context, pType, R.layout.row_advertisement, null) {
        this.context = context
        adUnitId = pAdUnitId
        loadAdRequest()
    }

    fun setCloseListener(listener: CloseListener?) {
        closeListener = listener
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        val adViewHolder = viewHolder as AdViewHolder
        // The ad belongs to the row, not the holder. Only the first bind of this row creates and
        // loads an ad.
        if (this.adView == null) {
            val adView = AdView(adViewHolder.itemView.context)
            adView.adSize = adSize
            adView.adUnitId = adUnitId
            this.adView = adView
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // Posting runs the listeners after this callback returns, on the looper of the
                    // thread that created the handler.
                    val handler = Handler()
                    handler.post {
                        // The load listener is always notified before the close listener.
                        loadListener?.onFailed()
                        closeListener?.onClose()
                    }
                }
            }
            adView.loadAd(adRequest)
        }
        // A recycled holder may hold another row's ad, and this row's ad may sit in another holder.
        val adView = this.adView!!
        if (adView.parent !== adViewHolder.container) {
            (adView.parent as ViewGroup?)?.removeView(adView)
            adViewHolder.container.removeAllViews()
            adViewHolder.container.addView(adView)
        }

    }

    override fun createViewHolder(itemView: View): AdViewHolder {
        return AdViewHolder(itemView)
    }

    /**
     * Builds a default request. Both constructors call this, so adRequest is set before any bind.
     */
    fun loadAdRequest() {
        adRequest = AdRequest.Builder().build()
    }

    inner class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: FrameLayout = itemView.findViewById(R.id.adContainer)
    }
}
