package com.pritatra.newslibrary.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.services.ImageOptions;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.callback.PositionCallback;
import com.pritatra.newslibrary.util.AndroidUtils;

/**
 * Holder for one article row; each view comes through its finder class, which looks it up in
 * itemView by id.
 */
public final class ArticleViewHolder extends RecyclerView.ViewHolder {

  private final kotlin.Lazy context;
  private final kotlin.Lazy layout;
  private final kotlin.Lazy imgSource;
  private final kotlin.Lazy imgArticle;
  private final kotlin.Lazy txtSourceTitle;
  private final kotlin.Lazy txtSourceDelimiter;
  private final kotlin.Lazy txtArticleTitle;
  private final kotlin.Lazy txtArticleDate;
  private final kotlin.Lazy txtArticleDescription;
  private final PositionCallback articleListener;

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

  private Context getContext() {
    return (Context) this.context.getValue();
  }

  private ImageView getImgArticle() {
    return (ImageView) this.imgArticle.getValue();
  }

  private ImageView getImgSource() {
    return (ImageView) this.imgSource.getValue();
  }

  private LinearLayout getLayout() {
    return (LinearLayout) this.layout.getValue();
  }

  private TextView getTxtArticleDate() {
    return (TextView) this.txtArticleDate.getValue();
  }

  private TextView getTxtArticleDescription() {
    return (TextView) this.txtArticleDescription.getValue();
  }

  private TextView getTxtArticleTitle() {
    return (TextView) this.txtArticleTitle.getValue();
  }

  private TextView getTxtSourceDelimiter() {
    return (TextView) this.txtSourceDelimiter.getValue();
  }

  private TextView getTxtSourceTitle() {
    return (TextView) this.txtSourceTitle.getValue();
  }

  public final void bind(final Article article, final int position, Source publisher, boolean hideImages, boolean bigText) {
    // The listener reports the position passed to bind, not the holder's current position.
    getLayout().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        ArticleViewHolder.this.articleListener.onPosition(position);
      }
    });
    CharSequence articleSourceName = article.getSource();
    boolean isEmpty = articleSourceName == null || articleSourceName.length() == 0;
    if (isEmpty) {
      TextView textView = getTxtSourceTitle();
      // 8 and 0 are View.GONE and View.VISIBLE throughout this method.
      textView.setVisibility(8);
    } else {
      TextView textView = getTxtSourceTitle();
      // Shown again, since a reused holder may have hidden it for an article without a source.
      textView.setVisibility(0);
      textView.setText(articleSourceName);
    }

    // A gone source shows no logo.
    String sourceAssetImage = publisher == null ? null : publisher.getImageAsset();
    isEmpty = sourceAssetImage == null || sourceAssetImage.length() == 0;
    if (isEmpty) {
      ImageView imageView = getImgSource();
      imageView.setVisibility(8);
    } else {
      // The asset name is resolved as a drawable in the app package at bind time; an unknown name
      // yields id 0, which hides the view as a missing logo does.
      Resources resources = getContext().getResources();
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("drawable/");
      stringBuilder.append(sourceAssetImage);
      Context context = getContext();
      int imageResourceId = resources.getIdentifier(stringBuilder.toString(), null, context.getPackageName());
      getImgSource().setVisibility(imageResourceId == 0 ? 8 : 0);
      com.bumptech.glide.Glide.with(getContext()).load(Integer.valueOf(imageResourceId)).apply(ImageOptions.sourceLogoOptions()).into(getImgSource());
    }
    CharSequence articleTitle = article.getTitle();
    isEmpty = articleTitle == null || articleTitle.length() == 0;
    if (isEmpty) {
      TextView textView = getTxtArticleTitle();
      textView.setVisibility(8);
    } else {
      TextView textView;
      textView = getTxtArticleTitle();
      textView.setVisibility(0);
      textView = getTxtArticleTitle();
      // The title is rendered as HTML, so tags and entities in it are interpreted.
      textView.setText(AndroidUtils.fromHtml(article.getTitle()));
    }

    CharSequence articlePublishedAt = article.getDate();
    isEmpty = articlePublishedAt == null || articlePublishedAt.length() == 0;
    if (isEmpty) {
      TextView textView = getTxtArticleDate();
      textView.setVisibility(8);
    } else {
      TextView textView = getTxtArticleDate();
      textView.setVisibility(0);
      textView = getTxtArticleDate();
      textView.setText(articlePublishedAt);
    }

    CharSequence articleDescription = article.getDescription();
    isEmpty = articleDescription == null || articleDescription.length() == 0;
    if (isEmpty) {
      // Without a description, the date's padding is set to zero on all sides and the description
      // is hidden.
      getTxtArticleDate().setPadding(0, 0, 0, 0);
      TextView textView = getTxtArticleDescription();
      textView.setVisibility(8);
    } else {
      TextView textView = getTxtArticleDescription();
      textView.setVisibility(0);
      textView = getTxtArticleDescription();
      textView.setText(articleDescription);
    }

    ImageView imageView = getImgArticle();
    // Shown first so a reused holder that hid it earlier shows it again, unless the check below
    // hides it.
    imageView.setVisibility(0);

    String articleUrlToImage = article.getImage();
    isEmpty = articleUrlToImage == null || articleUrlToImage.length() == 0;
    if (isEmpty || hideImages) {
      imageView = getImgArticle();
      imageView.setVisibility(8);
    } else {
      com.bumptech.glide.Glide.with(getContext()).load(articleUrlToImage).apply(ImageOptions.defaultOptions()).into(getImgArticle());
    }

    // getDimension already returns pixels, so unit 0 keeps the sizes from being scaled a second
    // time.
    if (bigText) {
      // Sizes are given in pixels (unit 0)
      TextView textView = getTxtSourceTitle();
      Context context = getContext();
      textView.setTextSize(0, context.getResources().getDimension(R.dimen.article_sub_title_big_size));
      textView = getTxtSourceDelimiter();
      context = getContext();
      textView.setTextSize(0, context.getResources().getDimension(R.dimen.article_sub_title_big_size));
      textView = getTxtArticleTitle();
      context = getContext();
      textView.setTextSize(0, context.getResources().getDimension(R.dimen.article_title_big_size));
      textView = getTxtArticleDate();
      context = getContext();
      textView.setTextSize(0, context.getResources().getDimension(R.dimen.article_sub_title_big_size));
      textView = getTxtArticleDescription();
      context = getContext();
      textView.setTextSize(0, context.getResources().getDimension(R.dimen.article_description_big_size));
    }
  }
}
