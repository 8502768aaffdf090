/*
 * Binds PlnServicePascaBayarFragment's view fields and click methods to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each view by ID, failing when a
 * required view is missing, assigns it to the fragment field, and attaches debounced listeners
 * that call the matching fragment method. The clickable views are also kept here so that unbind
 * can detach their listeners. unbind clears the fragment fields and may run only once.
 */
package com.dorvara.ppni.screen.pln;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class PlnServicePascaBayarFragment_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind. A second unbind sees null and throws.
     */
    private PlnServicePascaBayarFragment target;
    /**
     * Button views held only so unbind can remove their click listeners.
     */
    private View paymentButtonView;
    private View checkButtonView;
    private View printButtonView;
    private View shareButtonView;
    private View historyButtonView;

    /**
     * source is the root view that the fragment inflated in onCreateView.
     */
    public PlnServicePascaBayarFragment_ViewBinding(final PlnServicePascaBayarFragment target, View source)
    {
        this.target = target;

        View view;
        target.spPlnService = Utils.findRequiredViewAsType(source, R.id.sp_pln_service, "field 'spPlnService'", Spinner.class);
        target.etIdPelanggan = Utils.findRequiredViewAsType(source, R.id.et_id_pelanggan, "field 'etIdPelanggan'", EditText.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_pln_date, "field 'tvDate'", TextView.class);

        target.tvNoResi = Utils.findRequiredViewAsType(source, R.id.tv_pln_no_regis, "field 'tvNoResi'", TextView.class);
        target.tvNoMeter = Utils.findRequiredViewAsType(source, R.id.tv_pln_no_meter, "field 'tvNoMeter'", TextView.class);

        target.tvNama = Utils.findRequiredViewAsType(source, R.id.tv_pln_nama, "field 'tvNama'", TextView.class);
        target.tvTarifDaya = Utils.findRequiredViewAsType(source, R.id.tv_pln_tarif_daya, "field 'tvTarifDaya'", TextView.class);
        target.tvRef = Utils.findRequiredViewAsType(source, R.id.tv_pln_ref, "field 'tvRef'", TextView.class);
        target.tvJumlahTagihan = Utils.findRequiredViewAsType(source, R.id.tv_pln_jml_tagihan, "field 'tvJumlahTagihan'", TextView.class);
        target.tvTahunBulan = Utils.findRequiredViewAsType(source, R.id.tv_pln_tahun_bulan, "field 'tvTahunBulan'", TextView.class);
        target.tvStandMeter = Utils.findRequiredViewAsType(source, R.id.tv_pln_stand_meter, "field 'tvStandMeter'", TextView.class);
        target.tvRpTagPln = Utils.findRequiredViewAsType(source, R.id.tv_pln_rp_tag_pln, "field 'tvRpTagPln'", TextView.class);
        target.tvBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tv_pln_biaya_admin, "field 'tvBiayaAdmin'", TextView.class);
        target.tvTotalBayar = Utils.findRequiredViewAsType(source, R.id.tv_pln_total_bayar, "field 'tvTotalBayar'", TextView.class);
        // The view is fetched once, then cast for the field, so the same instance backs both the
        // field and the listener.
        view = Utils.findRequiredView(source, R.id.btn_bayar_tagihan_pln, "field 'btnPaymentPln' and method 'onClickButtonPaymentPLN'");
        target.btnPaymentPln = Utils.castView(view, R.id.btn_bayar_tagihan_pln, "field 'btnPaymentPln'", Button.class);
        paymentButtonView = view;
        // DebouncingOnClickListener drops repeat clicks until the main thread re-enables it, so a
        // fast double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickButtonPaymentPLN();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnInquiryPln' and method 'onClickButtonCheck'");
        target.btnInquiryPln = Utils.castView(view, R.id.btn_check, "field 'btnInquiryPln'", Button.class);
        checkButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickButtonCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'OnClickButtonPrint'");
        target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
        printButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.OnClickButtonPrint();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClickButtonShare'");
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
        shareButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickButtonShare();
            }
        });
        target.cvLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'cvLayoutResult'", CardView.class);
        target.cvLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'cvLayoutButton'", CardView.class);
        // The history button has a click method but no field, so only its view is stored.
        view = Utils.findRequiredView(source, R.id.btn_history, "method 'onClickHistory'");
        historyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickHistory();
            }
        });
    }

    @Override
    public void unbind()
    {
        PlnServicePascaBayarFragment target = this.target;
        // Guards against a second unbind, because target has already been cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from referencing the old views after unbind.
        target.spPlnService = null;
        target.etIdPelanggan = null;
        target.tvDate = null;
        target.tvNoResi = null;
        target.tvNoMeter = null;
        target.tvNama = null;
        target.tvTarifDaya = null;
        target.tvRef = null;
        target.tvJumlahTagihan = null;
        target.tvTahunBulan = null;
        target.tvStandMeter = null;
        target.tvRpTagPln = null;
        target.tvBiayaAdmin = null;
        target.tvTotalBayar = null;
        target.btnPaymentPln = null;
        target.btnInquiryPln = null;
        target.btnPrint = null;
        target.btnShare = null;
        target.cvLayoutResult = null;
        target.cvLayoutButton = null;

        // Each listener is removed so the views no longer call into the fragment, and then the
        // stored view is dropped.
        paymentButtonView.setOnClickListener(null);
        paymentButtonView = null;
        checkButtonView.setOnClickListener(null);
        checkButtonView = null;
        printButtonView.setOnClickListener(null);
        printButtonView = null;
        shareButtonView.setOnClickListener(null);
        shareButtonView = null;
        historyButtonView.setOnClickListener(null);
        historyButtonView = null;
    }
}
