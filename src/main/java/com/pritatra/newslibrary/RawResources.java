/*
 * Exposes one raw resource id; R.raw.data names a file that is packaged without processing.
 */
package com.pritatra.newslibrary;

/**
 * Raw resource ids; data is the bundled sources JSON. Each field equals its R.raw id.
 */
public final class RawResources
{
  public static final int data = R.raw.data;
}
