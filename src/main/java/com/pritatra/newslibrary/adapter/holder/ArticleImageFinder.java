package com.pritatra.newslibrary.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.pritatra.newslibrary.R;

import h.n.d.g_2;

final class ArticleImageFinder extends g_2<ImageView> implements h.n.c.a_2<ImageView> {
  final View view;

  ArticleImageFinder(View itemView) {
    super(0);
    this.view = itemView;
  }

  @Override
  public final ImageView B() {
    return (ImageView) this.view.findViewById(R.id.article_image);
  }
}
