/*
 * Attaches ConfigPrintActivity's device spinner and its two print buttons to views under a root
 * view, and detaches them in unbind. The constructor looks up the spinner by id with a type check
 * and throws if any required view is missing. It wires btn_print_struk to cetakStruk and
 * btn_print_connect to connectPrint, each through a DebouncingOnClickListener. unbind clears the
 * spinner field and removes both listeners, and throws IllegalStateException if it is called a
 * second time.
 */
package com.dorvara.ppni.screen.configPrinter;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class ConfigPrintActivity_ViewBinding implements Unbinder {
    private ConfigPrintActivity target;

    /**
     * Both buttons are kept in fields so that unbind can remove their click listeners later.
     */
    private View viewPrintStruk;
    private View viewPrintConnect;

    public ConfigPrintActivity_ViewBinding(final ConfigPrintActivity target, View source) {
        this.target = target;

        // One local variable is reused for both buttons; each lookup is saved to its field before
        // the variable is reassigned.
        View view;
        target.spListBluetooth = Utils.findRequiredViewAsType(source, R.id.sp_list_bluetooth, "field 'spListBluetooth'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.btn_print_struk, "method 'cetakStruk'");
        viewPrintStruk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cetakStruk();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_print_connect, "method 'connectPrint'");
        viewPrintConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.connectPrint();
            }
        });
    }

    @Override
    public void unbind() {
        ConfigPrintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so that a repeated unbind fails at the check
        // above.
        this.target = null;

        target.spListBluetooth = null;

        viewPrintStruk.setOnClickListener(null);
        viewPrintStruk = null;
        viewPrintConnect.setOnClickListener(null);
        viewPrintConnect = null;
    }
}
