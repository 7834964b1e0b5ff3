package com.pritatra.newslibrary.hubfeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import com.pritatra.newslibrary.ResourceIds;
import com.pritatra.newslibrary.callback.ItemListCallback;

/**
 * Dialog asking for confirmation before resetting the sources.
 */
public final class ResetSourcesDialogFragment extends androidx.fragment.app.DialogFragment {

    private ItemListCallback listener;

    public final void setListener(ItemListCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        Activity activity = getActivity();
        Resources resources;
        String title;
        // Without an activity or its resources the title stays null and the dialog shows none.
        if (activity != null && (resources = activity.getResources()) != null) {
            title = resources.getString(ResourceIds.caution);
        } else {
            title = null;
        }
        // Not cancelable, so back presses and outside touches do nothing; only Yes or No closes
        // it. The fragment's own flag is set too, since DialogFragment applies it to the dialog.
        setCancelable(false);
        builder.setTitle(title)
                .setMessage(ResourceIds.dialog_message_reset_sources)
                .setCancelable(false)
                .setPositiveButton(ResourceIds.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // The reset runs only through onSourcesReset on Yes; with no listener, Yes just
                        // closes the dialog.
                        if (listener != null) {
                            listener.onSourcesReset();
                        }
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(ResourceIds.no, CancelListener.INSTANCE);

        alertDialog = builder.create();
        alertDialog.show();

        return alertDialog;
    }

    /**
     * No leaves the listener uncalled and just cancels the dialog.
     */
    private static final class CancelListener implements DialogInterface.OnClickListener {

        static final CancelListener INSTANCE = new CancelListener();

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }

    }

}
