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
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Recycler view holder for the extended native ad layout. The item view must contain a
 * UnifiedNativeAdView with id native_ad_extended. On the first bind its contents are replaced by a
 * new UnifiedNativeAdView that wraps the inflated ad layout.
 */
public final class ExtendedNativeAdViewHolder extends RecyclerView.ViewHolder {
  private final Lazy<Context> context$delegate;

  /**
   * The ad view found in the item view. It only serves as the outer container and never receives
   * the ad itself.
   */
  private final Lazy<UnifiedNativeAdView> root$delegate;

  /**
   * Created from the item's context on first use. setNativeAd and the asset registrations go to
   * this view, not to the root.
   */
  private final Lazy<UnifiedNativeAdView> unifiedNativeAdView$delegate;

  private final Lazy<View> nativeAdView$delegate;

  private final Lazy<MediaView> mediaView$delegate;

  private final Lazy<View> headlinePlaceholder$delegate;

  private final Lazy<View> bodyPlaceholder$delegate;

  private final Lazy<TextView> headlineTextView$delegate;

  private final Lazy<TextView> bodyTextView$delegate;

  private final Lazy<Button> callToActionButton$delegate;

  /**
   * Set after the first bind. It guards the one-time registration and view-tree wiring so a
   * recycled holder keeps reusing the same views.
   */
  private boolean adBound;
  static final KProperty[] PROPERTIES = {
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "context", "getContext()Landroid/content/Context;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "root", "getRoot()Lcom/google/android/gms/ads/formats/UnifiedNativeAdView;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "unifiedNativeAdView", "getUnifiedNativeAdView()Lcom/google/android/gms/ads/formats/UnifiedNativeAdView;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "nativeAdView", "getNativeAdView()Landroid/view/View;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "mediaView", "getMediaView()Lcom/google/android/gms/ads/formats/MediaView;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "headlinePlaceholder", "getHeadlinePlaceholder()Landroid/view/View;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "bodyPlaceholder", "getBodyPlaceholder()Landroid/view/View;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "headlineTextView", "getHeadlineTextView()Landroid/widget/TextView;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "bodyTextView", "getBodyTextView()Landroid/widget/TextView;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ExtendedNativeAdViewHolder.class), "callToActionButton", "getCallToActionButton()Landroid/widget/Button;"))
  };

  static {
    new Companion();
    NativeAdViewHolder.class.getSimpleName();
  }

