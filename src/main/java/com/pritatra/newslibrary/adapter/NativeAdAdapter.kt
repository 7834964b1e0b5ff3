/*
 * Wraps a data list in a RecyclerView adapter that mixes native ad rows in at positions chosen by
 * an AdPositionCalculator, with its spacing read from AdManager frequency settings.
 * getItemViewType marks and remembers ad positions, and onBindViewHolder fills those cells once
 * the single shared ad has loaded. The load callback then redraws every remembered cell.
 * Subclasses build and bind data cells, map adapter positions back to list indices through
 * getItem, and pass ad cells to this class.
 */
package com.pritatra.newslibrary.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.R
import com.pritatra.newslibrary.services.AdManager
import com.pritatra.newslibrary.adapter.ads.AdPositionCalculator
import com.pritatra.newslibrary.adapter.holder.NativeAdViewHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import javax.inject.Inject

/**
 * A [RecyclerView] adapter that contains a specific layout for native ads.
 *
 * When extending this adapter, data should be passed and displayed according to its needed view.
 * Ad cells should not be handled by the extending adapter, when needed.
 */
abstract class NativeAdAdapter(private val activity: Activity?, private val nativeAdId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The one loaded ad shared by every ad cell; it is null until the loader delivers it.
     */
    private var nativeAd: UnifiedNativeAd? = null
    private val items = ArrayList<Any>()
    /**
     * Adapter positions already reported as ad cells, kept so they can be redrawn when the ad
     * arrives.
     */
    private val adPositions = ArrayList<Int>()
    private val positioner = AdPositionCalculator()
    /**
     * Set just before a request and cleared by either listener callback, so repeated calls to
     * loadNativeAd start at most one request at a time.
     */
    private var loading: Boolean = false

    @Inject
    lateinit var adManager: AdManager

    /**
     * Injection must run first because loadNativeAd and the positioner settings both read
     * adManager.
     */
    init {
        val coreApplication = activity?.application as CoreApplication
        coreApplication.appComponent?.injectNativeAdAdapter(this)
        loadNativeAd()
        positioner.initialIndex = adManager.getFrequency("NATIVE_AD_LIST_INITIAL_INDEX")
        positioner.adsAmount = adManager.getFrequency("NATIVE_AD_LIST_AMOUNT_OF_ADS")
        positioner.dataBetweenAds = adManager.getFrequency("NATIVE_AD_LIST_DATA_BETWEEN_ADS")

    }

    override fun getItemCount(): Int {
        // Total rows are the data items plus the ad slots the positioner counts for that many
        // items.
        return items.size + positioner.countAdsUpTo(items.size)
    }

    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Inflates the ad layout for any view type; subclasses override this for data cells and call
     * it for the rest.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.native_ad,
                parent, false)
        return NativeAdViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // An ad cell bound before the ad loads stays empty until the load callback redraws it.
        if (viewHolder.itemViewType == AD_HOLDER) {
            val ad = nativeAd
            if (ad != null) {
                val adHolder = viewHolder as NativeAdViewHolder
                adHolder.bind(ad)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Side effect: each position answered as an ad is stored once in adPositions.
        return if (positioner.isAdPosition(position) && positioner.isAdSlot(position)) {
            if (!adPositions.contains(position)) {
                adPositions.add(position)
            }
            AD_HOLDER
        } else {
            DATA_HOLDER
        }
    }

    fun getItem(position: Int): Any {
        // Converts an adapter position to an index in items by discounting the ads before it, so
        // it is meant only for data positions.
        val originalPosition = positioner.toDataPosition(position, items.size)
        return items[originalPosition]
    }

    fun loadNativeAd() {
        if (loading) return
        val options = NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(false)
                .build()
        val nativeAdLoader = adManager.createNativeAd(nativeAdId)
                .apply {
                    // On delivery, stores the ad and redraws each cell already marked as an ad.
                    forUnifiedNativeAd { ad: UnifiedNativeAd ->
                        nativeAd = ad
                        if (adPositions.isNotEmpty()) {
                            adPositions.forEach { position: Int ->
                                notifyItemChanged(position)
                            }
                        }
                    }
                    withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(errorCode: Int) {
                            loading = false
                        }

                        override fun onAdLoaded() {
                            loading = false
                        }
                    })
                    withNativeAdOptions(options)
                }
                .build()


        loading = true
        nativeAdLoader.loadAd(adManager.buildAdRequest())
    }

    companion object {
        protected const val DATA_HOLDER = 1
        protected const val AD_HOLDER = 2
    }
}
