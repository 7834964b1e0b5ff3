/*
 * Looks up the source logo image view by id in the row view on invoke; ArticleViewHolder wraps it
 * in lazy for a one-time lookup.
 */
package com.pritatra.newslibrary.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.pritatra.newslibrary.R;

import kotlin.jvm.internal.Lambda;

final class SourceImageFinder extends Lambda<ImageView> implements kotlin.jvm.functions.Function0<ImageView> {
  final View view;

  SourceImageFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final ImageView invoke() {
    return this.view.findViewById(R.id.article_source_image);
  }
}
