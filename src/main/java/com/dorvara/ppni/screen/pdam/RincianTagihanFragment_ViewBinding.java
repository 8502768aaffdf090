/*
 * Finds the bill-detail fragment's table and five text views by resource id and assigns them to
 * its fields, and routes clicks on the pay button to onClickBayarTagihan. The pay button has no
 * field in the fragment, so this class holds it in payButtonView for unbind to detach. unbind must
 * follow the constructor once: it nulls the fragment's fields, removes the listener and drops the
 * reference, and throws on a repeated call.
 */
package com.dorvara.ppni.screen.pdam;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class RincianTagihanFragment_ViewBinding implements Unbinder {
    private RincianTagihanFragment target;

    public RincianTagihanFragment_ViewBinding(RincianTagihanFragment target, View source) {
        this.target = target;

        target.tableLayout = Utils
                .findRequiredViewAsType(source, R.id.table_wrapper, "field 'tableLayout'", TableLayout.class);
        target.tvNamaPelanggan = Utils
                .findRequiredViewAsType(source, R.id.tv_nama_pelanggan, "field 'tvNamaPelanggan'", TextView.class);
        target.tvPelangganNo = Utils
                .findRequiredViewAsType(source, R.id.tv_pelanggan_no, "field 'tvPelangganNo'", TextView.class);
        target.tvTagihan = Utils
                .findRequiredViewAsType(source, R.id.tv_pelanggan_tagihan, "field 'tvTagihan'", TextView.class);
        target.tvTotalBayar = Utils.findRequiredViewAsType(source, R.id.tv_pelanggan_total_bayar, "field 'tvTotalBayar'", TextView.class);
        target.tvJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_jumlah_tagihan, "field 'tvJumlahTagihan'", TextView.class);
        // Missing id throws IllegalStateException here, with the handler's name in the message.
        payButtonView = Utils.findRequiredView(source, R.id.btn_bayar_tagihan, "method 'onClickBayarTagihan'");
        // Debouncing ignores a second tap until the first is handled, so one press adds a single
        // payment fragment.
        payButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBayarTagihan();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, which the check below turns into an exception.
        RincianTagihanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tableLayout = null;
        target.tvNamaPelanggan = null;
        target.tvPelangganNo = null;
        target.tvTagihan = null;
        target.tvTotalBayar = null;
        target.tvJumlahTagihan = null;

        // Removing the listener releases the fragment captured by the anonymous class.
        payButtonView.setOnClickListener(null);
        payButtonView = null;
    }

    /**
     * Assigned in the constructor; unbind relies on it being non-null.
     */
    private View payButtonView;
}
