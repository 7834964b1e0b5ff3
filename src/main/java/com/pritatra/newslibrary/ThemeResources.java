/*
 * Exposes the style ids CoreTheme and CoreThemeDark as plain int constants.
 */
package com.pritatra.newslibrary;

/**
 * Theme (style) ids. Each field equals its R.style id.
 */
public final class ThemeResources
{
  public static final int CoreTheme = R.style.CoreTheme;
  public static final int CoreThemeDark = R.style.CoreThemeDark;
}
