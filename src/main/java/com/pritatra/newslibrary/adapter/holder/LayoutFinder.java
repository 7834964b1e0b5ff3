/*
 * Lazy initializer for ArticleViewHolder's row layout: invoke finds the row LinearLayout, which
 * receives the click listener, by id in the item view.
 */
package com.pritatra.newslibrary.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.pritatra.newslibrary.R;

import kotlin.jvm.internal.Lambda;

final class LayoutFinder extends Lambda<LinearLayout> implements kotlin.jvm.functions.Function0<LinearLayout> {
  final View view;

  LayoutFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final LinearLayout invoke() {
    return this.view.findViewById(R.id.row_article);
  }
}
