/*
 * Extends the article list adapter so native ad rows appear between articles. An
 * AdPositionCalculator is set from three ad manager frequency values; it marks which adapter
 * positions are ads and maps the rest back to article indexes for the superclass. Every ad row is
 * typed 0 or 1 and shows the same UnifiedNativeAd, and getItemViewType records ad positions so the
 * loaded-ad callback can refresh them.
 */
package com.pritatra.newslibrary.adapter;

import android.app.Application;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.adapter.ads.AdPositionCalculator;
import com.pritatra.newslibrary.adapter.holder.ExtendedNativeAdViewHolder;
import com.pritatra.newslibrary.adapter.holder.NativeAdViewHolder;
import com.pritatra.newslibrary.callback.PositionCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdArticleAdapter extends ArticleAdapter {

  private static final String TAG = NativeAdArticleAdapter.class.getSimpleName();

  private final String adUnitId;
  private final AdPositionCalculator positionCalculator;
  private final ArrayList<Integer> adPositions;
  /**
   * The one ad every ad row binds; it is null until the first load completes and is replaced by
   * any later load.
   */
  private UnifiedNativeAd nativeAd;
  private boolean loading;

  public NativeAdArticleAdapter(Application application, PositionCallback listener,
      List<Article> articles, String adUnitId) {
    super(application, listener, articles);
    this.adUnitId = adUnitId;
    this.positionCalculator = new AdPositionCalculator();
    this.adPositions = new ArrayList<>();

    // Placed after super and the adUnitId assignment because the request needs getAdManager and
    // the unit id.
    loadNativeAd();

    // Example: an initial index of 2, 3 ads and 4 articles between ads put ads at adapter
    // positions 2, 7 and 12.
    this.positionCalculator.setInitialIndex(this.getAdManager().getFrequency("NATIVE_AD_LIST_INITIAL_INDEX"));
    this.positionCalculator.setAdsAmount(this.getAdManager().getFrequency("NATIVE_AD_LIST_AMOUNT_OF_ADS"));
    this.positionCalculator.setDataBetweenAds(this.getAdManager().getFrequency("NATIVE_AD_LIST_DATA_BETWEEN_ADS"));
  }

  @Override
  public int getItemCount() {
    // With that example and 10 articles, countAdsUpTo(10) is (10 - 2) / 4 + 1 = 3, capped at 3
    // ads, so the list has 13 rows.
    return getArticles().size() + this.positionCalculator.countAdsUpTo(getArticles().size());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Types 0 and 1 are ad layouts, so the superclass's article view types must use other values
    // or they would be inflated as ads.
    switch (viewType) {
      case 0:
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad, parent, false);
        return new NativeAdViewHolder(view);
      case 1:
        View extendedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_extended, parent, false);
        return new ExtendedNativeAdViewHolder(extendedView);
      default:
        return super.onCreateViewHolder(parent, viewType);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // With no ad yet the row stays as inflated; the loaded callback later rebinds it through
    // notifyItemChanged.
    if (viewHolder.getItemViewType() == 0) {
      NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) viewHolder;
      UnifiedNativeAd nativeAd = this.nativeAd;
      if (nativeAd != null) {
        nativeAdViewHolder.bind(nativeAd);
      }
    } else if (viewHolder.getItemViewType() == 1) {
      ExtendedNativeAdViewHolder extendedNativeAdViewHolder = (ExtendedNativeAdViewHolder) viewHolder;
      UnifiedNativeAd nativeAd = this.nativeAd;
      if (nativeAd != null) {
        extendedNativeAdViewHolder.bind(nativeAd);
      }
    } else {
      super.onBindViewHolder(viewHolder, this.positionCalculator.toDataPosition(position, getArticles().size()));
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Both checks require the slot pattern, and isAdPosition also limits a slot to the first
    // adsAmount ads, so slot 17 in the example stays an article.
    if (this.positionCalculator.isAdPosition(position) && this.positionCalculator.isAdSlot(position)) {
      // Remember ad positions so they can be refreshed once the ad is loaded
      if (!this.adPositions.contains(position)) {
        this.adPositions.add(position);
      }
      // Only an ad at position 0 gets the plain layout; every other ad row uses the extended one.
      return position != 0 ? 1 : 0;
    }
    // Example: position 8 has ad index 1, plus one gives 2 ads before it, so it shows article 6.
    return super.getItemViewType(this.positionCalculator.toDataPosition(position, getArticles().size()));
  }

  /**
   * Notifies the article indexes from start to end inclusive, in either direction, each shifted by
   * offsetForAds; with the example, start 3 and end 1 refresh adapter positions 4, 3 and 1.
   */
  public final void notifyAdRange(int start, int end) {
    this.notifyItemChanged(this.positionCalculator.offsetForAds(start));

    for (int distance = Math.abs(start - end),
             index = start;
         distance >= 1;
         distance--) {

      if (end > start) {
        index++;
      } else {
        index--;
      }
      this.notifyItemChanged(this.positionCalculator.offsetForAds(index));
    }
  }

  public final void loadNativeAd() {
    // Only one request at a time; the flag is cleared by the onAdFailedToLoad and onAdLoaded listener callbacks
    // below.
    if (this.loading) {
      Log.w(NativeAdArticleAdapter.TAG, "NativeAd is already loading, discarding refresh operation");
    } else {
      NativeAdOptions.Builder nativeBuilder = new NativeAdOptions.Builder();
      // Asks the SDK to download image assets instead of returning only their URLs.
      nativeBuilder.setReturnUrlsForImageAssets(false);
      final NativeAdOptions nativeOptions = nativeBuilder.build();

      AdLoader.Builder nativeAdLoaderBuilder = this.getAdManager().createNativeAd(this.adUnitId);
      nativeAdLoaderBuilder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
          NativeAdArticleAdapter.this.nativeAd = nativeAd;
          if (!NativeAdArticleAdapter.this.adPositions.isEmpty()) {
            for (int adPosition : NativeAdArticleAdapter.this.adPositions) {
              NativeAdArticleAdapter.this.notifyItemChanged(adPosition);
            }
          }
        }
      });

      nativeAdLoaderBuilder.withAdListener(new AdListener() {
        @Override
        public void onAdFailedToLoad(int error) {
          loading = false;
        }

        @Override
        public void onAdLoaded() {
          loading = false;
        }
      });

      nativeAdLoaderBuilder.withNativeAdOptions(nativeOptions);
      AdLoader nativeAdLoader = nativeAdLoaderBuilder.build();

      // Set just before loadAd, so a second call made while this request is pending is discarded.
      loading = true;
      nativeAdLoader.loadAd(getAdManager().buildAdRequest());
    }
  }
}
