/*
 * Dialog that shows a notice's title and message with a single close button; both strings travel
 * in the fragment arguments, so they survive the dialog being recreated.
 */
package com.dorvara.ppni.screen.main;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Shows the title and content of a home slider notice.
 */
public class DialogDetailFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    public static DialogDetailFragment newInstance(String title, String content) {
        DialogDetailFragment fragment = new DialogDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button still dismisses the dialog when it is tapped, so
        // no handler is needed.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_CONTENT))
                .setPositiveButton("Tutup", null)
                .create();
    }
}
