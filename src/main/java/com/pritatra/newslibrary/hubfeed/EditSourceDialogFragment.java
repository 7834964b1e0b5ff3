/*
 * Shows a one-field dialog that either adds a new source or renames an existing one, depending on
 * whether a Source was handed in. The caller sets the listener, the source and its index through
 * the setters before the dialog is created, because onCreateDialog reads the source once to pick
 * the title and prefill the field. On OK the typed text goes to the listener as onSourceAdded or
 * as onSourceRenamed with the stored index. Cancel simply cancels the dialog through a shared
 * listener.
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
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.callback.ItemListCallback;

/**
 * Dialog for adding or editing a source.
 */
public final class EditSourceDialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Null means add mode. A non-null source switches the title, prefills its title and makes OK
     * report a rename.
     */
    private Source source;

    /**
     * Position passed back with a rename; it stays 0 if never set and is ignored in add mode.
     */
    private int sourceIndex;

    private ItemListCallback listener;

    public final void setListener(ItemListCallback listener) {
        this.listener = listener;
    }

    public final void setSource(Source source) {
        this.source = source;
    }

    public final void setSourceIndex(int index) {
        this.sourceIndex = index;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View dialogLayout;
        int title = source == null ? ResourceIds.dialog_edit_source_add
                : ResourceIds.dialog_edit_source_edit;
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title);
        Activity activity = getActivity();
        LayoutInflater layoutInflater;
        if (activity != null && (layoutInflater = activity.getLayoutInflater()) != null) {
            // Inflated with no parent view, since the dialog hosts it through setView.
            dialogLayout = layoutInflater.inflate(LayoutIds.fragment_edit_source, null);
        } else {
            dialogLayout = null;
        }

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                EditText sourceTitle = getDialog().findViewById(ViewIds.source_title);
                if (source == null) {
                    if (listener != null) {
                        // For example, with no source set and "Tech" typed, OK calls
                        // onSourceAdded("Tech"). With a source set and index 2, the same text
                        // gives onSourceRenamed("Tech", 2).
                        listener.onSourceAdded(sourceTitle.getText().toString());
                    }
                } else {
                    if (listener != null) {
                        listener.onSourceRenamed(sourceTitle.getText().toString(), sourceIndex);
                    }
                }
                getDialog().cancel();
            }
        };

        AlertDialog dialog = builder
                .setView(dialogLayout)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, CancelListener.INSTANCE)
                .create();

        // Showing the dialog here runs its setup, so the inflated layout is installed and the
        // findViewById call below can reach the title field.
        dialog.show();

        EditText titleView = dialog.findViewById(ViewIds.source_title);
        titleView.setText(source != null ? source.getTitle() : null);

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
