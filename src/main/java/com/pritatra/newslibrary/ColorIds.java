/*
 * Exposes the color ids cardBackgroundList and cardBackgroundListDark as int constants, one per
 * name.
 */
package com.pritatra.newslibrary;

/**
 * Color resource ids. Each field equals its R.color id.
 */
public final class ColorIds
{
  public static final int cardBackgroundList = R.color.cardBackgroundList;
  public static final int cardBackgroundListDark = R.color.cardBackgroundListDark;
}
