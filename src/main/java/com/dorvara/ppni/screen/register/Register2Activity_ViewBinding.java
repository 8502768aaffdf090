/*
 * Wires Register2Activity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id, assigns it into the activity's fields, and
 * attaches debouncing click listeners that forward to the matching handler. The clicked views are
 * kept so unbind can detach their listeners and null every field. unbind may run only once per
 * binding.
 */
package com.dorvara.ppni.screen.register;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class Register2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, and also serves as the already-unbound flag.
   */
  private Register2Activity target;

  /**
   * Views carrying click listeners are kept only so unbind can remove those listeners.
   */
  private View viewBornDate;

  private View viewTos;

  private View viewSubmit;

  private View viewUploadPhoto1;

  private View viewUploadPhoto2;

  public Register2Activity_ViewBinding(final Register2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type.
    // The description string names the field in that error.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etNoHp = Utils.findRequiredViewAsType(source, R.id.et_telepon, "field 'etNoHp'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    target.etPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.et_password_confirmation, "field 'etPasswordConfirmation'", TextInputEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_nama_lengkap, "field 'etName'", EditText.class);
    target.etBornPlace = Utils.findRequiredViewAsType(source, R.id.et_tempat_lahir, "field 'etBornPlace'", EditText.class);
    // et_tgl_lahir is both a field and a click target. It is looked up once, type-checked with
    // castView, and a click on it opens the date picker.
    view = Utils.findRequiredView(source, R.id.et_tgl_lahir, "field 'etBornDate' and method 'onClickBornDate'");
    target.etBornDate = Utils.castView(view, R.id.et_tgl_lahir, "field 'etBornDate'", EditText.class);
    viewBornDate = view;
    // The debouncing listener stops a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBornDate();
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_jalan, "field 'etAddress'", EditText.class);
    target.spListProvinsi = Utils.findRequiredViewAsType(source, R.id.sp_list_provinsi, "field 'spListProvinsi'", Spinner.class);
    target.spListkota = Utils.findRequiredViewAsType(source, R.id.sp_list_kota, "field 'spListkota'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_tos, "method 'onClickTos'");
    viewTos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTos();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // The button-to-handler pairing decides which upload field a capture fills: btn_upload_photo_1
    // leads to "selfie".
    view = Utils.findRequiredView(source, R.id.btn_upload_photo_1, "method 'onClickUploadKtp'");
    viewUploadPhoto1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUploadKtp();
      }
    });
    // btn_upload_photo_2 leads to "ktp_selfie".
    view = Utils.findRequiredView(source, R.id.btn_upload_photo_2, "method 'onCLickUploadAssigment'");
    viewUploadPhoto2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickUploadAssigment();
      }
    });
  }

  @Override
  public void unbind() {
    Register2Activity target = this.target;
    // A second unbind call throws instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etEmail = null;
    target.etNoHp = null;
    target.etPassword = null;
    target.etPasswordConfirmation = null;
    target.etName = null;
    target.etBornPlace = null;
    target.etBornDate = null;
    target.etAddress = null;
    target.spListProvinsi = null;
    target.spListkota = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewBornDate.setOnClickListener(null);
    viewBornDate = null;
    viewTos.setOnClickListener(null);
    viewTos = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewUploadPhoto1.setOnClickListener(null);
    viewUploadPhoto1 = null;
    viewUploadPhoto2.setOnClickListener(null);
    viewUploadPhoto2 = null;
  }
}
