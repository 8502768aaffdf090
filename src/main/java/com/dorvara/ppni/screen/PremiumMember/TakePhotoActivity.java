/*
 * Lets the user capture two pictures with the camera app, a photo and an identity image, then
 * shrink them, preview them and upload both. Each capture goes to a fixed file named from the
 * username and image type in the app's external pictures directory, passed to the camera as a
 * FileProvider URI. When the camera returns, onActivityResult recompresses that file in place and
 * shows a small preview. Submit then rebuilds the same paths and uploads each file as a multipart
 * request. Only a successful identity upload moves on to PremiumTypeActivity.
 */
package com.dorvara.ppni.screen.PremiumMember;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.util.ImageUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class TakePhotoActivity extends AppCompatActivity {
    private static String TAG = "TakePhoto";

    @BindView(R.id.iv_foto_preview)
    ImageView ivPhotoPreview;

    @BindView(R.id.iv_ktp_preview)
    ImageView ivIdentityPreview;

    SessionStore session;

    /**
     * Builds the path without creating the file; the camera app writes it. The name is fixed per
     * user and type, so a new capture replaces the previous one. For example, user1 and "photo"
     * give <pictures dir>/user1_photo.jpg.
     */
    private File createImageFile(String imageType) throws IOException {
        String imageName = session.getUsername() + "_" + imageType;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir + "/" + imageName + ".jpg");
        return image;
    }

    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE. The target file goes to the camera
     * as EXTRA_OUTPUT through a content URI from FileProvider. That authority must match a
     * provider declared for the app, or getUriForFile throws. Request code 1 tells
     * onActivityResult to treat the result as the photo.
     */
    private void launchPhotoCapture(String imageType) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile(imageType);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.dorvara.ppni.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Same steps as launchPhotoCapture, but with request code 2, which onActivityResult maps to
     * the identity image.
     */
    private void launchIdentityCapture(String imageType) {
        Intent takeIdentityIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takeIdentityIntent.resolveActivity(getPackageManager()) != null) {
            File identityFile = null;
            try {
                identityFile = createImageFile(imageType);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (identityFile != null) {
                Uri identityURI = FileProvider.getUriForFile(this,
                        "com.dorvara.ppni.fileprovider",
                        identityFile);
                takeIdentityIntent.putExtra(MediaStore.EXTRA_OUTPUT, identityURI);
                startActivityForResult(takeIdentityIntent, 2);
            }
        }
    }

    /**
     * Rebuilds exactly the path createImageFile uses for the same type. Compression, preview and
     * upload all find the captured file this way, so the two methods must stay in step.
     */
    private String getImagePath(String imageType) {
        String imageName = session.getUsername() + "_" + imageType;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir + "/" + imageName + ".jpg");
        String imagePath = image.getAbsolutePath();
        return imagePath;
    }

    /**
     * Decodes the captured file, passes it with 750 to ImageUtils.scaleBitmap, and rewrites the
     * same file as a JPEG at quality 60.
     */
    public void compressAndSave(String imageName) {
        String imagePath = getImagePath(imageName);
        // For a plain absolute path such as /x/Pictures/user1_photo.jpg, getPath returns the same
        // path, so decodeFile and destination both refer to the captured file.
        Uri imageUri = Uri.parse(imagePath);
        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
        Bitmap scaledBitmap = ImageUtils.scaleBitmap(bitmap, 750);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The new JPEG is built in memory from the already decoded bitmap before the same file is
        // opened for writing, since opening it truncates the original.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
        File destination = new File(imageUri.getPath());
        try {
            destination.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(destination);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fo != null) {
            try {
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file plus four text parts: the two keys from string resources, the session id, and
     * type ("self" or "identity"). Each call is queued separately, so its own callback reports on
     * that file alone.
     */
    public void uploadImage(String imagePath, final String type) {
        final File file = new File(imagePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody app_key =
                RequestBody.create(MediaType.parse("text/plain"), getString(R.string.app_api_key_2));
        RequestBody api_key =
                RequestBody.create(MediaType.parse("text/plain"), getString(R.string.api_secret_key));
        RequestBody uid =
                RequestBody.create(MediaType.parse("text/plain"), session.getId());
        RequestBody uidBody =
                RequestBody.create(MediaType.parse("text/plain"), type);

        // the part name also carries the file name of the multipart upload
        Map<String, RequestBody> bodies = new HashMap<>();
        // For a file user1_photo.jpg the key is userfile"; filename="user1_photo.jpg, and Retrofit
        // wraps it in name="…". The header becomes form-data; name="userfile";
        // filename="user1_photo.jpg".
        bodies.put("userfile\"; filename=\"" + file.getName(), requestFile);

        Call<ResponseBody> callImgBody = ApiFactory.getSaWebReportApi().uploadReferralImage(app_key, api_key, uid, uidBody, bodies);
        callImgBody.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A successful status with a body shows a toast. Only the identity upload then
                // opens PremiumTypeActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen;
                // the self upload just toasts.
                if (response.isSuccessful()) {
                    ResponseBody bodyResponse = response.body();
                    if (bodyResponse != null) {
                        Toast.makeText(TakePhotoActivity.this, "Upload Berhasil", Toast.LENGTH_SHORT).show();
                        if(type.equals("identity")) {
                            Intent intent = new Intent(TakePhotoActivity.this, PremiumTypeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    Toast.makeText(TakePhotoActivity.this, "Gagal", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is only logged; no toast is shown and the screen stays.
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            compressAndSave("photo");
            Picasso.with(this)
                    .load(new File(getImagePath("photo")))
                    .resize(24, 24)
                    .into(ivPhotoPreview);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK){
            compressAndSave("identity");
            Picasso.with(this)
                    .load(new File(getImagePath("identity")))
                    .resize(24, 24)
                    .into(ivIdentityPreview);
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TakePhotoActivity.this);
        builder.setTitle("Anda yakin untuk keluar? ");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(TakePhotoActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    @OnClick(R.id.btn_upload_foto)
    public void onClickUploadPhoto() {
        launchPhotoCapture("photo");
    }

    @OnClick(R.id.btn_upload_kartu)
    public void onClickUploadIdentitas() {
        launchIdentityCapture("identity");
    }

    /**
     * Both uploads are queued back to back and can finish in either order. The screen is left only
     * once the identity upload succeeds, whatever happens to the self upload.
     */
    @OnClick(R.id.btn_submit)
    public void onClickButtonSubmit() {
        String photoPath = getImagePath("photo");
        String identityPath = getImagePath("identity");
        uploadImage(photoPath,"self");
        uploadImage(identityPath, "identity");
    }

    /**
     * session must be set here before any button handler runs, since every image path is built
     * from its username.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);

        ButterKnife.bind(this);
        session = new SessionStore(this);
    }
}
