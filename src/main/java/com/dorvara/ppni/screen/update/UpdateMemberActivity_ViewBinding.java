/*
 * Wires UpdateMemberActivity's views and click handlers. The constructor looks up each required
 * view in source, assigns it to the activity's bound fields, and attaches debounced click
 * listeners that call the matching click methods. The four clickable views are kept in fields so
 * that unbind can remove their listeners before it nulls every field it set. Unbinding may happen
 * only once.
 */
package com.dorvara.ppni.screen.update;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class UpdateMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null then acts as the guard against unbinding twice.
   */
  private UpdateMemberActivity target;

  private View viewBornDate;

  private View viewSubmit;

  private View viewUploadKtp;

  private View viewUploadAssigment;

  public UpdateMemberActivity_ViewBinding(final UpdateMemberActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with a message naming the field.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etNoHp = Utils.findRequiredViewAsType(source, R.id.et_telepon, "field 'etNoHp'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_nama_lengkap, "field 'etName'", EditText.class);
    target.etBornPlace = Utils.findRequiredViewAsType(source, R.id.et_tempat_lahir, "field 'etBornPlace'", EditText.class);
    // This view is both a bound field and a click target, so it is looked up once as a View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.et_tgl_lahir, "field 'etBornDate' and method 'onClickBornDate'");
    target.etBornDate = Utils.castView(view, R.id.et_tgl_lahir, "field 'etBornDate'", EditText.class);
    viewBornDate = view;
    // The debouncing listener drops clicks that arrive too soon after a previous one, which stops
    // a double tap from starting two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBornDate();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_jalan, "field 'etAddress'", EditText.class);
    target.spListProvinsi = Utils.findRequiredViewAsType(source, R.id.sp_list_provinsi, "field 'spListProvinsi'", Spinner.class);
    target.spListkota = Utils.findRequiredViewAsType(source, R.id.sp_list_kota, "field 'spListkota'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_photo_1, "method 'onClickUploadKtp'");
    viewUploadKtp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadKtp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload_photo_2, "method 'onClickUploadAssigment'");
    viewUploadAssigment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadAssigment();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMemberActivity target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etNoHp = null;
    target.etName = null;
    target.etBornPlace = null;
    target.etBornDate = null;
    target.etAddress = null;
    target.spListProvinsi = null;
    target.spListkota = null;

    // Listeners are removed so that the views no longer call back into the activity.
    viewBornDate.setOnClickListener(null);
    viewBornDate = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUploadKtp.setOnClickListener(null);
    viewUploadKtp = null;
    viewUploadAssigment.setOnClickListener(null);
    viewUploadAssigment = null;
  }
}
