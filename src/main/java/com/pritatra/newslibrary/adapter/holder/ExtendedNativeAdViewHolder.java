/*
 * Fills a RecyclerView item with a UnifiedNativeAd's headline, body and call-to-action text inside
 * an extended native ad layout. All views sit behind Kotlin Lazy fields, so the constructor
 * touches no view. The first bind resolves them in a chain: context, root container, code-built ad
 * view, inflated layout, then its children. That first bind registers the asset views, wraps the
 * inflated layout in the built UnifiedNativeAdView and swaps it into the root. Later binds on a
 * recycled holder only refresh the texts and the ad, and the adBound flag carries this state
 * between calls.
 */
package com.pritatra.newslibrary.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatra.newslibrary.IdRes;
import com.pritatra.newslibrary.LayoutIds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExtendedNativeAdViewHolder extends RecyclerView.ViewHolder {
  private final Lazy<Context> context;

  /**
   * Container found in the item view by id; the first bind clears its children and puts the
   * code-built ad view in their place.
   */
  private final Lazy<UnifiedNativeAdView> root;

  /**
   * Built from the item's context rather than taken from the layout; it becomes the sole child of
   * root and the parent of the inflated layout.
   */
  private final Lazy<UnifiedNativeAdView> unifiedNativeAdView;

  /**
   * Inflated with root as parent only so its layout params fit that container; it stays detached
   * until the first bind adds it to the built ad view.
   */
  private final Lazy<View> nativeAdView;

  private final Lazy<MediaView> mediaView;

  private final Lazy<View> headlinePlaceholder;

  private final Lazy<View> bodyPlaceholder;

  private final Lazy<TextView> headlineTextView;

  private final Lazy<TextView> bodyTextView;

  private final Lazy<Button> callToActionButton;

  /**
   * False until a bind completes; it guards both one-time steps in bind so that registration and
   * the view swap happen once per holder.
   */
  private boolean adBound;

  public ExtendedNativeAdViewHolder(View itemView) {
    super(itemView);
    // Each supplier runs once, on the first read through its getter, and its result is cached; the
    // lambdas reach other fields only through getters, so nothing is resolved here.
    context = LazyKt.lazy(new ContextSupplier(itemView));
    root = LazyKt.lazy(new AdViewSupplier(itemView));
    unifiedNativeAdView = LazyKt.lazy(() -> new UnifiedNativeAdView(getContext()));
    nativeAdView = LazyKt.lazy(() -> LayoutInflater.from(getContext()).inflate(LayoutIds.native_ad_extended, getRoot(), false));
    mediaView = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_media_view));
    headlinePlaceholder = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_headline_placeholder));
    bodyPlaceholder = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_body_placeholder));
    headlineTextView = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_headline));
    bodyTextView = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_body));
    callToActionButton = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_call_to_action_button));
  }

  private final View getBodyPlaceholder() {
    return bodyPlaceholder.getValue();
  }

  private final TextView getBodyTextView() {
    return bodyTextView.getValue();
  }

  private final Button getCallToActionButton() {
    return callToActionButton.getValue();
  }

  private final Context getContext() {
    return context.getValue();
  }

  private final View getHeadlinePlaceholder() {
    return headlinePlaceholder.getValue();
  }

  private final TextView getHeadlineTextView() {
    return headlineTextView.getValue();
  }

  private final MediaView getMediaView() {
    return mediaView.getValue();
  }

  private final View getNativeAdView() {
    return nativeAdView.getValue();
  }

  private final UnifiedNativeAdView getRoot() {
    return root.getValue();
  }

  private final UnifiedNativeAdView getUnifiedNativeAdView() {
    return unifiedNativeAdView.getValue();
  }

  public final void bind(final UnifiedNativeAd unifiedNativeAd) {
    // The asset views are registered with the ad view only on the first bind
    if (!this.adBound) {
      this.getUnifiedNativeAdView().setMediaView(this.getMediaView());
      this.getUnifiedNativeAdView().setHeadlineView(this.getHeadlineTextView());
      this.getUnifiedNativeAdView().setBodyView(this.getBodyTextView());
      this.getUnifiedNativeAdView().setCallToActionView(this.getCallToActionButton());
    }

    // The placeholders give way to the real texts, and hiding them again on later binds changes
    // nothing.
    this.getHeadlinePlaceholder().setVisibility(View.GONE);
    this.getBodyPlaceholder().setVisibility(View.GONE);
    this.getHeadlineTextView().setText(unifiedNativeAd.getHeadline());
    this.getBodyTextView().setText(unifiedNativeAd.getBody());
    this.getCallToActionButton().setText(unifiedNativeAd.getCallToAction());
    // Runs on every bind so the ad view is tied to the ad of this call, after the asset texts have
    // been filled.
    this.getUnifiedNativeAdView().setNativeAd(unifiedNativeAd);

    if (!this.adBound) {
      this.getUnifiedNativeAdView().addView(this.getNativeAdView());
      // Without the adBound guard, a second bind would add the inflated layout again to a view
      // that is already its parent, which Android rejects with an exception. Clearing root first
      // leaves the built ad view as its only child.
      this.getRoot().removeAllViews();
      this.getRoot().addView(this.getUnifiedNativeAdView());
    }

    this.adBound = true;
  }

  private static final class AdViewSupplier extends Lambda<UnifiedNativeAdView> implements Function0<UnifiedNativeAdView> {

    final View itemView;

    AdViewSupplier(View itemView) {
      super(0);
      this.itemView = itemView;
    }

    @Override
    public final UnifiedNativeAdView invoke() {
      // Called once, on the first read of root, so the lookup by id is not repeated on each bind.
      return itemView.findViewById(IdRes.native_ad_extended);
    }
  }

  private static final class ContextSupplier extends Lambda<Context> implements Function0<Context> {

    final View itemView;

    ContextSupplier(View itemView) {
      super(0);
      this.itemView = itemView;
    }

    @Override
    public final Context invoke() {
      return itemView.getContext();
    }
  }

}
