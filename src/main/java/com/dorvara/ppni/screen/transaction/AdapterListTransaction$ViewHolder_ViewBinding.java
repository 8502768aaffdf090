/*
 * Connects the sixteen views of a transaction row to an AdapterListTransaction.ViewHolder, pairing
 * each layout id with its holder field, and clears them again in unbind. The lookups are typed:
 * the two buttons are read as TextViews, two rows as TableRows and the button wrapper as a
 * LinearLayout. The layout must therefore declare compatible view classes for those ids.
 */
package com.dorvara.ppni.screen.transaction;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class AdapterListTransaction$ViewHolder_ViewBinding implements Unbinder {
  private AdapterListTransaction.ViewHolder target;

  public AdapterListTransaction$ViewHolder_ViewBinding(AdapterListTransaction.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is missing from the row, so
    // the layout and this list must change together.
    target.tvBillerRef = Utils.findRequiredViewAsType(source, R.id.tv_biller_ref, "field 'tvBillerRef'", TextView.class);
    target.idPel = Utils.findRequiredViewAsType(source, R.id.tv_id_pel, "field 'idPel'", TextView.class);
    target.idPel2 = Utils.findRequiredViewAsType(source, R.id.tv_id_pel_2, "field 'idPel2'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_produk_val, "field 'tvProduct'", TextView.class);
    target.tvNominal = Utils.findRequiredViewAsType(source, R.id.tv_nominal_val, "field 'tvNominal'", TextView.class);
    target.tvKomisi = Utils.findRequiredViewAsType(source, R.id.tv_komisi_val, "field 'tvKomisi'", TextView.class);
    target.tvAdmin = Utils.findRequiredViewAsType(source, R.id.tv_biaya_val, "field 'tvAdmin'", TextView.class);
    target.tvPotongan = Utils.findRequiredViewAsType(source, R.id.tv_potongan_deposit_val, "field 'tvPotongan'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_val, "field 'tvGroupName'", TextView.class);
    target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btn_print, "field 'btnPrint'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    // bindItem shows or hides these rows as a whole, depending on the product reference.
    target.trBiayaAdmin = Utils.findRequiredViewAsType(source, R.id.tr_biaya_admin, "field 'trBiayaAdmin'", TableRow.class);
    target.trNominal = Utils.findRequiredViewAsType(source, R.id.tr_nominal, "field 'trNominal'", TableRow.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_potongan_remark_val, "field 'tvRemark'", TextView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.wrapper_button, "field 'layoutButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdapterListTransaction.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views.
    target.tvBillerRef = null;
    target.idPel = null;
    target.idPel2 = null;
    target.tvDate = null;
    target.tvProduct = null;
    target.tvNominal = null;
    target.tvKomisi = null;
    target.tvAdmin = null;
    target.tvPotongan = null;
    target.tvGroupName = null;
    target.btnPrint = null;
    target.btnShare = null;
    target.trBiayaAdmin = null;
    target.trNominal = null;
    target.tvRemark = null;
    target.layoutButton = null;
  }
}
