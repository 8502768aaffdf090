/*
 * Drives the app's start through Robolectric against a test backend. launch() builds the launcher
 * activity, and next() idles the main looper in 100 ms steps until the activity has started
 * another screen; tests then build that screen from the captured Intent themselves.
 * introAtLastSlide and openRegistration chain these helpers so that registration starts from the
 * intro's campaign slide, and formWithPhotos adds a fake camera and two uploaded photos on top.
 * Tests set up state by editing backend.data() or the SessionStore before an activity is built.
 * They check the outcome through toasts, view text and the Intent each screen starts.
 */
package com.dorvara.ppni.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;


import com.daimajia.slider.library.SliderLayout;
import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.data.api.ApiFactory;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.ResetPasswordActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.register.Register2Activity;
import com.dorvara.ppni.screen.splash.SplashActivity;
import com.dorvara.ppni.screen.splashFirstInstall.DefaultSplashFragment;
import com.dorvara.ppni.screen.splashFirstInstall.SplashCampaignFragment;
import com.dorvara.ppni.screen.splashFirstInstall.SplashFirstInstall;
import com.dorvara.ppni.util.CryptoHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The start: launcher, first-run intro, registration, login, home screen and session check. */
public class StartTest extends AppTestCase {

    /** Launches SplashActivity, the manifest's launcher, and returns the Intent of the screen it opens. */
    static Intent launch() {
        // setup() takes the splash through create, start and resume before next() begins waiting
        // for it to open another screen.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits, letting delays pass, until the activity starts another, and returns that Intent. */
    static Intent next(Activity activity) {
        // A one-element array lets the lambda pass the found Intent out, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Each poll moves the main looper's clock 100 ms ahead, so delayed messages posted by
            // the activity run without real time passing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the Intent from the shadow's queue, so it is stored
            // at once; calling it again would give null or a later Intent.
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** Launches the app on its first start and swipes the intro to its last slide. */
    static SplashFirstInstall introAtLastSlide() {
        Intent intent = launch();
        // Only the first-start path leads to the intro; without slides or on later starts the
        // splash opens MainActivity instead.
        assertEquals(SplashFirstInstall.class.getName(), intent.getComponent().getClassName());
        // The intro is built from the captured Intent so that it receives whatever extras the
        // splash attached.
        SplashFirstInstall intro = Robolectric.buildActivity(SplashFirstInstall.class, intent).setup().get();
        ViewPager pager = intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        // Jumps straight to the last page; with the three pages asserted below, this is index 2,
        // the campaign slide.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // An always-true condition, used here to let pending main-thread work such as the page
        // change run before the intro is returned.
        waitUntil(() -> true);
        return intro;
    }

    /**
     * Casts the view to TextView, so the id must belong to a TextView or a subclass such as
     * EditText; an id absent from root gives a NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the next queued started activity, or null when nothing was
     * started; like next(), it consumes the Intent it reads.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsSlidesAndDoneOpensLogin() {
        SplashFirstInstall intro = introAtLastSlide();
        ViewPager pager = intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        FragmentManager fragments = intro.getSupportFragmentManager();
        assertEquals(3, pager.getAdapter().getCount());
        // Fragment order matters: index 1 is the default slide and index 2 the campaign slide,
        // which openRegistration also relies on.
        assertTrue(fragments.getFragments().get(1) instanceof DefaultSplashFragment);
        Fragment last = fragments.getFragments().get(2);
        assertTrue(last instanceof SplashCampaignFragment);
        assertEquals("Daftar jadi agen", text(last.getView(), R.id.title));
        // Tapping the intro library's done button must both open MainActivity and clear the
        // first-start flag in SessionStore.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertEquals(MainActivity.class.getName(), started(intro));
        assertFalse(new SessionStore(RuntimeEnvironment.getApplication()).getFirstStart());
    }

    @Test
    public void withoutSlidesOrOnLaterStartsSplashOpensLogin() {
        // Three launches, each with its own reason to skip the intro: an empty slides array, a
        // stopped backend and a cleared first-start flag; each must still reach MainActivity.
        backend.data().add("slides", new JsonArray());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        backend.stop();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        new SessionStore(RuntimeEnvironment.getApplication()).setFirstStart(false);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLoginWhichOpensPasswordReset() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Clicking with both fields empty must put an error on the password field.
        root.findViewById(R.id.btn_login).performClick();
        assertNotNull(((EditText) root.findViewById(R.id.et_password)).getError());
        type(root, R.id.et_username, USERNAME);
        type(root, R.id.et_password, "salah");
        root.findViewById(R.id.btn_login).performClick();
        // The toast is polled because the login reply arrives asynchronously.
        waitUntil(() -> "Username atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_login).getVisibility());
        // An empty fragment container shows that the home screen was not opened after the failed
        // login.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        root.findViewById(R.id.tv_reset_password).performClick();
        Intent reset = shadowOf(activity).getNextStartedActivity();
        ResetPasswordActivity page = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        // Only the path and the query key are checked, so the test holds for any host or key
        // value.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_reset_password)).getLastLoadedUrl()
                .contains("/ForgotPassword?api_secret_key="));
    }

    @Test
    public void homeShowsNameBalancePhotoAndNotices() {
        MainActivity activity = logIn();
        View root = activity.getWindow().getDecorView();
        // 1,500,000 is expected as the balance the backend returns for USERNAME, shown with commas
        // between each group of three digits.
        waitUntil(() -> text(root, R.id.tv_user_deposit).equals("Rp.1,500,000"));
        assertEquals("Sari Wu", text(root, R.id.tv_user_name));
        waitUntil(() -> ((ImageView) root.findViewById(R.id.iv_user_photo)).getDrawable() != null);

        SliderLayout slider = root.findViewById(R.id.slider_layout);
        waitUntil(() -> slider.getCurrentSlider() != null);
        // Auto-cycling is stopped so that the position stays the same between reading the expected
        // notice and clicking its slide.
        slider.stopAutoCycle();
        // The expected text comes from the backend's notices array at the slider's current
        // position, so the test does not fix which notice is shown first.
        String notice = backend.data().getAsJsonArray("notices").get(slider.getCurrentPosition())
                .getAsJsonObject().get("content").getAsString();
        slider.getCurrentSlider().getView().performClick();
        DialogFragment[] detail = new DialogFragment[1];
        // getDialog() is awaited as well as the tagged fragment, because it stays null until the
        // fragment has created its dialog.
        waitUntil(() -> (detail[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DialogDetailSlide")) != null && detail[0].getDialog() != null);
        TextView message = detail[0].getDialog().findViewById(android.R.id.message);
        assertEquals(notice, message.getText().toString());

        // Changing the balance on the backend, then tapping the deposit text, checks that the tap
        // fetches it again: 1,234,000 must appear as Rp.1,234,000.
        backend.agent(USERNAME).addProperty("balance", 1_234_000);
        root.findViewById(R.id.tv_user_deposit).performClick();
        waitUntil(() -> text(root, R.id.tv_user_deposit).equals("Rp.1,234,000"));
    }

    @Test
    public void homeIconsOpenTheirScreens() {
        // icons and screens are parallel arrays: icons[i] must open com.dorvara.ppni.screen. plus
        // screens[i], so a new icon needs an entry at the same index in both. icon_deposit and
        // tv_topup both lead to deposit.DepositActivity.
        int[] icons = {R.id.icon_pln, R.id.icon_telkom, R.id.icon_pdam, R.id.icon_pulsa_prabayar,
                R.id.icon_pulsa_pasca_bayar, R.id.icon_bpjs, R.id.icon_tvkabel, R.id.icon_indihome,
                R.id.icon_tv_leasing, R.id.icon_game, R.id.icon_reload_paket, R.id.icon_emoney, R.id.icon_gopay,
                R.id.icon_grabpay, R.id.icon_home_credit, R.id.icon_main_savings, R.id.icon_deposit,
                R.id.icon_premium, R.id.tv_topup, R.id.tv_transfer, R.id.tv_points, R.id.tv_qrcode};
        String[] screens = {"pln.PlnActivity", "telkom.TelkomActivity", "pdam.PDAMActivity",
                "pulsaPraBayar.PulsaPraBayarActivity", "pulsaPascaBayar.PulsaPascaBayarActivity", "bpjs.BpjsActivity",
                "tvkabel.TvKabelActivity", "indihome.IndiHomeActivity", "leasing.LeasingActivity", "game.GameActivity",
                "reloadPaket.ReloadPaketActivity", "emoney.EmoneyListServiceActivity",
                "gopay.GopayListServiceActivity", "grabPay.GrabpayListServiceActivity", "homeCredit.HomeCreditActivity",
                "MainSavings.MainSavingsActivity",
                "deposit.DepositActivity", "PremiumMember.PremiumMemberActivity", "deposit.DepositActivity",
                "transferBank.TransferBankActivity", "points.PointsActivity", "payByQr.MainQrcode"};
        MainActivity activity = logIn();
        for (int i = 0; i < icons.length; i++) {
            activity.findViewById(icons[i]).performClick();
            waitUntil(() -> true); // the next tap comes after ButterKnife's debounce
            // started() consumes the Intent it reads, so each pass of the loop checks only the
            // screen its own tap opened.
            assertEquals("com.dorvara.ppni.screen." + screens[i], started(activity));
        }
    }

    @Test
    public void gatedIconWithoutItsProductIsOffline() {
        // Rebuilds the products list without any product whose group_ref is SPEEDY; with none
        // left, the Indihome tap must show the offline toast and start nothing.
        JsonArray products = new JsonArray();
        for (JsonElement product : backend.data().getAsJsonArray("products")) {
            if (!product.getAsJsonObject().get("group_ref").getAsString().equals("SPEEDY")) {
                products.add(product);
            }
        }
        backend.data().add("products", products);
        MainActivity activity = logIn();
        activity.findViewById(R.id.icon_indihome).performClick();
        assertEquals("Sedang offline", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
    }

    @Test
    public void staleLoginOnBalanceRefreshShowsLoginAgain() {
        MainActivity activity = logIn();
        // After this, a balance refresh must send the user back to the login layout, drop the home
        // fragment and leave an empty stored username.
        passwordChangedElsewhere();
        activity.findViewById(R.id.tv_user_deposit).performClick();
        waitUntil(() -> activity.findViewById(R.id.layout_login).getVisibility() == View.VISIBLE);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals("", new SessionStore(activity).getUsername());
    }

    /** Opens the registration form from the intro's campaign slide, as a new user does. */
    static Register2Activity openRegistration() {
        // Registration begins from the campaign slide, fragment index 2 once introAtLastSlide has
        // run.
        SplashFirstInstall intro = introAtLastSlide();
        intro.getSupportFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.btn_register_member).performClick();
        Intent intent = shadowOf(intro).getNextStartedActivity();
        assertEquals(Register2Activity.class.getName(), intent.getComponent().getClassName());
        Register2Activity form = Robolectric.buildActivity(Register2Activity.class, intent).setup().get();
        // Returns only once the town spinner has an adapter, so callers can select a place at
        // once.
        waitUntil(() -> ((Spinner) form.findViewById(R.id.sp_list_kota)).getAdapter() != null);
        return form;
    }

    /**
     * Only the four fields that tests vary are parameters; the rest get fixed values that the
     * successful registrations accept.
     */
    static void fill(View root, String username, String password, String confirmation, String email) {
        type(root, R.id.et_username, username);
        type(root, R.id.et_password, password);
        type(root, R.id.et_password_confirmation, confirmation);
        type(root, R.id.et_email, email);
        type(root, R.id.et_telepon, "81299998888");
        type(root, R.id.et_nama_lengkap, "Budi Hartono");
        type(root, R.id.et_tempat_lahir, "Bogor");
        type(root, R.id.et_tgl_lahir, "05-01-1990");
        type(root, R.id.et_jalan, "Jl. Sudirman 1");
    }

    /** The registration form in Bekasi with both photos taken by the camera and uploaded. */
    static Register2Activity formWithPhotos() throws Exception {
        Register2Activity form = openRegistration();
        View root = form.getWindow().getDecorView();
        Spinner towns = root.findViewById(R.id.sp_list_kota);
        ((Spinner) root.findViewById(R.id.sp_list_provinsi)).setSelection(2);
        waitUntil(() -> "Bekasi".equals(String.valueOf(towns.getSelectedItem())));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers a fake activity for ACTION_IMAGE_CAPTURE in the shadow package manager so that
        // the capture Intent resolves.
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        for (int button : new int[] {R.id.btn_upload_photo_1, R.id.btn_upload_photo_2}) {
            root.findViewById(button).performClick();
            Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
            // The form names its own output Uri in EXTRA_OUTPUT, and its last path segment is the
            // file name the test must create.
            Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Writes a 640 by 480 JPEG at quality 90 into the app's Pictures directory under that
            // name, in place of what a camera app would save.
            try (OutputStream out = new FileOutputStream(new File(
                    form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()))) {
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The result carries no data Intent, so the form has to read the photo from the file
            // it named.
            shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
            waitUntil(() -> "Foto berhasil diunggah".equals(ShadowToast.getTextOfLatestToast()));
            // Resetting toasts stops the second photo's wait from matching the first photo's
            // toast.
            ShadowToast.reset();
        }
        return form;
    }

    @Test
    public void registerFromIntroThenLogInAsTheNewAgent() throws Exception {
        Register2Activity form = formWithPhotos();
        View root = form.getWindow().getDecorView();
        fill(root, USERNAME, "rahasia456", "rahasia456", "budi@contoh.id");
        root.findViewById(R.id.btn_submit).performClick();
        // USERNAME is already registered, so the first submit must fail with this toast and leave
        // the form open.
        waitUntil(() -> "Username sudah terdaftar".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        type(root, R.id.et_username, "agen04");
        // Lets the submit button's debounce pass before the second tap.
        waitUntil(() -> true);
        root.findViewById(R.id.btn_submit).performClick();
        waitUntil(form::isFinishing);

        MainActivity main = logIn("agen04", "rahasia456");
        View login = main.getWindow().getDecorView();
        // A new agent starts at balance 0, shown as Rp.0, and the full name Budi Hartono appears
        // cut to seven characters.
        waitUntil(() -> text(login, R.id.tv_user_deposit).equals("Rp.0"));
        assertEquals("Budi Ha", text(login, R.id.tv_user_name));

        // a second member, and neither takes the uid of an agent, a QR member or the other
        String first = new SessionStore(main).getId();
        Register2Activity second = formWithPhotos();
        fill(second.getWindow().getDecorView(), "kiosrina", "melati2024", "melati2024", "rina@contoh.id");
        second.findViewById(R.id.btn_submit).performClick();
        waitUntil(second::isFinishing);
        // Logs out through the menu before the second member logs in.
        shadowOf(main).clickMenuItem(R.id.action_logout);
        // A HashSet drops duplicates, so any two equal uids among these five would make the size
        // smaller than 5.
        Set<String> uids = new HashSet<>(Arrays.asList("1001", "1002", "1003", first,
                new SessionStore(logIn("kiosrina", "melati2024")).getId()));
        assertEquals(5, uids.size());
        // Uid 1003 is encrypted with CryptoHelper and hex-encoded before the receiver lookup,
        // which must still return the same customer name after both registrations.
        assertEquals("Budi Santoso", ApiFactory.getSaWebReportApi().getReceiverDetail(main.getString(R.string.app_api_key_2),
                CryptoHelper.bytesToHex(new CryptoHelper().encrypt("1003"))).execute().body().getData().getCustomerName());
    }

    @Test
    public void registrationRefusesShortUsernameUnequalPasswordsBadEmailAndMissingPhotos() {
        Register2Activity form = openRegistration();
        View root = form.getWindow().getDecorView();
        // Each value breaks one rule: a three-letter username, passwords that differ in the last
        // digit and an email without an at sign; no photos have been taken.
        fill(root, "abc", "rahasia456", "rahasia457", "bukan-email");
        root.findViewById(R.id.btn_submit).performClick();
        // showedToast searches every toast shown, not just the latest, so all three messages from
        // one submit can be checked.
        assertTrue(ShadowToast.showedToast("Jumlah karakter username minimal 5"));
        assertTrue(ShadowToast.showedToast("Password tidak sesuai"));
        assertTrue(ShadowToast.showedToast("Silahkan Upload Photo"));
        assertEquals("Invalid Email", String.valueOf(((EditText) root.findViewById(R.id.et_email)).getError()));
        // Lets queued work run before checking that the form stayed open and that the backend
        // holds no agent named abc.
        waitUntil(() -> true);
        assertFalse(form.isFinishing());
        assertNull(backend.agent("abc"));
    }
}
