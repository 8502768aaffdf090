/*
 * Attaches EditProfileActivity's annotated fields and click handlers to the views under a given
 * root view, and undoes that on unbind. The constructor looks up each id, casts the result to the
 * field's type and keeps the three clickable views so unbind can detach their listeners. Clicks
 * pass through DebouncingOnClickListener, which suppresses rapid repeat clicks before calling the
 * activity's handler methods.
 */
package com.dorvara.ppni.screen.editProfile;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
    private EditProfileActivity target;

    private View viewBornDate;

    private View viewSubmit;

    private View viewUploadPhoto;

    /**
     * Each required lookup fails with an exception naming the field or method in its description
     * string if the id is missing from source or has the wrong type.
     */
    public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
        this.target = target;

        View view;
        target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
        target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", EditText.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        // The born-date view is both a bound field and a click target, so it is found once, then
        // cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.et_born_date, "field 'etBornDate' and method 'onClickBornDate'");
        target.etBornDate = Utils.castView(view, R.id.et_born_date, "field 'etBornDate'", EditText.class);
        viewBornDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBornDate();
            }
        });
        target.etBornPlace = Utils.findRequiredViewAsType(source, R.id.et_born_place, "field 'etBornPlace'", EditText.class);
        target.etPostCode = Utils.findRequiredViewAsType(source, R.id.et_postcode, "field 'etPostCode'", EditText.class);
        target.etMail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etMail'", EditText.class);
        target.etTown = Utils.findRequiredViewAsType(source, R.id.et_town, "field 'etTown'", EditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", EditText.class);
        target.spListProvinsi = Utils.findRequiredViewAsType(source, R.id.sp_provinsi, "field 'spListProvinsi'", Spinner.class);
        // The submit and upload buttons are not fields of the activity; they are looked up only to
        // attach click listeners and are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upload_photo, "method 'onClickBtnUploadPhoto'");
        viewUploadPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnUploadPhoto();
            }
        });
    }

    /**
     * Can run only once: target is cleared first, so a second call throws IllegalStateException.
     * It then nulls every bound field on the activity and removes the three click listeners.
     */
    public void unbind() {
        EditProfileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFullName = null;
        target.etBank = null;
        target.etPhoneNumber = null;
        target.etBornDate = null;
        target.etBornPlace = null;
        target.etPostCode = null;
        target.etMail = null;
        target.etTown = null;
        target.etAddress = null;
        target.etProvince = null;
        target.spListProvinsi = null;

        viewBornDate.setOnClickListener(null);
        viewBornDate = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewUploadPhoto.setOnClickListener(null);
        viewUploadPhoto = null;
    }
}
