/*
 * Fills one article row and reports clicks on it. bind sets the source name, publisher logo,
 * title, date, description and article image. It hides each view whose value is null or zero
 * length and shows it again otherwise, since a holder is reused across articles. A click on the
 * row layout sends the position passed to bind to the PositionCallback. Every view, and the
 * context, is fetched through a kotlin lazy wrapper around a finder function, so each findViewById
 * runs on first use and is then cached.
 */
package com.pritatra.newslibrary.adapter.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.services.ImageOptions;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.callback.PositionCallback;
import com.pritatra.newslibrary.util.AndroidUtils;

public final class ArticleViewHolder extends RecyclerView.ViewHolder {

  /**
   * Each lazy holds a finder function; its private getter below triggers the lookup on the first
   * call and returns the cached view afterwards.
   */
  private final kotlin.Lazy<Context> context;
  private final kotlin.Lazy<LinearLayout> layout;
  private final kotlin.Lazy<ImageView> imgSource;
  private final kotlin.Lazy<ImageView> imgArticle;
  private final kotlin.Lazy<TextView> txtSourceTitle;
  private final kotlin.Lazy<TextView> txtSourceDelimiter;
  private final kotlin.Lazy<TextView> txtArticleTitle;
  private final kotlin.Lazy<TextView> txtArticleDate;
  private final kotlin.Lazy<TextView> txtArticleDescription;
  private final PositionCallback articleListener;

  /**
   * Only wraps the finders; no view lookup happens until bind first uses a getter.
   */
  public ArticleViewHolder(View itemView, PositionCallback onArticleListener) {
    super(itemView);
    this.articleListener = onArticleListener;
    this.context = kotlin.LazyKt.lazy(new ContextFinder(itemView));
    this.layout = kotlin.LazyKt.lazy(new LayoutFinder(itemView));
    this.imgSource = kotlin.LazyKt.lazy(new SourceImageFinder(itemView));
    this.imgArticle = kotlin.LazyKt.lazy(new ArticleImageFinder(itemView));
    this.txtSourceTitle = kotlin.LazyKt.lazy(new SourceTitleViewFinder(itemView));
    this.txtSourceDelimiter = kotlin.LazyKt.lazy(new SourceDelimiterViewFinder(itemView));
    this.txtArticleTitle = kotlin.LazyKt.lazy(new TitleViewFinder(itemView));
    this.txtArticleDate = kotlin.LazyKt.lazy(new DateViewFinder(itemView));
    this.txtArticleDescription = kotlin.LazyKt.lazy(new DescriptionViewFinder(itemView));
  }

  /**
   * The context comes from the item view and is resolved lazily, like the views.
   */
  private Context getContext() {
    return this.context.getValue();
  }

  private ImageView getImgArticle() {
    return this.imgArticle.getValue();
  }

  private ImageView getImgSource() {
    return this.imgSource.getValue();
  }

  private LinearLayout getLayout() {
    return this.layout.getValue();
  }

  private TextView getTxtArticleDate() {
    return this.txtArticleDate.getValue();
  }

  private TextView getTxtArticleDescription() {
    return this.txtArticleDescription.getValue();
  }

  private TextView getTxtArticleTitle() {
    return this.txtArticleTitle.getValue();
  }

  private TextView getTxtSourceDelimiter() {
    return this.txtSourceDelimiter.getValue();
  }

  private TextView getTxtSourceTitle() {
    return this.txtSourceTitle.getValue();
  }

