/*
 * Stand-in for com.wdullaer.materialdatetimepicker.date.DatePickerDialog: no served version takes
 * a support-library FragmentManager. It is a support DialogFragment that shows the framework date
 * picker dialog and hands the chosen date to the listener.
 */
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

/**
 * Wraps the framework date picker dialog in a support DialogFragment, forwarding the picked year,
 * zero-based month and day to the listener.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year;
    private int month;
    private int day;
    private Integer accentColor;
    private boolean dismissOnPause;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = month;
        dialog.day = day;
        return dialog;
    }

    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void dismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    listener.onDateSet(DatePickerDialog.this, y, m, d);
                }
            }
        }, year, month, day);
    }

    @Override
    public void onStart() {
        super.onStart();
        android.app.AlertDialog dialog = (android.app.AlertDialog) getDialog();
        // Tints only the two buttons; the library also tints its own calendar view.
        if (accentColor != null) {
            dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(accentColor);
            dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(accentColor);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) {
            dismiss();
        }
    }
}
