/*
 * Exposes one attr id; its value comes only from resolving it against a theme.
 */
package com.pritatra.newslibrary;

/**
 * Theme attribute ids. Each field equals its R.attr id.
 */
public final class AttrResources
{
  public static final int colorPrimaryDark = R.attr.colorPrimaryDark;
}
