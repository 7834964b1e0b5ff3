/*
 * Holds anim resource ids as int constants; HubFeedFragment passes the same R.anim slide_in_right
 * and fade_out ids directly.
 */
package com.pritatra.newslibrary;

/**
 * Animation ids for overridePendingTransition. Each field equals its R.anim id.
 */
public final class AnimIds
{
  public static final int fade_in = R.anim.fade_in;
  public static final int fade_out = R.anim.fade_out;
  public static final int slide_in_right = R.anim.slide_in_right;
  public static final int slide_out_up = R.anim.slide_out_up;
}