  /**
   * publisher may be null, hideImages suppresses the article image even when a URL exists, and
   * bigText switches the texts to the larger dimension resources.
   */
  public final void bind(final Article article, final int position, Source publisher, boolean hideImages, boolean bigText) {
    // Each bind installs a new listener, which reports the position value captured from this call.
    getLayout().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        ArticleViewHolder.this.articleListener.onArticleSelected(position);
      }
    });
    CharSequence articleSourceName = article.getSource();
    // Null and zero length count as empty; a text of only spaces is still shown.
    boolean isEmpty = articleSourceName == null || articleSourceName.length() == 0;
    if (isEmpty) {
      // Gone rather than invisible, so the row takes no space for a missing source.
      getTxtSourceTitle().setVisibility(View.GONE);
    } else {
      TextView textView = getTxtSourceTitle();
      // Shown again, since a reused holder may have hidden it for an article without a source.
      textView.setVisibility(View.VISIBLE);
      textView.setText(articleSourceName);
    }

    // A gone source shows no logo.
    String sourceAssetImage = publisher == null ? null : publisher.getImageAsset();
    isEmpty = sourceAssetImage == null || sourceAssetImage.length() == 0;
    if (isEmpty) {
      getImgSource().setVisibility(View.GONE);
    } else {
      // The asset name is resolved as a drawable in the app package at bind time; an unknown name
      // yields id 0, which hides the view as a missing logo does.
      int imageResourceId = getContext().getResources().getIdentifier("drawable/" + sourceAssetImage, null, getContext().getPackageName());
      getImgSource().setVisibility(imageResourceId == 0 ? View.GONE : View.VISIBLE);
      Glide.with(getContext()).load(imageResourceId).apply(ImageOptions.sourceLogoOptions()).into(getImgSource());
    }
    CharSequence articleTitle = article.getTitle();
    isEmpty = articleTitle == null || articleTitle.length() == 0;
    if (isEmpty) {
      getTxtArticleTitle().setVisibility(View.GONE);
    } else {
      TextView textView = getTxtArticleTitle();
      textView.setVisibility(View.VISIBLE);
      // Only the title goes through AndroidUtils.fromHtml; the date and description are set as
      // given.
      textView.setText(AndroidUtils.fromHtml(article.getTitle()));
    }

    CharSequence articlePublishedAt = article.getDate();
    isEmpty = articlePublishedAt == null || articlePublishedAt.length() == 0;
    if (isEmpty) {
      getTxtArticleDate().setVisibility(View.GONE);
    } else {
      TextView textView = getTxtArticleDate();
      textView.setVisibility(View.VISIBLE);
      textView.setText(articlePublishedAt);
    }

    CharSequence articleDescription = article.getDescription();
    isEmpty = articleDescription == null || articleDescription.length() == 0;
    if (isEmpty) {
      // Without a description the date also loses all its padding, besides the description being
      // hidden.
      getTxtArticleDate().setPadding(0, 0, 0, 0);
      getTxtArticleDescription().setVisibility(View.GONE);
    } else {
      TextView textView = getTxtArticleDescription();
      textView.setVisibility(View.VISIBLE);
      textView.setText(articleDescription);
    }

    ImageView imageView = getImgArticle();
    // Shown first so an image hidden on an earlier bind of this holder can appear again; the
    // branch below hides it when needed.
    imageView.setVisibility(View.VISIBLE);

    String articleUrlToImage = article.getImage();
    isEmpty = articleUrlToImage == null || articleUrlToImage.length() == 0;
    // When the image is hidden no Glide request is made; otherwise the URL is loaded with the
    // default options.
    if (isEmpty || hideImages) {
      imageView.setVisibility(View.GONE);
    } else {
      Glide.with(getContext()).load(articleUrlToImage).apply(ImageOptions.defaultOptions()).into(getImgArticle());
    }

    // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the sizes from being scaled a
    // second time.
    if (bigText) {
      // The source title, delimiter and date share the sub-title size, while the title and
      // description each have their own dimension.
      getTxtSourceTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.article_sub_title_big_size));
      getTxtSourceDelimiter().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.article_sub_title_big_size));
      getTxtArticleTitle().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.article_title_big_size));
      getTxtArticleDate().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.article_sub_title_big_size));
      getTxtArticleDescription().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.article_description_big_size));
    }
  }
}
