package com.pritatra.newslibrary.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.pritatra.newslibrary.R;

import h.n.d.g_2;

final class LayoutFinder extends g_2<LinearLayout> implements h.n.c.a_2<LinearLayout> {
  final View view;

  LayoutFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final LinearLayout B() {
    return (LinearLayout) this.view.findViewById(R.id.row_article);
  }
}
