/*
 * Runs a member registration form. On creation it fills the province spinner from a fixed list,
 * and each time a province is picked it fetches that province's towns into the city spinner. Each
 * of the two camera buttons sets photoType and captures a photo into app-specific storage;
 * onActivityResult then scales the photo, Base64-encodes it and uploads it, storing the returned
 * server filename in the field that photoType selects. Submit copies every input into instance
 * strings, and validasi checks them, including that both uploads have returned filenames. Only
 * then does submitData post the registration. A single ProgressDialog covers every network call.
 */
package com.dorvara.ppni.screen.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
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
import com.dorvara.ppni.data.response.receipt.ListResponse;
import com.dorvara.ppni.data.response.receipt.Status;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.TermConditions;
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

public class Register2Activity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Tag passed to Log.e by every onFailure callback in this activity.
     */
    private final String logTag = "RegisterMember";
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_telepon)
    EditText etNoHp;
    @BindView(R.id.et_password)
    TextInputEditText etPassword;
    @BindView(R.id.et_password_confirmation)
    TextInputEditText etPasswordConfirmation;
    @BindView(R.id.et_nama_lengkap)
    EditText etName;
    @BindView(R.id.et_tempat_lahir)
    EditText etBornPlace;
    @BindView(R.id.et_tgl_lahir)
    EditText etBornDate;
    @BindView(R.id.et_jalan)
    EditText etAddress;

    /**
     * One dialog shared by the upload, the city load and the submit. It is made non-cancelable in
     * onCreate, so the user cannot close it while a call is pending.
     */
    ProgressDialog progressDialog;
    SessionStore localStorage;

    private String username;
    private String password;
    private String passwordConfirmation;
    private String email;
    private String phone;
    private String fullName;
    private String birthPlace;
    private String birthDate;
    private String address;
    private String province;
    private String selectedProvinceId;
    private String city;
    /**
     * Both hold the server filenames returned by successful uploads, not local paths. They stay
     * null until an upload succeeds, and validasi refuses to submit while either is null.
     */
    private String selfiePhotoPath;
    private String ktpSelfiePath;

    @BindView(R.id.sp_list_provinsi)
    Spinner spListProvinsi;
    @BindView(R.id.sp_list_kota)
    Spinner spListkota;

    /**
     * Backs the province spinner through the same list object, so spinner position i is always
     * provinces.get(i). It is filled once, by loadProvinces in loadDataSpinner.
     */
    ArrayList<Province> provinces = new ArrayList<>();

    /**
     * Names the capture in progress, either "selfie" or "ktp_selfie". It is read again after the
     * camera returns, to rebuild the file path, and again inside the upload callback, to choose
     * which filename field is filled.
     */
    String photoType = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 is the one dispatchTakePictureIntent uses. The camera wrote straight
            // to the EXTRA_OUTPUT file, so the path is rebuilt from photoType and nothing is read
            // from data.
            if (requestCode == 1) {
                upload_image(getImagePath(photoType));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoType", photoType);
        outState.putString("selfiePhotoPath", selfiePhotoPath);
        outState.putString("ktpSelfiePath", ktpSelfiePath);
    }

    @OnClick(R.id.btn_upload_photo_2)
    public void onCLickUploadAssigment() {
        // This handler, bound to btn_upload_photo_2, is the one that fills ktpSelfiePath.
        photoType = "ktp_selfie";
        dispatchTakePictureIntent(photoType);
    }

    @OnClick(R.id.et_tgl_lahir)
    public void onClickBornDate() {

        Calendar now = Calendar.getInstance();
        // The picker opens on today's date, and the chosen date comes back through onDateSet.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );

        dpd.dismissOnPause(true);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");

    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {


        this.username = etUsername.getText().toString();
        this.password = etPassword.getText().toString();
        this.passwordConfirmation = etPasswordConfirmation.getText().toString();
        this.fullName = etName.getText().toString();
        this.email = etEmail.getText().toString();
        // The user types the number without a country code, so "8123456789" is stored as
        // "628123456789". validasi rejects input that already begins with 0 or 62.
        this.phone = "62" + etNoHp.getText().toString();
        this.birthPlace = etBornPlace.getText().toString();
        this.birthDate = etBornDate.getText().toString();
        this.address = etAddress.getText().toString();
        if (spListkota.getSelectedItem() == null) {
            Toast.makeText(Register2Activity.this, getString(R.string.field_is_required), Toast.LENGTH_SHORT).show();
            return;
        }
        this.city = spListkota.getSelectedItem().toString();
        // Province is sent as the spinner item's text, not as the id kept in selectedProvinceId.
        // City is the plain town name that loadCities put in the list.
        this.province = spListProvinsi.getSelectedItem().toString();


        // validasi reads most fields again straight from the views. It reports every failing rule
        // before returning, so the user sees all errors at once.
        if(validasi()){
            submitData();
        }

    }

    @OnClick(R.id.tv_tos)
    public void onClickTos() {
        startActivity(new Intent(this, TermConditions.class));
    }


    @OnClick(R.id.btn_upload_photo_1)
    public void onClickUploadKtp() {
        // This handler, bound to btn_upload_photo_1, is the one that fills selfiePhotoPath.
        photoType = "selfie";
        dispatchTakePictureIntent(photoType);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoType = savedInstanceState.getString("photoType", "");
            selfiePhotoPath = savedInstanceState.getString("selfiePhotoPath");
            ktpSelfiePath = savedInstanceState.getString("ktpSelfiePath");
        }
        setContentView(R.layout.activity_register2);
        // Fields must be bound before loadDataSpinner touches the spinners.
        ButterKnife.bind(this);

        this.getSupportActionBar().setTitle("Pendaftaran Member");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

        // The progress dialog exists before loadDataSpinner runs, because picking a province calls
        // loadCities, which shows the dialog.
        localStorage = new SessionStore(this);


        loadDataSpinner();
    }

    private void upload_image(String path) {

        // The full-size camera file is scaled before encoding. The result always goes to the same
        // DCIM file, which is overwritten on every capture.
        String path_resize = resizePhoto(path);
        if (path_resize == null) {
            Toast.makeText(Register2Activity.this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }

        // The encoded bytes of the scaled file are sent inline as a data URI string, not as a
        // multipart file.
        final String data_img = BytesUtil.fileToBase64(path_resize);


        Call<FileResponse> response = ApiFactory
                .getSaWebReportApi()
                .uploadVerificationImage(getString(R.string.app_api_key_2),
                        "data:image/jpeg;base64," + data_img);

        progressDialog.show();
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        response.enqueue(new Callback<FileResponse>() {
            @Override
            public void onResponse(Call<FileResponse> call, Response<FileResponse> fileResponseResponse) {

                if (fileResponseResponse.isSuccessful()) {

                    if (fileResponseResponse.body() != null) {
                        // An errorCode of 0 means the server stored the image. The filename lands
                        // in the field matching photoType at the moment the response arrives.
                        if (fileResponseResponse.body().getErrorCode() == 0) {


                            if(photoType.equals("selfie")){
                                selfiePhotoPath =  fileResponseResponse.body().getFilename();
                            }
                            else if(photoType.equals("ktp_selfie"))
                            {
                                ktpSelfiePath =  fileResponseResponse.body().getFilename();
                            }

                            Toast.makeText(Register2Activity.this, fileResponseResponse.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Register2Activity.this, "ERROR", Toast.LENGTH_SHORT).show();

                        }
                    }
                } else {
                    Toast.makeText(Register2Activity.this, "Error", Toast.LENGTH_SHORT).show();
                }

                // Reached on every onResponse path, including a successful response with a null
                // body.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<FileResponse> call, Throwable t) {
                progressDialog.dismiss();
                Log.e(logTag, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Decodes the file at imagePath, scales it through ImageUtils.scaleBitmap with 300, and writes
     * a PNG to DCIM/register_resize.png. It returns that path, or null if the write failed.
     */
    private String resizePhoto(String imagePath) {
        File externalPublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        Bitmap resizePhoto = BitmapFactory.decodeFile(imagePath);
        Bitmap scaleImage = ImageUtils.scaleBitmap(resizePhoto, 300);

        File fileResizePhoto = new File(externalPublicDirectory, "register_resize.png");

        try {

            FileOutputStream out = new FileOutputStream(fileResizePhoto);
            scaleImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Both bitmaps are released once the PNG is written, since neither is used again.
            resizePhoto.recycle();
            scaleImage.recycle();
        } catch (Exception e) {
            Log.e(logTag, "resizePhoto: " + e.getMessage());
            return null;
        }

        return fileResizePhoto.getAbsolutePath();

    }

    /**
     * Starts the camera only if some app can handle the capture intent. The target file is passed
     * as a FileProvider URI, whose authority must match a provider declared for this app, so the
     * camera app can write into this app's storage.
     */
    private void dispatchTakePictureIntent(String photoFlag) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile(photoFlag);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.dorvara.ppni.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // onActivityResult checks request code 1.
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Must build exactly the path createImageFile gives for the same name, or the upload reads the
     * wrong file. For example, "selfie" becomes <external files>/Pictures/selfie.jpg.
     */
    private String getImagePath(String imageName) {
        String mCurrentPhotoPath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + imageName + ".jpg";
        return mCurrentPhotoPath;
    }

    /**
     * Returns only a File object; nothing is created on disk. The fixed name per photo type means
     * a retake overwrites the earlier capture.
     */
    private File createImageFile(String imageNames) throws IOException {
        // Create an image file name
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir + "/" + imageNames + ".jpg");
        return image;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The Up arrow simply closes the form.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the values copied by onClickSubmit together with both upload filenames. It is meant to
     * run only after validasi has passed.
     */
    public void submitData() {

        progressDialog.show();

        ApiFactory
                .getSaWebReportApi()
                .registerVerification(getString(R.string.app_api_key_2),
                        getString(R.string.api_secret_key),
                        username,
                        password,
                        fullName,
                        phone,
                        email,
                        birthPlace,
                        birthDate,
                        address,
                        city,
                        province,
                        selfiePhotoPath,
                        ktpSelfiePath
                )
                .enqueue(new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> status) {

                        if (status.isSuccessful() && status.body() != null) {
                            Status stat = status.body();

                            progressDialog.dismiss();

                            // An errorCode of 0 means the member was registered, so the form
                            // closes. Any other code keeps the form open and shows the server's
                            // message.
                            if (stat.getErrorCode() == 0) {

                                finish();
                                Toast.makeText(Register2Activity.this, status.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Register2Activity.this, status.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(Register2Activity.this, "ERROR", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        Log.e(logTag, "onFailure: " + t.getMessage());

                        Toast.makeText(Register2Activity.this, "ERROR", Toast.LENGTH_SHORT).show();

                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * monthOfYear is zero-based, hence the +1. For example, 5 January 1990 arrives as (1990, 0,
     * 5): month "1" becomes "01" and day "5" becomes "05", giving "05-01-1990".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        String day = String.valueOf(dayOfMonth);
        String month = String.valueOf(monthOfYear + 1);

        // Zero-pad day and month to two digits (dd-MM-yyyy)
        if (monthOfYear < 9) {
            month = "0" + month;
        }

        if (dayOfMonth <= 9) {
            day = "0" + day;
        }
        String date = day + "-" + month + "-" + year;
        etBornDate.setText(date);
    }

    /**
     * Replaces the city spinner's contents with the towns of provId. An error string of "0" means
     * success. On any other result, or on failure, the previous city list stays.
     */
    public void loadCities(String provId) {

        progressDialog.show();
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        progressDialog.setCancelable(false);

        Call<ListResponse> kota = ApiFactory.getSaWebReportApi().getTowns(getString(R.string.app_api_key_2), provId);

        ArrayList<String> cityNames = new ArrayList<>();

        kota.enqueue(new Callback<ListResponse>() {
            @Override
            public void onResponse(Call<ListResponse> call, Response<ListResponse> listResponseResponse) {

                if (listResponseResponse.body() != null && listResponseResponse.body().getError().equals("0")) {

                    progressDialog.dismiss();
                    cityNames.clear();

                    for (Town town : listResponseResponse.body().getData()) {
                        cityNames.add(town.getTownName());
                    }

                    // A fresh adapter each time resets the city selection to the first town.
                    ArrayAdapter<String> adapterKota = new ArrayAdapter<>(Register2Activity.this, android.R.layout.simple_list_item_1, cityNames);
                    spListkota.setAdapter(adapterKota);
                } else {
                    progressDialog.dismiss();
                }


            }

            @Override
            public void onFailure(Call<ListResponse> call, Throwable t) {

                Log.e(logTag, "onFailure: " + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    public void loadDataSpinner() {
        // Provinces are added synchronously before the adapter wraps the list, so the spinner
        // holds all 34 entries at once.
        loadProvinces();

        ArrayAdapter<Province> adapterProv = new ArrayAdapter<>(
                this, android.R.layout.simple_list_item_1, provinces);
        spListProvinsi.setAdapter(adapterProv);

        // Reload the city list whenever another province is picked
        spListProvinsi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The id is looked up by position in the same list the adapter shows.
                selectedProvinceId = provinces.get(i).getId();

                loadCities(selectedProvinceId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Expects onClickSubmit to have set username first, since it is dereferenced directly. Every
     * rule runs without an early return, and the result is true only if none failed.
     */
    public boolean validasi()
    {
        boolean hasil = true;

        if (username.isEmpty()) {
            etUsername.setError(getString(R.string.field_is_required));
            hasil = false;
        }
        // Empty input gets the field error instead, so "abc" triggers only this message.
        if(! (username.isEmpty()) && (username.length() < 5))
        {
            Toast.makeText(Register2Activity.this, "Jumlah karakter username minimal 5", Toast.LENGTH_SHORT).show();

            hasil = false;
        }
        if (etPassword.getText().toString().isEmpty()) {
            etPassword.setError(getString(R.string.field_is_required));
            hasil = false;
        }

        if (etPasswordConfirmation.getText().toString().isEmpty()) {
            etPasswordConfirmation
                    .setError(getString(R.string.field_is_required));
            hasil = false;
        }

        // Reads the passwords again, so the comparison uses the current text.
        this.password = etPassword.getText().toString();
        this.passwordConfirmation = etPasswordConfirmation.getText().toString();

        // The mismatch check runs only when both fields are filled, so an empty field does not
        // also produce a mismatch message.
        if (!password.isEmpty() &&
                !passwordConfirmation.isEmpty()) {
            if (!password.equals(passwordConfirmation)) {

                Toast.makeText(Register2Activity.this, "Password tidak sesuai", Toast.LENGTH_SHORT).show();
                hasil = false;
            }
        }

        if (etEmail.getText().toString().isEmpty()) {
            etEmail.setError(getString(R.string.field_is_required));
            hasil = false;
        }
        if (etNoHp.getText().toString().isEmpty()) {
            etNoHp.setError(getString(R.string.field_is_required));
            hasil = false;
        }

        if (etName.getText().toString().isEmpty()) {
            etName.setError(getString(R.string.field_is_required));
            hasil = false;
        }
        if (etBornPlace.getText().toString().isEmpty()) {
            etBornPlace.setError(getString(R.string.field_is_required));
            hasil = false;
        }
        if (etBornDate.getText().toString().isEmpty()) {
            etBornDate.setError(getString(R.string.field_is_required));
            hasil = false;
        }
        if (etAddress.getText().toString().isEmpty()) {
            etAddress.setError(getString(R.string.field_is_required));
            hasil = false;
        }


        // This check also runs on empty input. The later setError replaces the "required" text on
        // the same field.
        if (!InputValidator.isValidEmail(etEmail.getText().toString().toLowerCase())) {
            etEmail.setError("Invalid Email");
            hasil = false;
        }

        // The number is sent with a "62" prefix, so it must not start with 0 or 62 itself
        String nomorHp = etNoHp.getText().toString();
        if (!nomorHp.isEmpty()) {
            // "0812…" fails here and "62812…" fails the next check. A single-character entry is
            // compared whole, which avoids substring(0, 2) going past the end.
            String kodeNegara = nomorHp.substring(0, 1);
            if (kodeNegara.equals("0")) {
                Toast.makeText(Register2Activity.this, "NO Telp/HP tanpa di awali 0", Toast.LENGTH_SHORT).show();
                hasil = false;
            }

            kodeNegara = nomorHp.length() >= 2 ? nomorHp.substring(0, 2) : nomorHp;
            if (kodeNegara.equals("62")) {
                Toast.makeText(Register2Activity.this, "NO Telp/HP tanpa di awali 62", Toast.LENGTH_SHORT).show();
                hasil = false;
            }
        }

        // Both photos must have been uploaded successfully, in either order.
        if(selfiePhotoPath == null || ktpSelfiePath == null)
        {
            hasil = false;
            Toast.makeText(Register2Activity.this, "Silahkan Upload Photo", Toast.LENGTH_SHORT).show();
        }


        return hasil;
    }


    /**
     * Appends without clearing, so each call adds another 34 entries. The string ids are what
     * loadCities sends to getCities.
     */
    public void loadProvinces() {
        Province prov = new Province("1", "DKI JAKARTA");
        provinces.add(prov);

        prov = new Province("2", "BANTEN");
        provinces.add(prov);

        prov = new Province("3", "JAWA BARAT");
        provinces.add(prov);

        prov = new Province("4", "SUMATERA UTARA");
        provinces.add(prov);

        prov = new Province("5", "NANGGROE ACEH DARUSSALAM (NAD)");
        provinces.add(prov);

        prov = new Province("6", "SUMATERA BARAT");
        provinces.add(prov);

        prov = new Province("7", "RIAU");
        provinces.add(prov);

        prov = new Province("8", "KEPULAUAN RIAU");
        provinces.add(prov);

        prov = new Province("9", "SUMATERA SELATAN");
        provinces.add(prov);

        prov = new Province("10", "BANGKA BELITUNG");
        provinces.add(prov);

        prov = new Province("11", "LAMPUNG");
        provinces.add(prov);

        prov = new Province("12", "JAMBI");
        provinces.add(prov);

        prov = new Province("13", "BENGKULU");
        provinces.add(prov);

        prov = new Province("14", "JAWA TENGAH");
        provinces.add(prov);

        prov = new Province("15", "DI YOGYAKARTA");
        provinces.add(prov);

        prov = new Province("16", "JAWA TIMUR");
        provinces.add(prov);

        prov = new Province("17", "KALIMANTAN SELATAN");
        provinces.add(prov);

        prov = new Province("18", "KALIMANTAN TENGAH");
        provinces.add(prov);

        prov = new Province("19", "KALIMANTAN TIMUR");
        provinces.add(prov);

        prov = new Province("20", "KALIMANTAN UTARA");
        provinces.add(prov);

        prov = new Province("21", "KALIMANTAN BARAT");
        provinces.add(prov);

        prov = new Province("22", "BALI");
        provinces.add(prov);

        prov = new Province("23", "NUSA TENGGARA BARAT (NTB)");
        provinces.add(prov);

        prov = new Province("24", "NUSA TENGGARA TIMUR (NTT)");
        provinces.add(prov);

        prov = new Province("25", "SULAWESI SELATAN");
        provinces.add(prov);

        prov = new Province("26", "SULAWESI BARAT");
        provinces.add(prov);

        prov = new Province("27", "SULAWESI TENGGARA");
        provinces.add(prov);

        prov = new Province("28", "SULAWESI TENGAH");
        provinces.add(prov);

        prov = new Province("29", "SULAWESI UTARA");
        provinces.add(prov);

        prov = new Province("30", "GORONTALO");
        provinces.add(prov);

        prov = new Province("31", "MALUKU");
        provinces.add(prov);

        prov = new Province("32", "MALUKU UTARA");
        provinces.add(prov);

        prov = new Province("33", "PAPUA");
        provinces.add(prov);

        prov = new Province("34", "PAPUA BARAT");
        provinces.add(prov);


    }
}
