/*
 * Shows a dialog with title and URL fields that either adds a new source endpoint or edits an
 * existing one, depending on whether a SourceEndpoint was set. The setters must run before
 * onCreateDialog, which reads the endpoint once to choose the title and prefill both fields from
 * getTitle and getEndpoint. On OK both texts go to the listener as onEndpointAdded(title, url) or
 * onEndpointEdited(title, url, index), and then the dialog is dismissed. Cancel cancels it through
 * a shared stateless listener.
 */
package com.pritatra.newslibrary.hubfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pritatra.newslibrary.LayoutIds;
import com.pritatra.newslibrary.ResourceIds;
import com.pritatra.newslibrary.ViewIds;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.callback.NewsListCallback;

/**
 * Dialog for adding or editing a source endpoint.
 */
public final class EditSourceEndpointDialogFragment extends androidx.fragment.app.DialogFragment {

  private NewsListCallback listener;

  /**
   * Null selects add mode. Otherwise it sets the edit title, prefills the fields and makes OK
   * report an edit.
   */
  private SourceEndpoint endpoint;

  /**
   * Index handed back with an edit; it is 0 unless set and unused when adding.
   */
  private int endpointIndex;

  public final void setEndpoint(SourceEndpoint sourceEndpoint) {
    this.endpoint = sourceEndpoint;
  }

  public final void setListener(NewsListCallback onEditSourceEndpointListener) {
    this.listener = onEditSourceEndpointListener;
  }

  public final void setEndpointIndex(int index) {
    this.endpointIndex = index;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final View dialogLayout;
    int title = endpoint == null ? ResourceIds.dialog_edit_source_endpoint_add
        : ResourceIds.dialog_edit_source_endpoint_edit;
    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
        .setTitle(title);
    Activity activity = getActivity();
    LayoutInflater layoutInflater;
    if (activity != null && (layoutInflater = activity.getLayoutInflater()) != null) {
      dialogLayout = layoutInflater.inflate(LayoutIds.fragment_edit_source_endpoint, null);
    } else {
      dialogLayout = null;
    }

    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
      @Override
      public final void onClick(DialogInterface dialogInterface, int i) {
        EditText titleView = getDialog().findViewById(ViewIds.source_endpoint_title);
        EditText urlView = getDialog().findViewById(ViewIds.source_endpoint_url);
        // Both fields are read before branching, so add and edit receive the same values. For
        // example, with an endpoint set at index 3, OK sends onEndpointEdited(title, url, 3).
        String title = titleView.getText().toString();
        String url = urlView.getText().toString();
        if (endpoint == null) {
          if (listener != null) {
            listener.onEndpointAdded(title, url);
          }
        } else {
          if (listener != null) {
            listener.onEndpointEdited(title, url, endpointIndex);
          }
        }
        getDialog().dismiss();
      }
    };

    AlertDialog dialog = builder.setView(dialogLayout)
        .setPositiveButton(android.R.string.ok, onClickListener)
        .setNegativeButton(android.R.string.cancel, CancelListener.INSTANCE)
        .create();

    // Shown before the lookups below, so the inflated layout is installed and both EditTexts can
    // be found.
    dialog.show();

    EditText titleView = dialog.findViewById(ViewIds.source_endpoint_title);
    titleView.setText(endpoint != null ? endpoint.getTitle() : null);

    EditText urlView = dialog.findViewById(ViewIds.source_endpoint_url);
    urlView.setText(endpoint != null ? endpoint.getEndpoint() : null);

    return dialog;
  }

  private static final class CancelListener implements DialogInterface.OnClickListener {

    static final CancelListener INSTANCE = new CancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.cancel();
    }

  }

}
