/*
 * Zero-argument Kotlin function returning the row view's context; ArticleViewHolder wraps it in
 * lazy and reuses the first value.
 */
package com.pritatra.newslibrary.adapter.holder;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Lambda;

final class ContextFinder extends Lambda<Context> implements kotlin.jvm.functions.Function0<Context> {
  final View view;

  ContextFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final Context invoke() {
    return this.view.getContext();
  }
}