  /**
   * Nothing is looked up or inflated here. Each view is resolved once, on first access through its
   * lazy delegate, so the lookups happen during the first bind.
   */
  public ExtendedNativeAdViewHolder(View itemView) {
    super(itemView);
    context$delegate = LazyKt.lazy(new ContextSupplier(itemView));
    root$delegate = LazyKt.lazy(new AdViewSupplier(itemView));
    unifiedNativeAdView$delegate = LazyKt.lazy(() -> new UnifiedNativeAdView(getContext()));
    // The root is passed as parent only to get matching layout params. The layout is not attached
    // here because bind adds it to the UnifiedNativeAdView instead.
    nativeAdView$delegate = LazyKt.lazy(() -> LayoutInflater.from(getContext()).inflate(LayoutIds.native_ad_extended, getRoot(), false));
    mediaView$delegate = LazyKt.lazy(() -> (MediaView) getNativeAdView().findViewById(IdRes.native_ad_media_view));
    headlinePlaceholder$delegate = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_headline_placeholder));
    bodyPlaceholder$delegate = LazyKt.lazy(() -> getNativeAdView().findViewById(IdRes.native_ad_body_placeholder));
    headlineTextView$delegate = LazyKt.lazy(() -> (TextView) getNativeAdView().findViewById(IdRes.native_ad_headline));
    bodyTextView$delegate = LazyKt.lazy(() -> (TextView) getNativeAdView().findViewById(IdRes.native_ad_body));
    callToActionButton$delegate = LazyKt.lazy(() -> (Button) getNativeAdView().findViewById(IdRes.native_ad_call_to_action_button));
  }

  private final View getBodyPlaceholder() {
    return bodyPlaceholder$delegate.getValue();
  }

  private final TextView getBodyTextView() {
    return bodyTextView$delegate.getValue();
  }

  private final Button getCallToActionButton() {
    return callToActionButton$delegate.getValue();
  }

  private final Context getContext() {
    return context$delegate.getValue();
  }

  private final View getHeadlinePlaceholder() {
    return headlinePlaceholder$delegate.getValue();
  }

  private final TextView getHeadlineTextView() {
    return headlineTextView$delegate.getValue();
  }

  private final MediaView getMediaView() {
    return mediaView$delegate.getValue();
  }

  private final View getNativeAdView() {
    return nativeAdView$delegate.getValue();
  }

  private final UnifiedNativeAdView getRoot() {
    return root$delegate.getValue();
  }

  private final UnifiedNativeAdView getUnifiedNativeAdView() {
    return unifiedNativeAdView$delegate.getValue();
  }

  /**
   * Fills the ad layout from the given ad. On a recycled holder only the texts and the ad are
   * updated; the view tree is built once.
   */
  public final void bind(final UnifiedNativeAd unifiedNativeAd) {
    // The asset views are registered with the ad view only on the first bind
    if (!this.adBound) {
      // Registered before setNativeAd further down, so the ad view already knows its asset views
      // when the ad is set.
      this.getUnifiedNativeAdView().setMediaView(this.getMediaView());
      this.getUnifiedNativeAdView().setHeadlineView(this.getHeadlineTextView());
      this.getUnifiedNativeAdView().setBodyView(this.getBodyTextView());
      this.getUnifiedNativeAdView().setCallToActionView(this.getCallToActionButton());
    }

    final View headlinePlaceholder;
    headlinePlaceholder = this.getHeadlinePlaceholder();
    // 8 is View.GONE. The placeholders give way to the real texts, and hiding them again on later
    // binds changes nothing.
    headlinePlaceholder.setVisibility(8);
    final View bodyPlaceholder;
    bodyPlaceholder = this.getBodyPlaceholder();
    bodyPlaceholder.setVisibility(8);
    final TextView headlineTextView;
    headlineTextView = this.getHeadlineTextView();
    headlineTextView.setText(unifiedNativeAd.getHeadline());
    final TextView bodyTextView;
    bodyTextView = this.getBodyTextView();
    bodyTextView.setText(unifiedNativeAd.getBody());
    final Button callToActionButton;
    callToActionButton = this.getCallToActionButton();
    callToActionButton.setText(unifiedNativeAd.getCallToAction());
    this.getUnifiedNativeAdView().setNativeAd(unifiedNativeAd);

    // Only the first bind attaches the layout. Adding it again would throw because a view that
    // already has a parent cannot be added a second time.
    if (!this.adBound) {
      this.getUnifiedNativeAdView().addView(this.getNativeAdView());
      // Drops whatever the item layout put inside the root, so the wrapping ad view becomes its
      // only child.
      this.getRoot().removeAllViews();
      this.getRoot().addView(this.getUnifiedNativeAdView());
    }

    // Set last so that both guarded blocks above run in the same first call.
    this.adBound = true;
  }

  /**
   * Resolves the root ad view by id in the item view. It runs once, on first access.
   */
  private static final class AdViewSupplier extends Lambda<UnifiedNativeAdView> implements Function0<UnifiedNativeAdView> {

    final View itemView;

    AdViewSupplier(View itemView) {
      super(0);
      this.itemView = itemView;
    }

    @Override
    public final UnifiedNativeAdView invoke() {
      return (UnifiedNativeAdView) itemView.findViewById(IdRes.native_ad_extended);
    }
  }

  public static final class Companion {
    private Companion() {
    }

  }

  /**
   * Supplies the item view's context to the lazy views. It is evaluated once, on first access.
   */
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
