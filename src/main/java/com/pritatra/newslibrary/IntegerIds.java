/*
 * Exposes one integer resource id; the integer it names can differ by resource qualifier.
 */
package com.pritatra.newslibrary;

/**
 * Integer resource ids. Each field equals its R.integer id.
 */
public final class IntegerIds
{
  public static final int row_grid_column = R.integer.row_grid_column;
}
