/*
 * Mirrors the R.id ids of the source and endpoint editor rows as int constants. These are kept
 * apart from IdRes, although both read the same R.id space.
 */
package com.pritatra.newslibrary;

/**
 * View ids of the source and endpoint editors. Each field equals its R.id id.
 */
public final class ViewIds
{
  /**
   * The source_ and source_endpoint_ ids form parallel sets of title, edit, delete and reorder,
   * plus url for endpoints and checkbox for sources.
   */
  public static final int edit_list_row = R.id.edit_list_row;
  public static final int source_checkbox = R.id.source_checkbox;
  public static final int source_delete = R.id.source_delete;
  public static final int source_edit = R.id.source_edit;
  public static final int source_endpoint_delete = R.id.source_endpoint_delete;
  public static final int source_endpoint_edit = R.id.source_endpoint_edit;
  public static final int source_endpoint_reorder = R.id.source_endpoint_reorder;
  public static final int source_endpoint_title = R.id.source_endpoint_title;
  public static final int source_endpoint_url = R.id.source_endpoint_url;
  public static final int source_reorder = R.id.source_reorder;
  public static final int source_title = R.id.source_title;
}
