/*
 * Finds the article date text in the row view when invoked; it is the lazy initializer for
 * ArticleViewHolder's date field.
 */
package com.pritatra.newslibrary.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.pritatra.newslibrary.R;

import kotlin.jvm.internal.Lambda;

final class DateViewFinder extends Lambda<TextView> implements kotlin.jvm.functions.Function0<TextView> {
  final View view;

  DateViewFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final TextView invoke() {
    return this.view.findViewById(R.id.article_date);
  }
}
