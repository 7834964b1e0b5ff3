/*
 * Exposes four menu resource ids as int constants; each must match a file under res/menu, or the
 * R.menu reference does not compile.
 */
package com.pritatra.newslibrary;

/**
 * Menu ids. Each field equals its R.menu id.
 */
public final class MenuIds
{
  public static final int article_viewer = R.menu.article_viewer;
  public static final int article_web_view_menu = R.menu.article_web_view_menu;
  public static final int edit_source_menu = R.menu.edit_source_menu;
  public static final int source_fragment_menu = R.menu.source_fragment_menu;
}
