/*
 * Lets a member edit their profile, take two camera photos and send the whole form to the server
 * in one update call. onCreate reads the member, username and password from the intent, fills the
 * province spinner from a fixed list and pre-fills the form. Each province selection fetches that
 * province's cities into the second spinner. Each upload button records a type in uploadType and
 * opens the camera onto a file named after that type; on return the photo is shrunk,
 * base64-encoded and uploaded, and the returned URL lands in selfieUrl or ktpSelfieUrl. Submit
 * copies the fields into member fields, validates them, including that both URLs are set, and
 * posts the update, closing the screen on status 0.
 */
package com.dorvara.ppni.screen.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.billing.data.model.Province;
import com.dorvara.billing.data.model.Town;
import com.dorvara.ppni.data.response.download.FileResponse;
import com.dorvara.ppni.data.response.login.AccountProfile;
import com.dorvara.ppni.data.response.receipt.ListResponse;
import com.dorvara.ppni.data.response.receipt.Status;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.util.BytesUtil;
import com.dorvara.ppni.util.ImageUtils;
import com.dorvara.ppni.util.InputValidator;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class UpdateMemberActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_telepon)
    EditText etNoHp;
    @BindView(R.id.et_nama_lengkap)
    EditText etName;
    @BindView(R.id.et_tempat_lahir)
    EditText etBornPlace;
    @BindView(R.id.et_tgl_lahir)
    EditText etBornDate;
    @BindView(R.id.et_jalan)
    EditText etAddress;
    @BindView(R.id.sp_list_provinsi)
    Spinner spListProvinsi;
    @BindView(R.id.sp_list_kota)
    Spinner spListkota;
    /**
     * One dialog is shared by the upload, city and update calls; onCreate creates it before any of
     * them can run, and every callback path dismisses it.
     */
    ProgressDialog progressDialog;
    SessionStore session;
    /**
     * Taken from the intent in onCreate and passed unchanged to updateMember.
     */
    private String username;
    private String password;
    private String email;
    /**
     * Holds the number without "62" after fillForm, and with "62" added after onClickSubmit.
     */
    private String phone;
    private String name;
    private String birthPlace;
    private String birthDate;
    private String address;
    private String province;
    private String provinceId;
    private String city;
    /**
     * Both stay null until an upload answers with status 0; validateForm blocks submission while
     * either is null.
     */
    private String selfieUrl;
    private String ktpSelfieUrl;
    private AccountProfile memberData;
    private final String TAG = "UpdateMember";
    /**
     * Filled once by loadProvinces and used as the spinner's backing list, so a spinner position
     * is also an index into this list.
     */
    ArrayList<Province> provinces = new ArrayList<>();
    /**
     * The same list object backs every city adapter; loadCities clears and refills it for each
     * province.
     */
    ArrayList<Town> cities = new ArrayList<>();
    /**
     * Set by an upload button before the camera opens, then read in onActivityResult to rebuild
     * the photo path and in the upload callback to pick which URL field to fill; it is read when
     * the response arrives, not when the call was made.
     */
    String uploadType = "";

    private void fillForm(AccountProfile memberData) {
        etName.setText(memberData.getCustomerName());
        etEmail.setText(memberData.getCustomerMail());
        // strip the country code prefix; it is added again on submit
        phone = memberData.getCustomerPhoneNumber();
        // Example: "6281234" becomes "81234" in the field, and onClickSubmit turns it back into
        // "6281234"; a number without the prefix is shown unchanged.
        if (phone.startsWith("62")) {
            phone = phone.substring(2);
        }
        etNoHp.setText(phone);
        etBornPlace.setText(memberData.getCustomerBornPlace());
        etBornDate.setText(memberData.getCustomerBornDate());
        etAddress.setText(memberData.getCustomerAddress());
        // provinces is already filled by this point because onCreate calls setupProvinceSpinner
        // first; the selection then fires the spinner listener, which loads that province's
        // cities.
        spListProvinsi.setSelection(findProvinceIndex(memberData.getCustomerProvince()));
    }

    /**
     * Compares names case-insensitively and returns how many items come before the first match,
     * or 0 when no item matches.
     * For example, "banten" stops at the second entry and returns 1.
     */
    private int findProvinceIndex(String provinceName) {
        int index = 0;
        for (Province item : provinces) {
            if (provinceName.toLowerCase().equals(item.getName().toLowerCase())){
                break;
            }
            index++;
        }
        return index < provinces.size() ? index : 0;
    }

    /**
     * Shrinks the photo into a separate file, base64-encodes that file and uploads it as a data
     * URL. The result is stored by the callback, not returned.
     */
    private void uploadPhoto(String imagePath) {
        String photoPath =
                resizeAndSaveImage(imagePath);
        if (photoPath == null) {
            Toast.makeText(UpdateMemberActivity.this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }

        String photoBase64 = BytesUtil.fileToBase64(photoPath);

        Call<FileResponse> call = ApiFactory.getSaWebReportApi().uploadVerificationImage(
                getString(R.string.app_api_key_2),
                "data:image/jpeg;base64," + photoBase64);
        // The dialog is shown before the call completes; both onResponse and onFailure dismiss it.
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        call.enqueue(new Callback<FileResponse>() {
            @Override
            public void onResponse(Call<FileResponse> call, Response<FileResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Status 0 marks a successful upload; only then is the returned URL kept.
                        if(response.body().getErrorCode()==0) {
                            if(uploadType.equals("selfie")){
                                selfieUrl = response.body().getFilename();
                            } else if(uploadType.equals("ktp_selfie")){
                                ktpSelfieUrl = response.body().getFilename();
                            }

                            Toast.makeText(UpdateMemberActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(UpdateMemberActivity.this, "ERROR", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(UpdateMemberActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FileResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Decodes the camera file, scales it with ImageUtils.scaleBitmap and writes the result as PNG
     * at quality 100. It returns the path of the written file, or null if writing failed.
     */
    private String resizeAndSaveImage(String receiptImgPath) {
        File directory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Bitmap realBitmap = BitmapFactory.decodeFile(receiptImgPath);
        Bitmap scaledBitmap = ImageUtils.scaleBitmap(realBitmap, 300);
        // The fixed name means every call overwrites the same file; uploadPhoto reads it right
        // after this method returns.
        File outImage = new File(directory, "register_resize.png");

        try {
            FileOutputStream out = new FileOutputStream(outImage);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            // Both bitmaps are recycled once written, since only the file is needed afterwards.
            realBitmap.recycle();
            scaledBitmap.recycle();
        } catch (Exception e) {
            Log.e(TAG, "resizeAndSaveImage: " + e.getMessage());
            return null;
        }

        return outImage.getAbsolutePath();
    }

    /**
     * Proceeds only when a camera app can handle the intent and the target file was built.
     * EXTRA_OUTPUT makes the camera write the full picture to that file, and request code 1 is
     * what onActivityResult checks.
     */
    private void openCamera(String type) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(
                getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile(type);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoFile != null) {
                // FileProvider needs this authority to match a provider it knows, or getUriForFile
                // throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.dorvara.ppni.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Builds the path only; no file is created here. The pattern matches getImagePath, so type
     * "selfie" gives "<pictures dir>/selfie.jpg" in both places and onActivityResult finds the
     * photo the camera wrote.
     */
    private File createImageFile(String type) throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(dir + "/" + type + ".jpg");

        return image;
    }

    private String getImagePath(String type) {
        return getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + "/" + type + ".jpg";
    }

    /**
     * Sends the member fields as onClickSubmit last set them, so it is meant to run only after
     * validateForm passes.
     */
    public void submitRegistration() {
        progressDialog.show();
        Call<Status> call = ApiFactory.getSaWebReportApi().updateVerificationProfile(
                getString(R.string.app_api_key_2),
                getString(R.string.api_secret_key),
                username,
                password,
                name,
                phone,
                email,
                birthPlace,
                birthDate,
                address,
                city,
                province,
                selfieUrl,
                ktpSelfieUrl);

        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Status data = response.body();
                    progressDialog.dismiss();
                    // Status 0 closes the screen. Any other status shows the server's message and
                    // keeps the form open for another try.
                    if (data.getErrorCode() == 0) {
                        finish();
                        Toast.makeText(UpdateMemberActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(UpdateMemberActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UpdateMemberActivity.this, "ERROR", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(UpdateMemberActivity.this, "ERROR", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onDateSet(final DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so one is added. Example: year 1990, monthOfYear 2,
        // dayOfMonth 5 gives "05-03-1990"; months and days below 10 get a leading zero.
        String month = String.valueOf(monthOfYear + 1);
        String date = String.valueOf(dayOfMonth);
        if (monthOfYear < 9) {
            month = "0" + month;
        }
        if (dayOfMonth <= 9) {
            date = "0" + date;
        }
        etBornDate.setText(date + "-" + month + "-" + year);
    }

    /**
     * Each call replaces the contents of cities and sets a new adapter on the city spinner. The
     * dialog is made non-cancelable so input is blocked until the reply arrives.
     */
    public void loadCities(String provinceId) {
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);
        Call<ListResponse> callGetListCities = ApiFactory.getSaWebReportApi().getTowns(
                getString(R.string.app_api_key_2),
                provinceId);
        callGetListCities.enqueue(new Callback<ListResponse>() {
            @Override
            public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
                // Status is compared as the string "0" here, whereas the upload and update
                // responses compare an int 0.
                if (response.body() != null && response.body().getError().equals("0")) {
                    progressDialog.dismiss();
                    cities.clear();
                    cities.addAll(response.body().getData());
                    ArrayAdapter<Town> items =
                            new ArrayAdapter<Town>(UpdateMemberActivity.this,
                                    android.R.layout.simple_list_item_1, cities);
                    spListkota.setAdapter(items);
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ListResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * loadProvinces runs synchronously first, so the adapter is built over an already filled list.
     */
    public void setupProvinceSpinner() {
        loadProvinces();
        ArrayAdapter<Province> items = new ArrayAdapter<Province>(this,
                android.R.layout.simple_list_item_1, provinces);
        spListProvinsi.setAdapter(items);
        spListProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes provinces directly because the adapter wraps that same list.
                provinceId = provinces.get(i).getId();
                loadCities(provinceId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // The values are copied into fields before validation so that submitRegistration can send
        // them.
        name = etName.getText().toString();
        email = etEmail.getText().toString();
        // The field holds the number without its prefix. Example: "81234" is sent as "6281234".
        phone = "62" + etNoHp.getText().toString();
        birthPlace = etBornPlace.getText().toString();
        birthDate = etBornDate.getText().toString();
        address = etAddress.getText().toString();
        // The text sent is the toString of the selected Town and Province objects.
        if (spListkota.getSelectedItem() == null) {
            Toast.makeText(
                    UpdateMemberActivity.this,
                    "Silahkan Pilih Kota", Toast.LENGTH_SHORT).show();
            return;
        }
        city = spListkota.getSelectedItem().toString();
        province = spListProvinsi.getSelectedItem().toString();

        if (validateForm()) {
            submitRegistration();
        }
    }

    /**
     * Runs every check without stopping early, so each failing field shows its error at once. It
     * returns false if any check failed.
     */
    public boolean validateForm() {
        boolean withoutError = true;

        if (etEmail.getText().toString().isEmpty()) {
            etEmail.setError(getString(R.string.field_is_required));
            withoutError = false;
        }

        if (etNoHp.getText().toString().isEmpty()) {
            etNoHp.setError(getString(R.string.field_is_required));
            withoutError = false;
        }

        if (etName.getText().toString().isEmpty()) {
            etName.setError(getString(R.string.field_is_required));
            withoutError = false;
        }

        if (etBornPlace.getText().toString().isEmpty()) {
            etBornPlace.setError(getString(R.string.field_is_required));
            withoutError = false;
        }

        if (etBornDate.getText().toString().isEmpty()) {
            etBornDate.setError(getString(R.string.field_is_required));
            withoutError = false;
        }

        if (etAddress.getText().toString().isEmpty()) {
            etAddress.setError(getString(R.string.field_is_required));
            withoutError = false;
        }
        if (!InputValidator.isValidEmail(etEmail.getText().toString().toLowerCase())) {
            etEmail.setError("Invalid Email");
            withoutError = false;
        }

        // the phone number must be entered without the leading 0 or 62
        String phoneNumber = etNoHp.getText().toString();
        // onClickSubmit adds "62" itself, so a typed "08123" would be sent as "6208123"; both
        // prefixes are therefore rejected.
        if(!phoneNumber.isEmpty()){
            if(phoneNumber.startsWith("0")){
                Toast.makeText(
                        UpdateMemberActivity.this,
                        "NO Telp/HP tanpa di awali 0", Toast.LENGTH_SHORT).show();
                withoutError = false;
            }
            if(phoneNumber.startsWith("62")){
                Toast.makeText(
                        UpdateMemberActivity.this,
                        "NO Telp/HP tanpa di awali 62", Toast.LENGTH_SHORT).show();
                withoutError = false;
            }
        }
        // Both photos must have been uploaded successfully before the update can be sent.
        if (selfieUrl == null || ktpSelfieUrl == null){
            Toast.makeText(
                    UpdateMemberActivity.this,
                    "Silahkan Upload Photo", Toast.LENGTH_SHORT).show();
            withoutError = false;
        }

        return withoutError;
    }

    /**
     * Appends to provinces, so each call adds the whole set again. Ids "1" to "34" follow list
     * order, so position i holds id i+1; position 0 is id "1".
     */
    public void loadProvinces() {
        Province provinceJakarta = new Province("1", "DKI JAKARTA");
        provinces.add(provinceJakarta);
        Province provinceBanten = new Province("2", "BANTEN");
        provinces.add(provinceBanten);
        Province provinceJawaBarat = new Province("3", "JAWA BARAT");
        provinces.add(provinceJawaBarat);
        Province provinceSumUtr = new Province("4", "SUMATERA UTARA");
        provinces.add(provinceSumUtr);
        Province provinceNAD = new Province("5", "NANGGROE ACEH DARUSSALAM (NAD)");
        provinces.add(provinceNAD);
        Province provinceSumBar = new Province("6", "SUMATERA BARAT");
        provinces.add(provinceSumBar);
        Province provinceRiau = new Province("7", "RIAU");
        provinces.add(provinceRiau);
        Province provinceKepRiau = new Province("8", "KEPULAUAN RIAU");
        provinces.add(provinceKepRiau);
        Province provinceSumSel = new Province("9", "SUMATERA SELATAN");
        provinces.add(provinceSumSel);
        Province provinceBaBel = new Province("10", "BANGKA BELITUNG");
        provinces.add(provinceBaBel);
        Province provinceLampung = new Province("11", "LAMPUNG");
        provinces.add(provinceLampung);
        Province provinceJambi = new Province("12", "JAMBI");
        provinces.add(provinceJambi);
        Province provinceBengkulu = new Province("13", "BENGKULU");
        provinces.add(provinceBengkulu);
        Province provinceJaTeng = new Province("14", "JAWA TENGAH");
        provinces.add(provinceJaTeng);
        Province provinceJogya = new Province("15", "DI YOGYAKARTA");
        provinces.add(provinceJogya);
        Province provinceJaTim = new Province("16", "JAWA TIMUR");
        provinces.add(provinceJaTim);
        Province provinceKaSel = new Province("17", "KALIMANTAN SELATAN");
        provinces.add(provinceKaSel);
        Province provinceKaTeng = new Province("18", "KALIMANTAN TENGAH");
        provinces.add(provinceKaTeng);
        Province provinceKaltim = new Province("19", "KALIMANTAN TIMUR");
        provinces.add(provinceKaltim);
        Province provinceKaltara = new Province("20", "KALIMANTAN UTARA");
        provinces.add(provinceKaltara);
        Province provinceKabar = new Province("21", "KALIMANTAN BARAT");
        provinces.add(provinceKabar);
        Province provinceBali = new Province("22", "BALI");
        provinces.add(provinceBali);
        Province provinceNTB = new Province("23", "NUSA TENGGARA BARAT (NTB)");
        provinces.add(provinceNTB);
        Province provinceNTT = new Province("24", "NUSA TENGGARA TIMUR (NTT)");
        provinces.add(provinceNTT);
        Province provinceSulSel = new Province("25", "SULAWESI SELATAN");
        provinces.add(provinceSulSel);
        Province provinceSulBar = new Province("26", "SULAWESI BARAT");
        provinces.add(provinceSulBar);
        Province provinceSulTengg = new Province("27", "SULAWESI TENGGARA");
        provinces.add(provinceSulTengg);
        Province provinceSulTeng = new Province("28", "SULAWESI TENGAH");
        provinces.add(provinceSulTeng);
        Province provinceSulUtr = new Province("29", "SULAWESI UTARA");
        provinces.add(provinceSulUtr);
        Province provinceGorontalo = new Province("30", "GORONTALO");
        provinces.add(provinceGorontalo);
        Province provinceMaluku = new Province("31", "MALUKU");
        provinces.add(provinceMaluku);
        Province provinceMalukuUtr = new Province("32", "MALUKU UTARA");
        provinces.add(provinceMalukuUtr);
        Province provincePapua = new Province("33", "PAPUA");
        provinces.add(provincePapua);
        Province provincePapuaBar = new Province("34", "PAPUA BARAT");
        provinces.add(provincePapuaBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_member);
        getSupportActionBar().setTitle("Update Member");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding must happen before any view field is touched below.
        ButterKnife.bind(this);

        if (getIntent() != null){
            // The member arrives under the key "Dataa"; if it is absent the form stays empty.
            memberData = getIntent().getParcelableExtra("Dataa");
            username = getIntent().getStringExtra("username");
            password = getIntent().getStringExtra("password");
        }

        // The dialog must exist before setupProvinceSpinner, because a province selection calls
        // loadCities, which shows it.
        progressDialog = new ProgressDialog(UpdateMemberActivity.this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

        session = new SessionStore(this);
        // Runs before fillForm so that findProvinceIndex searches a filled list.
        setupProvinceSpinner();

        if (memberData != null){
            fillForm(memberData);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button closes the screen.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with request code 1 triggers an upload; a cancelled capture
        // does nothing. The path is rebuilt from uploadType and matches the file handed to the
        // camera.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                uploadPhoto(getImagePath(uploadType));
            }
        }
    }

    @OnClick(R.id.btn_upload_photo_1)
    public void onClickUploadKtp() {
        // The photo from this button ends up in selfieUrl.
        uploadType = "selfie";
        openCamera("selfie");
    }

    @OnClick(R.id.btn_upload_photo_2)
    public void onClickUploadAssigment() {
        // The photo from this button ends up in ktpSelfieUrl.
        uploadType = "ktp_selfie";
        openCamera("ktp_selfie");
    }

    @OnClick(R.id.et_tgl_lahir)
    public void onClickBornDate() {
        // The picker opens on today's date and reports the chosen date to onDateSet.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                UpdateMemberActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }
}
