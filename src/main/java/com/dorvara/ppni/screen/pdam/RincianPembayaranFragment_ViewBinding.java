/*
 * Finds the payment-detail fragment's layout container and five text views by resource id and
 * assigns them to its fields, and sends clicks on the print-receipt button to onClickCetakStruk.
 * The button is not stored in the fragment; this class keeps it in printButtonView so unbind can
 * remove the listener. unbind nulls the fragment's fields, detaches the listener and clears the
 * reference, and throws if called again.
 */
package com.dorvara.ppni.screen.pdam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class RincianPembayaranFragment_ViewBinding implements Unbinder {
    private RincianPembayaranFragment target;

    public RincianPembayaranFragment_ViewBinding(RincianPembayaranFragment target, View source) {
        this.target = target;

        target.tableLayout = Utils
                .findRequiredViewAsType(source, R.id.layout_list_table, "field 'tableLayout'", LinearLayout.class);
        target.tvNamaPelanggan = Utils
                .findRequiredViewAsType(source, R.id.tv_nama_pelanggan, "field 'tvNamaPelanggan'", TextView.class);
        target.tvPelangganNo = Utils
                .findRequiredViewAsType(source, R.id.tv_pelanggan_no, "field 'tvPelangganNo'", TextView.class);
        target.tvTagihan = Utils
                .findRequiredViewAsType(source, R.id.tv_pelanggan_tagihan, "field 'tvTagihan'", TextView.class);
        target.tvTotalBayar = Utils
                .findRequiredViewAsType(source, R.id.tv_pelanggan_total_bayar, "field 'tvTotalBayar'", TextView.class);
        target.tvJumlahTagihan = Utils
                .findRequiredViewAsType(source, R.id.tv_jumlah_tagihan, "field 'tvJumlahTagihan'", TextView.class);

        // findRequiredView throws IllegalStateException when the id is absent, naming the method
        // in the message.
        printButtonView = Utils
                .findRequiredView(source, R.id.btn_cetak_struk, "method 'onClickCetakStruk'");
        // Debouncing drops a second tap before the first is handled, which keeps one press from
        // enqueueing two pay requests.
        printButtonView.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View view) {
                target.onClickCetakStruk();
            }
        });

    }

    @Override
    public void unbind() {
        // The local copy keeps the fragment reachable after the field is nulled, and a null field
        // means unbind already ran.
        RincianPembayaranFragment target = this.target;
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

        // Clearing the listener drops the anonymous class's hold on the fragment through the
        // captured target.
        printButtonView.setOnClickListener(null);
        printButtonView = null;
    }

    /**
     * Set in the constructor and assumed non-null by unbind.
     */
    private View printButtonView;
}
