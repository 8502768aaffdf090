/*
 * Drives the account screens end to end under Robolectric. A test logs in through AppTestCase,
 * opens a screen from the menu or a tap, fills its fields and taps its buttons. It then checks the
 * toasts, whether the screen finished, the agent JSON the backend keeps and the SessionStore.
 * Screens are not built directly: each tap records an intent, and follow reads it back and
 * launches it, so the intent's extras reach the screen. Gallery.picture and the WebView provider
 * set by installWebView are static and shared across calls; removeWebView clears the provider
 * after every test.
 */
package com.dorvara.ppni.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.ResetPasswordActivity;
import com.dorvara.ppni.screen.TermConditions;
import com.dorvara.ppni.screen.changePassword.ChangePasswordActivity;
import com.dorvara.ppni.screen.deposit.DepositActivity;
import com.dorvara.ppni.screen.editProfile.EditProfileActivity;
import com.dorvara.ppni.screen.gopay.Guide2Activity;
import com.dorvara.ppni.screen.help.GuideActivity;
import com.dorvara.ppni.screen.help.PanduanPremiumActivity;
import com.dorvara.ppni.screen.main.HomeFragment;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.privacyPolicy.PrivacyPolicyActivity;
import com.dorvara.ppni.screen.register.Register2Activity;
import com.dorvara.ppni.screen.registerLira.DetailMemberActivity;
import com.dorvara.ppni.screen.settingStruk.SettingStrukActivity;
import com.dorvara.ppni.screen.supportCall.SupportCallActivity;
import com.dorvara.ppni.screen.supportChat.SupportChatServiceActivity;
import com.dorvara.ppni.screen.tos.TermOfServiceActivity;
import com.dorvara.ppni.screen.update.UpdateMemberActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** The account screens, opened from MainActivity's menu, the login form and the home screen. */
public class AccountTest extends AppTestCase {

    /**
     * JUnit builds a new test object for each test, so this starts null every time. open logs in
     * on first use, and a test that needs another agent assigns this field before calling open or
     * follow.
     */
    private MainActivity main;

    /** Logs in once, taps the menu item and opens the screen that it starts. */
    private <T extends Activity> T open(int menuItem, Class<T> screen) {
        main = main == null ? logIn() : main;
        shadowOf(main).clickMenuItem(menuItem);
        return follow(main, screen);
    }

