/*
 * Shows a profile-editing form, fills it from SessionStore, uploads a photo picked from the
 * gallery and posts the edited profile to the server. onCreate binds the views, sorts the province
 * array and only then fills the form, so spinner positions and array indexes match. The photo path
 * runs from the upload button to the gallery pick (request code 100), then onActivityResult, a PNG
 * resize, Base64 encoding and an asynchronous Retrofit call. Submitting copies every field into
 * the activity's String fields, which UpdateProfileTask reads on a background thread to build,
 * encrypt and post the request before writing the values back to the session.
 */
package com.dorvara.ppni.screen.editProfile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.billing.data.model.ErrorResponse;
import com.dorvara.ppni.R;
import com.dorvara.ppni.util.BytesUtil;
import com.dorvara.ppni.util.CryptoHelper;
import com.dorvara.ppni.util.ImageUtils;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.response.DataResponse;
import com.dorvara.ppni.data.response.profile.ProfileInfo;
import com.dorvara.ppni.data.response.profile.ResultWrapper;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.main.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

public class EditProfileActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.et_full_name)
    EditText etFullName;

    @BindView(R.id.et_bank)
    EditText etBank;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.et_born_date)
    EditText etBornDate;

    @BindView(R.id.et_born_place)
    EditText etBornPlace;

    @BindView(R.id.et_postcode)
    EditText etPostCode;

    @BindView(R.id.et_email)
    EditText etMail;

    @BindView(R.id.et_town)
    EditText etTown;

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.et_province)
    EditText etProvince;

    @BindView(R.id.sp_provinsi)
    Spinner spListProvinsi;

    /**
     * Snapshot of the form taken by onClickSubmit on the UI thread just before UpdateProfileTask
     * starts; the task's doInBackground reads these, not the views.
     */
    String fullName, bank, phoneNumber, bornDate, bornPlace, postCode, email, town, address, province;

    private String tag = "EditProfile";

    SessionStore userSession;

    /**
     * One CryptoHelper instance is reused for every submission.
     */
    CryptoHelper encryptor = new CryptoHelper();

    /**
     * Shared by the photo upload and the profile update; each path dismisses it on every outcome.
     */
    ProgressDialog progressDialog;

    Calendar calendar = Calendar.getInstance();

    /**
     * Listed order is not display order: setupProvinceList sorts this array in place, and fillForm
     * matches a saved province by exact string equality against the sorted entries.
     */
    String[] provinces = {"DKI JAKARTA", "BANTEN", "JAWA BARAT", "SUMATERA UTARA", "NANGGROE ACEH DARUSSALAM (NAD)",
            "SUMATERA BARAT", "RIAU", "KEPULAUAN RIAU", "SUMATERA SELATAN", "BANGKA BELITUNG", "LAMPUNG", "JAMBI",
            "BENGKULU", "JAWA TENGAH", "DI YOGYAKARTA", "JAWA TIMUR", "KALIMANTAN SELATAN", "KALIMANTAN TENGAH",
            "KALIMANTAN TIMUR", "KALIMANTAN UTARA", "KALIMANTAN BARAT", "BALI", "NUSA TENGGARA BARAT (NTB)",
            "NUSA TENGGARA TIMUR (NTT)", "SULAWESI SELATAN", "SULAWESI BARAT", "SULAWESI TENGGARA", "SULAWESI TENGAH",
            "SULAWESI UTARA", "GORONTALO", "MALUKU", "MALUKU UTARA", "PAPUA", "PAPUA BARAT"};

    String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        userSession = new SessionStore(this);
        progressDialog = new ProgressDialog(this);
        // Must run after setContentView so the views exist, and before setupProvinceList and
        // fillForm, which use the bound views.
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("Edit Profile");
        // Sorting has to happen before fillForm, because the index fillForm finds in the array is
        // used directly as the spinner position.
        setupProvinceList();
        fillForm();

    }

    /**
     * Turns a MediaStore content Uri into a file path by querying its DATA column and reading the
     * first row; the cursor is closed in finally whether or not the read throws.
     */
    private String getPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void uploadPhoto(String photoPath) {
        // Resizing writes a separate PNG copy, so the original picked file is never modified.
        String resizedPath = resizeImage(photoPath);
        if (resizedPath == null) {
            Toast.makeText(EditProfileActivity.this, "Fail", Toast.LENGTH_SHORT).show();
            return;
        }
        // The whole resized file is sent inline as a Base64 string rather than as a multipart
        // upload.
        String bytesString = BytesUtil.fileToBase64(resizedPath);

        // Uses the second API key resource and the session's user id, not the encrypted envelope
        // used for the profile update.
        Call<DataResponse> call = ApiFactory.getSaWebReportApi().updateUserImage(getString(R.string.app_api_key_2), userSession.getId(), bytesString);
        progressDialog.show();
        progressDialog.setMessage(getString(R.string.progess_dialog_title));
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // Only the HTTP status is checked; the DataResponse body is not inspected, so any
                // 2xx counts as success.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    Toast.makeText(EditProfileActivity.this, "OK", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(EditProfileActivity.this, "Fail", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                progressDialog.dismiss();
                // Network or conversion failures show the throwable's own message instead of
                // "Fail".
                Toast.makeText(EditProfileActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Decodes the picked image, scales it via ImageUtils.scaleBitmap and writes it as
     * DCIM/resize.png, returning that absolute path or null on any exception. The same file name
     * is reused, so each call overwrites the previous resized image.
     */
    private String resizeImage(String photoPath) {

        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Bitmap originalImage = BitmapFactory.decodeFile(photoPath);
        Bitmap resizeImage = ImageUtils.scaleBitmap(originalImage, 100);
        File file = new File(pictureDirectory, "resize.png");
        FileOutputStream outputStream = null;

        try {

            outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument does not change the output size.
            resizeImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // Both bitmaps are released only after a successful write; on the exception path they
            // are left for the garbage collector.
            originalImage.recycle();
            resizeImage.recycle();
        } catch (Exception e) {
            return null;
        } finally {
            // Closes the stream again in case writing threw before the explicit close above; a
            // second close on an already closed FileOutputStream has no effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return file.getAbsolutePath();

    }

    public void setupProvinceList() {
        // Sorts lexicographically in place, for example "BALI" before "BANGKA BELITUNG" before
        // "BANTEN", and this order persists for the activity's lifetime.
        Arrays.sort(provinces);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, provinces);
        spListProvinsi.setAdapter(arrayAdapter);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String yearS = String.valueOf(year);
        String dayOfMonthS = String.valueOf(dayOfMonth);

        int monthN = monthOfYear + 1;
        String monthS = String.valueOf(monthN);

        //if one digit, add "0" in front
        if (monthOfYear < 9) {
            monthS = "0" + monthS;
        }

        if (dayOfMonth <= 9) {
            dayOfMonthS = "0" + dayOfMonthS;
        }

        etBornDate.setText(yearS + "-" + monthS + "-" + dayOfMonthS);

    }

    /**
     * Rejects only numbers starting with "0"; an empty field or any other prefix passes. A toast
     * is shown on rejection.
     */
    public boolean validatePhoneNumber() {
        boolean valid = true;
        String phoneNumber = etPhoneNumber.getText().toString();

        if (phoneNumber.startsWith("0")) {
            valid = false;
            Toast.makeText(this, "NO Telp/HP harus di awali 62", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    public void fillForm() {

        // Alternate email and phone values are used only when the primary session values are
        // empty; the later blocks overwrite these fields whenever the primary values exist.
        if (userSession.getEmail().isEmpty() && !userSession.getStrukEmail().isEmpty()) {
            etMail.setText(userSession.getStrukEmail());
        }

        if (userSession.getHp().isEmpty() && !userSession.getStrukTelp().isEmpty()) {
            etPhoneNumber.setText(userSession.getStrukTelp());
        }

        if (!userSession.getName().isEmpty()) {
            etFullName.setText(userSession.getName());
        }

        if (!userSession.getEmail().isEmpty()) {
            etMail.setText(userSession.getEmail());
        }

        if (!userSession.getHp().isEmpty()) {
            etPhoneNumber.setText(userSession.getHp());
        }

        if (!userSession.getBornDate().isEmpty()) {
            etBornDate.setText(userSession.getBornDate());
        }
        if (!userSession.getBornPlace().isEmpty()) {
            etBornPlace.setText(userSession.getBornPlace());
        }
        if (!userSession.getPostcode().isEmpty()) {
            etPostCode.setText(userSession.getPostcode());
        }
        if (!userSession.getTown().isEmpty()) {
            etTown.setText(userSession.getTown());
        }
        if (!userSession.getAddress().isEmpty()) {
            etAddress.setText(userSession.getAddress());
        }
        if (!userSession.getProvince().isEmpty()) {
            // select the saved province, or the first entry if it is not in the list
            int provinceIndex = 0;

            for (int i = 0; i < provinces.length; i++) {
                if (provinces[i].equals(userSession.getProvince())) {
                    provinceIndex = i;
                    break;
                }
            }
            spListProvinsi.setSelection(provinceIndex);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code passed by onClickBtnUploadPhoto; a cancelled pick returns a
        // result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK && requestCode == 100) {
            photoPath = getPathFromUri(data.getData());
            uploadPhoto(photoPath);
        }
    }

    @OnClick(R.id.et_born_date)
    public void onClickBornDate() {
        Calendar now = Calendar.getInstance();
        // The picker always opens at today's date, not at the birth date already in the field.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                EditProfileActivity.this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));

        // The dialog closes when the activity pauses instead of being restored afterwards.
        dpd.dismissOnPause(true);
        dpd.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @OnClick(R.id.btn_upload_photo)
    public void onClickBtnUploadPhoto() {
        Intent getPictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // If no app can handle ACTION_PICK for images, the tap does nothing.
        if (getPictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(getPictureIntent, 100);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        fullName = etFullName.getText().toString();
        email = etMail.getText().toString();
        // Bank is always sent as this constant (upper-cased later to "NONE"); the etBank field is
        // not read.
        bank = "none";
        phoneNumber = etPhoneNumber.getText().toString();
        bornDate = etBornDate.getText().toString();
        bornPlace = etBornPlace.getText().toString();
        postCode = etPostCode.getText().toString();
        town = etTown.getText().toString();
        address = etAddress.getText().toString();
        // The selected item comes from the sorted provinces array, so it is one of those exact
        // strings.
        province = spListProvinsi.getSelectedItem().toString();

        if (validatePhoneNumber()) {
            // replace removes every "+", not just a leading one: "+6281234" becomes "6281234".
            if (phoneNumber.startsWith("+")) {
                phoneNumber = phoneNumber.replace("+", "");
            }
            new UpdateProfileTask().execute();
        }
    }

    /**
     * Runs the profile update off the UI thread. Returns the server's ErrorResponse, or null when
     * the call failed or returned no body.
     */
    private class UpdateProfileTask extends AsyncTask<Void, Void, ErrorResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.progess_dialog_title));
            progressDialog.show();
        }

        @Override
        protected ErrorResponse doInBackground(Void... voids) {

            // build up request body
            ProfileInfo request = new ProfileInfo();
            // Credentials come from the session, not the form; the edited values come from the
            // fields captured in onClickSubmit.
            request.setAct("profile_update");
            request.setUsername(userSession.getUsername());
            request.setPassword(userSession.getPassword());
            request.setName(fullName);
            request.setPhoneNumber(phoneNumber);
            request.setBank(bank.toUpperCase());
            request.setMail(email);
            request.setBornPlace(bornPlace);
            request.setBornDate(bornDate);
            request.setTown(town);
            request.setProvince(province);
            request.setAddress(address);
            request.setPostCode(postCode);

            // encrypt the request
            ResultWrapper envelope = new ResultWrapper();
            envelope.setResult(request);
            String secureString = "";
            try {
                // The whole ResultWrapper, as rendered by its toString, is encrypted and
                // hex-encoded. If encryption throws, the stack trace is printed and secureString
                // keeps its initial value, which is still posted.
                String encryptedString = CryptoHelper.bytesToHex(encryptor.encrypt(envelope.toString()));
                secureString = new String(encryptedString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Call<ErrorResponse> call = ApiFactory.getPreprodApi().postSecureRecord(getString(R.string.app_api_key), secureString, userSession.getImei());

            try {
                // A synchronous execute is used because this already runs on the AsyncTask's
                // worker thread.
                Response<ErrorResponse> response = call.execute();
                // The session is updated whenever the HTTP call succeeds with a body, before
                // onPostExecute checks the body's error code, so a server-side rejection still
                // updates the stored values.
                if ((response.isSuccessful()) && (response.body() != null)) {
                    userSession.setName(fullName);
                    userSession.setHp(phoneNumber);
                    userSession.setEmail(email);
                    userSession.setBornPlace(bornPlace);
                    userSession.setBornDate(bornDate);
                    userSession.setTown(town);
                    userSession.setProvince(province);
                    userSession.setAddress(address);
                    userSession.setPostcode(postCode);

                    return response.body();
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ErrorResponse profileUpdateResponse) {
            super.onPostExecute(profileUpdateResponse);

            progressDialog.dismiss();
            // A null result means an HTTP error, an empty body or an IOException; the dialog
            // closes without any message.
            if (profileUpdateResponse == null) {
                return;
            }
            // Error code "0" is treated as success: the server's message is shown and the user
            // returns to MainActivity.
            if (profileUpdateResponse.getError().equals("0")) {
                Toast.makeText(EditProfileActivity.this, profileUpdateResponse.getMessage(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(EditProfileActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, and
                // finish closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            } else {
                Toast.makeText(EditProfileActivity.this, profileUpdateResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
