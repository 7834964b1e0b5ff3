package com.pritatra.newslibrary.adapter.holder;

import android.content.Context;
import android.view.View;

import h.n.d.g_2;

/**
 * Supplies the row view's Context, which ArticleViewHolder uses for resources and image loading.
 */
final class ContextFinder extends g_2<Context> implements h.n.c.a_2<Context> {
  final View view;

  ContextFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final Context B() {
    return this.view.getContext();
  }
}