    /**
     * Each call consumes the oldest intent the shadow recorded, so calls must follow the taps in
     * order. The class check fails the test when a tap opened some other screen.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Idling afterwards runs whatever the dialog's handler posted to the main looper, before the
     * test looks at the result.
     */
    private static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling before the tap lets ButterKnife's posted re-enable task run; without it, a second
     * click on the same screen would be ignored.
     */
    private static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /**
     * Returns null when the WebView never loaded a URL, which the offline case relies on.
     */
    private static String url(Activity screen, int webView) {
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    /** What the stand-in serves at a page's URL, which Robolectric's WebView does not load. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Read again on each call, so it shows the values after the app's last request was answered.
     */
    private JsonObject profile() {
        return backend.agent(USERNAME).getAsJsonObject("profile");
    }

    /** A camera or gallery app on the device answers the intent; DCIM exists, as on a phone. */
    private static void installAppFor(Context context, Intent intent) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "device.app";
        app.activityInfo.name = "App";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, app);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
    }

    /**
     * Writes a blank width by height bitmap as a JPEG at quality 90, creating any missing parent
     * folders first.
     */
    private static void writePicture(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The device's media store: the picked picture's file under the DATA column. */
    public static class Gallery extends ContentProvider {
        static File picture;

        /**
         * Ignores the projection and selection and answers one row whose DATA column holds
         * Gallery.picture's path, so that field must be set first.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture.getAbsolutePath()});
            return cursor;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The device's WebView as far as the app asks it (the file chooser's result); Robolectric has none. */
    private static void installWebView(boolean present) throws Exception {
        Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics");
        Class<?> provider = Class.forName("android.webkit.WebViewFactoryProvider");
        Object parser = Proxy.newProxyInstance(statics.getClassLoader(), new Class<?>[] {statics}, (p, m, args) ->
                (int) args[0] == Activity.RESULT_OK && args[1] != null ? new Uri[] {((Intent) args[1]).getData()} : null);
        Field instance = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance");
        instance.setAccessible(true);
        // Passing false stores null, so no provider is left in place.
        instance.set(null, present ? Proxy.newProxyInstance(provider.getClassLoader(), new Class<?>[] {provider},
                (p, m, args) -> parser) : null);
    }

    /**
     * The provider slot is static, so it is cleared after every test, whether or not the test
     * installed a provider.
     */
    @After
    public void removeWebView() throws Exception {
        installWebView(false);
    }

    /**
     * Counting toasts before the click lets the wait below react only to the toast this upload
     * shows.
     */
    private static void takePhoto(UpdateMemberActivity form, int button) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        click(form, button);
        Intent capture = shadowOf(form).getNextStartedActivity();
        // The test writes a 640 x 480 picture where the camera would. It uses the EXTRA_OUTPUT
        // URI's last path segment as the file name in the screen's Pictures folder, so that URI
        // must name a file there.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), 640, 480);
        // The result carries no data Intent, so the screen must find the picture through the
        // output URI alone.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Foto berhasil diunggah", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The form opens filled from the stored profile: the phone number shows without its leading
     * 62, and the province is preset.
     */
    @Test
    public void updateMemberSendsTheFilledFormWithBothPhotos() throws Exception {
        UpdateMemberActivity form = open(R.id.action_update_member, UpdateMemberActivity.class);
        assertEquals("81234567890", text(form, R.id.et_telepon));
        assertEquals("Sari Wulandari", text(form, R.id.et_nama_lengkap));
        assertEquals("JAWA BARAT", ((Spinner) form.findViewById(R.id.sp_list_provinsi)).getSelectedItem().toString());
        Spinner towns = form.findViewById(R.id.sp_list_kota);
        // The town list fills in later than the form, so the test waits for an adapter before
        // counting its five entries.
        waitUntil(() -> towns.getAdapter() != null);
        assertEquals(5, towns.getCount());

        installAppFor(form, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        takePhoto(form, R.id.btn_upload_photo_1);
        takePhoto(form, R.id.btn_upload_photo_2);
        // The number is typed without its prefix, and the profile below holds it with 62 in front:
        // 81299990000 becomes 6281299990000.
        type(form, R.id.et_telepon, "81299990000");
        click(form, R.id.btn_submit);
        waitUntil(form::isFinishing);
        assertEquals("Data member berhasil diperbarui", ShadowToast.getTextOfLatestToast());
        assertEquals("6281299990000", profile().get("CustomerPhoneNumber").getAsString());
        assertEquals("Bekasi", profile().get("CustomerTown").getAsString());
    }

    /**
     * A single submit reports every broken rule at once: a toast for the leading 0, a toast for
     * the missing photos, and a field error on the email.
     */
    @Test
    public void updateMemberRefusesPrefixedPhoneBadEmailAndMissingPhotos() {
        UpdateMemberActivity form = open(R.id.action_update_member, UpdateMemberActivity.class);
        type(form, R.id.et_telepon, "081299990000");
        type(form, R.id.et_email, "sari.contoh.id");
        click(form, R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("NO Telp/HP tanpa di awali 0"));
        assertTrue(ShadowToast.showedToast("Silahkan Upload Photo"));
        assertEquals("Invalid Email", ((TextView) form.findViewById(R.id.et_email)).getError().toString());
        // A leading 62 is refused too, so the number must start after the country code.
        type(form, R.id.et_telepon, "6281299990000");
        click(form, R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("NO Telp/HP tanpa di awali 62"));
        // Nothing is sent: the screen stays open and the stored number keeps its old value.
        assertFalse(form.isFinishing());
        assertEquals("6281234567890", profile().get("CustomerPhoneNumber").getAsString());
    }

    @Test
    public void resetPasswordFromTheLoginOpensItsPageOrTheOfflineText() {
        // The login form is used without logging in, so main stays null in this test.
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(login, R.id.tv_reset_password);
        assertEquals("https://portal.example/sa_webreport/mobile/ForgotPassword?api_secret_key=local-secret-key",
                url(follow(login, ResetPasswordActivity.class), R.id.wv_reset_password));

        // With no active network, the second tap opens the offline text, hides the WebView and
        // loads no page.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(login, R.id.tv_reset_password);
        ResetPasswordActivity offline = follow(login, ResetPasswordActivity.class);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_connection_not_available).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.wv_reset_password).getVisibility());
        assertNull(url(offline, R.id.wv_reset_password));
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() {
        ChangePasswordActivity screen = open(R.id.action_change_password, ChangePasswordActivity.class);
        type(screen, R.id.et_password_old, PASSWORD);
        type(screen, R.id.et_password_new, "baru45678");
        click(screen, R.id.btn_submit);
        waitUntil(screen::isFinishing);
        assertEquals("Password berhasil diubah", ShadowToast.getTextOfLatestToast());
        // After the change, the screen starts MainActivity, and the session holds the same
        // password value the backend now stores.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(backend.agent(USERNAME).get("password").getAsString(), new SessionStore(screen).getPassword());

        // Logging out brings main back to its login form. Reaching HomeFragment with the new
        // password shows the backend accepts it.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        type(main, R.id.et_username, USERNAME);
        type(main, R.id.et_password, "baru45678");
        click(main, R.id.btn_login);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void changePasswordNeedsBothFieldsAndTheRightOldPassword() {
        ChangePasswordActivity screen = open(R.id.action_change_password, ChangePasswordActivity.class);
        // Read before either submit, so the end can show that neither attempt changed it.
        String stored = backend.agent(USERNAME).get("password").getAsString();
        type(screen, R.id.et_password_new, "baru45678");
        // With the old password empty, the submit stops before the old value is checked.
        click(screen, R.id.btn_submit);
        assertEquals("Silahkan isi semua field", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_password_old, "salah123");
        click(screen, R.id.btn_submit);
        assertEquals("Password not equal", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, backend.agent(USERNAME).get("password").getAsString());
    }

    @Test
    public void editProfileFromTheHomeDialogStoresProfileAndPhoto() throws Exception {
        // For agen02 the deposit icon first shows a dialog whose positive button opens
        // EditProfileActivity. After the profile is saved, the same icon opens DepositActivity,
        // which the end of the test checks.
        main = logIn("agen02", "rahasia456");
        JsonObject agent = backend.agent("agen02");
        click(main, R.id.icon_deposit);
        tap(DialogInterface.BUTTON_POSITIVE);
        EditProfileActivity edit = follow(main, EditProfileActivity.class);
        assertEquals("6285712345678", text(edit, R.id.et_phone_number));

        // A gallery app answers ACTION_PICK, and the Gallery provider maps the returned content
        // URI to a 400 x 200 JPEG file.
        installAppFor(edit, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        Gallery.picture = new File(edit.getExternalFilesDir(null), "gallery/IMG_1.jpg");
        writePicture(Gallery.picture, 400, 200);
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(edit, R.id.btn_upload_photo);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        waitUntil(() -> "OK".equals(ShadowToast.getTextOfLatestToast()));
        // The app keeps the resized photo as resize.png in DCIM, and the backend must have
        // received exactly those bytes in Base64.
        byte[] resized = Files.readAllBytes(new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "resize.png").toPath());
        assertArrayEquals(resized, Base64.getDecoder().decode(agent.get("photo").getAsString()));

        type(edit, R.id.et_full_name, "Budi Santoso");
        type(edit, R.id.et_phone_number, "081299990000");
        // A number starting with 0 is refused. One starting with +62 is accepted, and both the
        // session and the backend hold it without the plus.
        click(edit, R.id.btn_submit);
        assertEquals("NO Telp/HP harus di awali 62", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_phone_number, "+6281299990000");
        click(edit, R.id.btn_submit);
        waitUntil(edit::isFinishing);
        assertEquals("Profil berhasil diperbarui", ShadowToast.getTextOfLatestToast());
        assertEquals("6281299990000", new SessionStore(edit).getHp());
        assertEquals("6281299990000", agent.getAsJsonObject("profile").get("CustomerPhoneNumber").getAsString());

        // Saving restarts MainActivity, whose header then shows the new photo at 100 pixels wide
        // and the first seven characters of the new name.
        MainActivity home = follow(edit, MainActivity.class);
        ImageView photo = home.findViewById(R.id.iv_user_photo);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(100, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertEquals("Budi Sa", text(home, R.id.tv_user_name));
        click(home, R.id.icon_deposit);
        assertEquals(DepositActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiptHeaderIsSentAndStored() {
        // The form opens filled with the receipt header from the profile.
        SettingStrukActivity screen = open(R.id.action_setting_struk, SettingStrukActivity.class);
        assertEquals("Loket Sari", text(screen, R.id.et_title));
        assertEquals("0221234567", text(screen, R.id.et_phone));
        type(screen, R.id.et_title, "Loket Sari Jaya");
        type(screen, R.id.et_loket, "Loket 02");
        type(screen, R.id.et_email, "struk@contoh.id");
        // Title and counter are checked in the session and the backend. The email is checked by
        // reopening the form after logging out and in again.
        click(screen, R.id.btn_submit);
        waitUntil(screen::isFinishing);
        assertEquals("Pengaturan struk disimpan", ShadowToast.getTextOfLatestToast());
        assertEquals("Loket Sari Jaya", new SessionStore(screen).getStrukTitle());
        assertEquals("Loket 02", new SessionStore(screen).getStrukLoket());
        assertEquals("Loket Sari Jaya", profile().get("struk_title").getAsString());

        shadowOf(main).clickMenuItem(R.id.action_logout);
        main = logIn();
        assertEquals("struk@contoh.id", text(open(R.id.action_setting_struk, SettingStrukActivity.class), R.id.et_email));
    }

    @Test
    public void memberCardAskedByThePageIsSaved() throws Exception {
        // The member page is loaded with the agent's id and email in its query.
        DetailMemberActivity screen = open(R.id.action_detail_member, DetailMemberActivity.class);
        WebView web = screen.findViewById(R.id.wv_register);
        assertEquals("http://member-portal.example/webreport_superadmin/register?uid=1001&email=sari@contoh.id",
                shadowOf(web).getLastLoadedUrl());
        // The bridge is looked up under "Android", the name the page uses; setAccessible allows
        // the call even when the bridge's class is not public.
        Object page = shadowOf(web).getJavascriptInterface("Android");
        Method download = page.getClass().getMethod("downloadFile", String.class);
        download.setAccessible(true);
        // fromPage runs the call off the main thread, as a WebView does. The app then saves the
        // PDF under the username plus .pdf in the session storage path and toasts the card's file
        // name.
        fromPage(() -> download.invoke(page, "MemberCard/download?uid=1001"));
        waitUntil(() -> "MemberCardPPNIagen01.pdf".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(new SessionStore(screen).getStoragePath(), "agen01.pdf");
        String card = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(card.startsWith("%PDF") && card.contains("Nama: Sari Wulandari"));

        // Deleting the file first lets the failed download show that nothing is written when the
        // server has no card.
        saved.delete();
        fromPage(() -> download.invoke(page, "MemberCard/missing"));
        waitUntil(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());
    }

    @Test
    public void termsPrivacyAndGuidesLoadTheirPages() throws Exception {
        // Robolectric's WebView only records the URL it is given. The privacy page, served on the
        // backend's own port, is therefore fetched over HTTP to check its content.
        assertEquals("https://portal.example/sa_webreport/api/ContentMobile/getTerm?api_secret_key=local-secret-key",
                url(open(R.id.action_tos, TermOfServiceActivity.class), R.id.wv_termOfService));
        String privacy = url(open(R.id.action_privacy_policy, PrivacyPolicyActivity.class), R.id.wv_privacy_policy);
        assertEquals("http://127.0.0.1:" + backend.port() + "/allpayment/privacyPolicy.html", privacy);
        assertTrue(fetch(privacy).contains("<h1>Kebijakan Privasi</h1>"));
        Guide2Activity guide = open(R.id.action_guide, Guide2Activity.class);
        assertEquals("http://guide-host.example/web/Help", url(guide, R.id.webview));
        // Calling the guide bridge's two methods directly opens the general guide and the premium
        // guide, each with its own help URL.
        Guide2Activity.GuideJsInterface page = (Guide2Activity.GuideJsInterface)
                shadowOf((WebView) guide.findViewById(R.id.webview)).getJavascriptInterface("Android");
        page.showGuide();
        assertEquals("https://help-portal.example/web/Help/guide", url(follow(guide, GuideActivity.class), R.id.webview));
        page.showGuidePremium();
        assertEquals("https://help-portal.example/web/Help/premium",
                url(follow(guide, PanduanPremiumActivity.class), R.id.webview));

        // main is still the session logged in by the first open call in this test.
        click(main, R.id.icon_deposit);
        DepositActivity deposit = follow(main, DepositActivity.class);
        ((TabLayout) deposit.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        // The second tab lists the banks, and each row holds a WebView whose guide page is fetched
        // from its last URL. The wait needs at least one row.
        RecyclerView banks = deposit.findViewById(R.id.rv_list_bank);
        waitUntil(() -> banks.getAdapter() != null && banks.getAdapter().getItemCount() > 0);
        // Idling lets the RecyclerView lay out its rows, so the first view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        WebView bri = banks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.webview);
        assertTrue(fetch(shadowOf(bri).getLastLoadedUrl()).contains("<h1>Panduan Virtual Account BRI</h1>"));

        // Register2Activity is started without logging in; its terms link opens TermConditions on
        // the privacy content URL.
        Register2Activity register = Robolectric.buildActivity(Register2Activity.class).setup().get();
        click(register, R.id.tv_tos);
        assertEquals("https://portal.example/sa_webreport/api/ContentMobile/getPrivacy?api_secret_key=local-secret-key",
                url(follow(register, TermConditions.class), R.id.wv_term_conditions));
    }

    @Test
    public void supportChatHandsThePickedFileToThePageAndAsksBeforeLeaving() throws Exception {
        // The file chooser's result passes through the WebView provider's parser, so one is
        // installed first.
        installWebView(true);
        SupportChatServiceActivity chat = open(R.id.action_support_chat, SupportChatServiceActivity.class);
        WebView web = chat.findViewById(R.id.wv_support_call);
        assertEquals("https://tawk.to/chat/SUPPORT_CHAT_PROPERTY_ID/default/?$_tawk_popout=true",
                shadowOf(web).getLastLoadedUrl());
        // A one-slot array lets the callback lambda store the URIs it is given.
        Uri[][] given = new Uri[1][];
        // True means the app took the request and started a picker; the test then answers the
        // picker's recorded intent with one image URI.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> given[0] = value,
                new WebChromeClient.FileChooserParams() {
                    @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                    @Override public boolean isCaptureEnabled() { return false; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                }));
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, given[0]);

        // Leaving asks first: the negative button keeps the chat open, and the positive one
        // finishes it.
        chat.onBackPressed();
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(chat.isFinishing());
        chat.onBackPressed();
        tap(DialogInterface.BUTTON_POSITIVE);
        assertTrue(chat.isFinishing());

        // The call screen uses the same WebView id, with its own chat property in the URL.
        assertEquals("https://tawk.to/chat/SUPPORT_CALL_PROPERTY_ID/default/?$_tawk_popout=true",
                url(open(R.id.action_support_call, SupportCallActivity.class), R.id.wv_support_call));
    }
}
