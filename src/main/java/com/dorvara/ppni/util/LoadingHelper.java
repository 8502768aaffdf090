package com.dorvara.ppni.util;

import android.content.Context;
import android.widget.Toast;

import com.dorvara.ppni.R;

public class LoadingHelper {

    /** A short "please wait" notice; callers never hide it, so it closes by itself. */
    public static void show(Context context) {
        Toast.makeText(context, R.string.progess_dialog_title, Toast.LENGTH_SHORT).show();
    }
}
