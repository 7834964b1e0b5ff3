package com.pritatra.newslibrary.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.pritatra.newslibrary.R;

import h.n.d.g_2;

final class SourceDelimiterViewFinder extends g_2<TextView> implements h.n.c.a_2<TextView> {
  final View view;

  SourceDelimiterViewFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final TextView B() {
    return (TextView) this.view.findViewById(R.id.article_source_delimiter);
  }
}
