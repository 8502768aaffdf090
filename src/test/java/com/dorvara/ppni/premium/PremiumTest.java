/*
 * Drives the premium, points, QR, principal savings and push screens through Robolectric against
 * the AppTestCase backend, starting each flow from a logged-in home screen. The helper next builds
 * whichever activity the previous screen started, so each click is followed by a next call in the
 * order the app opens screens. The scanner, pay and premiumPage helpers build on that chain. The
 * ZBar view is shadowed so its decoder never loads, and scan hands codes straight to the scanning
 * activity. The logged-in agent starts at a balance of 1500000, and each money test checks the
 * backend balance after the flow.
 */
package com.dorvara.ppni.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.firebase.MyFirebaseMessagingService;
import com.dorvara.ppni.screen.PremiumMember.PremiumMemberActivity;
import com.dorvara.ppni.screen.PremiumMember.PremiumTypeActivity;
import com.dorvara.ppni.screen.deposit.DepositActivity;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.payByQr.InputAmountActivity;
import com.dorvara.ppni.util.CryptoHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/** Premium upgrade, points, QR pay and receive, principal savings and push notifications. */
@Config(instrumentedPackages = "me.dm7.barcodescanner.zbar", shadows = PremiumTest.ShadowZBarScannerView.class)
public class PremiumTest extends AppTestCase {

    /** The scanner's decoder is an Android native library that the host JVM cannot load: the test hands it codes. */
    @Implements(ZBarScannerView.class)
    public static class ShadowZBarScannerView extends ShadowViewGroup {
        /**
         * Set by the shadowed resumeCameraPreview and cleared by scanner(), so true means the
         * scanner resumed after it opened. unknownQrCodeScansAgain uses this to see that a
         * rejected code restarts scanning. The field is static, so it is shared by every scanner
         * view in the run.
         */
        static boolean resumed;

        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * Also empty, so building the view sets no scanner up and codes arrive only through scan.
         */
        @Implementation
        protected void setupScanner() {
        }

        /**
         * Only records the call; the handler is ignored and no camera preview restarts.
         */
        @Implementation
        protected void resumeCameraPreview(ZBarScannerView.ResultHandler handler) {
            resumed = true;
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so repeated calls step through the screens
        // that from started; with none started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity class is loaded by name from the intent, hence the unchecked cast; setup
        // creates, starts and resumes it with that same intent, extras included.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // Null when no dialog has been shown or the latest one is not an AlertDialog, which lets
        // waits poll until the expected dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    private static String qrCode(String uid) throws Exception {
        // Builds the text a scanned QR code holds: the uid encrypted by CryptoHelper, then
        // hex-encoded. The receive test compares the screen against this, so it relies on the same
        // uid always giving the same text.
        return CryptoHelper.bytesToHex(new CryptoHelper().encrypt(uid));
    }

    /** Opens the QR menu from the home screen and the scanner from it. */
    private Activity scanner() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.tv_qrcode).performClick();
        Activity menu = next(main);
        menu.findViewById(R.id.tv_qrcode_send).performClick();
        Activity scanner = next(menu);
        // the device's notification sound, which the scanner plays on each code
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(scanner,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(300, 0));
        // Cleared only once the screen is up, so only a resume caused by a scanned code can set
        // it.
        ShadowZBarScannerView.resumed = false;
        return scanner;
    }

    /**
     * handleResult is called on the activity itself, so the scanning screen has to implement
     * ZBarScannerView.ResultHandler or the cast fails.
     */
    private static void scan(Activity scanner, String code) {
        Result result = new Result();
        result.setContents(code);
        ((ZBarScannerView.ResultHandler) scanner).handleResult(result);
    }

    /** Scans agen03's code, types the amount and note, confirms and waits for the way back home. */
    private Activity pay(String amount, String total) throws Exception {
        Activity scanner = scanner();
        scan(scanner, qrCode("1003"));
        // peek leaves the intent in place, so next on the following line can consume it.
        waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Activity input = next(scanner);
        assertEquals("Budi Santoso", text(input, R.id.tv_name));
        type(input.getWindow().getDecorView(), R.id.et_amount, amount);
        type(input.getWindow().getDecorView(), R.id.et_note, "arisan");
        input.findViewById(R.id.btn_submit).performClick();
        Activity confirm = next(input);
        // Waits for the confirm screen to fill in its total before confirming. For example, an
        // amount of 50000 shows "Rp.51,000".
        waitUntil(() -> text(confirm, R.id.tv_total).equals(total));
        confirm.findViewById(R.id.btn_submit).performClick();
        // Accepts the confirmation dialog. The flow counts as finished when the confirm screen
        // finishes and MainActivity is started, both for a payment that succeeds and for one that
        // is refused.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        return confirm;
    }

    /** Opens the premium page from the home screen and waits for it to load with the balance. */
    private Activity premiumPage() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.icon_premium).performClick();
        Activity premium = next(main);
        WebView web = premium.findViewById(R.id.wv_premium_member);
        // The page URL is built only after the balance arrives from the backend, so the wait
        // covers that request. The URL then carries 1500000 together with the agent's username and
        // uid.
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://portal.example/sa_webreport/mobile/referral?ballance=1500000&username=agen01&uid=1001"
                + "&api_secret_key=local-secret-key", shadowOf(web).getLastLoadedUrl());
        return premium;
    }

    /** The object that the page's JavaScript calls as "Android". */
    private static PremiumMemberActivity.PremiumMemberJsBridge bridge(Activity premium) {
        // This is the object registered under "Android" for page JavaScript, so tests call its
        // methods directly instead of running a script.
        return (PremiumMemberActivity.PremiumMemberJsBridge) shadowOf(
                (WebView) premium.findViewById(R.id.wv_premium_member)).getJavascriptInterface("Android");
    }

    /** Takes a picture with the camera app: the test writes it where the app asked for it. */
    private static void shoot(Activity screen, int button, String name) throws Exception {
        screen.findViewById(button).performClick();
        // The click must start an image capture for a result. The test then plays the camera app:
        // it writes a blank 1600 by 1200 JPEG to the Pictures directory under the file name given,
        // and returns RESULT_OK with no data.
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name));
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil(() -> true);
    }

    @Test
    public void premiumUpgradeUploadsSelfieAndIdCardThenShowsTheTypes() throws Exception {
        Activity premium = premiumPage();
        bridge(premium).redirectToImage();
        Activity photos = next(premium);
        // Registers a camera activity for the capture intent, so the package manager on the photo
        // screen has something to resolve it to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(photos.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shoot(photos, R.id.btn_upload_foto, "agen01_photo.jpg");
        shoot(photos, R.id.btn_upload_kartu, "agen01_identity.jpg");
        // The identity photo was written at 1600 by 1200 and is read back after the app has
        // handled it. It is now 750 wide, and 1200 × 750 / 1600 = 562.5 becomes 563 high, keeping
        // the aspect ratio.
        BufferedImage resized = ImageIO.read(new File(photos.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "agen01_identity.jpg"));
        assertEquals(750, resized.getWidth());
        assertEquals(563, resized.getHeight());
        photos.findViewById(R.id.btn_submit).performClick();
        waitUntil(photos::isFinishing);
        // Both pictures have to reach the backend, under the agent's referral_images, before the
        // type screen is checked.
        JsonObject uploads = backend.agent(USERNAME).getAsJsonObject("referral_images");
        assertTrue(uploads.has("self") && uploads.has("identity"));
        // The upload screen finishes and starts PremiumTypeActivity, whose terms page uses the
        // same WebView id.
        Activity types = next(photos);
        assertTrue(types instanceof PremiumTypeActivity);
        WebView terms = types.findViewById(R.id.wv_premium_member);
        assertEquals("https://portal.example/sa_webreport/mobile/referral/term?username=agen01&uid=1001&api_secret_key=local-secret-key",
                shadowOf(terms).getLastLoadedUrl());
        PremiumTypeActivity.PremiumTypeJsBridge page = (PremiumTypeActivity.PremiumTypeJsBridge) shadowOf(terms).getJavascriptInterface("Android");
        // The type page's checkBalance behaves like the member page: a price equal to the 1500000
        // balance returns false, and the deposit prompt appears later.
        assertFalse(fromPage(() -> page.checkBalance(1500000)));
        waitUntil(() -> dialog() != null);
        assertEquals("Saldo anda kurang, silahkan lakukan deposit",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void premiumPriceAboveTheBalanceAsksForADeposit() throws Exception {
        Activity premium = premiumPage();
        PremiumMemberActivity.PremiumMemberJsBridge bridge = bridge(premium);
        // 100000 is under the 1500000 balance, so the call returns true right away and no dialog
        // is shown.
        assertTrue(bridge.checkBalance(100000));
        assertNull(dialog());
        // 1500000 equals the balance and still returns false, so a price has to be below the
        // balance to pass. The prompt appears afterwards, which is why the next line waits for it.
        assertFalse(fromPage(() -> bridge.checkBalance(1500000)));
        waitUntil(() -> dialog() != null);
        assertEquals("Saldo anda kurang, silahkan lakukan deposit",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // Accepting the prompt starts DepositActivity with the deposit-premium extra set to true.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(premium).peekNextStartedActivity() != null);
        Intent deposit = shadowOf(premium).getNextStartedActivity();
        assertEquals(DepositActivity.class.getName(), deposit.getComponent().getClassName());
        assertTrue(deposit.getBooleanExtra("deposit-premium", false));
    }

    @Test
    public void premiumPagesOpenWithNoBalanceWhenTheServerCannotBeReached() throws Exception {
        MainActivity main = logIn();
        // The backend is stopped after login, so the home screen is already loaded and only the
        // premium pages' own requests fail.
        backend.stop();
        main.findViewById(R.id.icon_premium).performClick();
        Activity premium = next(main);
        WebView web = premium.findViewById(R.id.wv_premium_member);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // On failure the balance in the URL falls back to 0, and the page still loads.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?ballance=0&username=agen01&"));
        // The latest dialog has to be closed once the failed request returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // PremiumTypeActivity is built with no intent; its latest dialog has to close once its own
        // request fails.
        Robolectric.buildActivity(PremiumTypeActivity.class).setup();
        Dialog waiting = ShadowDialog.getLatestDialog();
        waitUntil(() -> !waiting.isShowing());
    }

    @Test
    public void pointsPageIsTheAgentsOwn() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.tv_points).performClick();
        Activity points = next(main);
        // The points URL carries only the logged-in agent's uid, 1001.
        assertEquals("http://points-portal.example/sa_webreport/mobile/point?uid=1001",
                shadowOf((WebView) points.findViewById(R.id.wv_points)).getLastLoadedUrl());
    }

    @Test
    public void qrPayMovesTheAmountToTheScannedReceiver() throws Exception {
        // Worked example: an amount of 50000 shows a total of Rp.51,000, which is 1000 on top. The
        // backend balance drops by that total: 1500000 - 51000 = 1449000.
        pay("50000", "Rp.51,000");
        assertEquals("Pembayaran Rp 50,000 ke Budi Santoso berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals(1500000 - 51000, backend.balance(USERNAME));
        // The first recorded transaction holds the receiver's uid 1003 in idpel1 and the typed
        // note under record CATATAN.
        JsonObject trx = backend.transactions().get(0);
        assertEquals("1003", trx.get("idpel1").getAsString());
        assertEquals("arisan", trx.getAsJsonObject("record").get("CATATAN").getAsString());
    }

    @Test
    public void qrPayOfZeroIsRefused() throws Exception {
        // An amount of 0 still reaches the confirm screen, showing a Rp.1,000 total. The payment
        // is then refused with a toast, and the balance stays at 1500000.
        pay("0", "Rp.1,000");
        assertEquals("Nominal harus lebih dari 0", ShadowToast.getTextOfLatestToast());
        assertEquals(1500000, backend.balance(USERNAME));
    }

    @Test
    public void unknownQrCodeScansAgain() throws Exception {
        Activity scanner = scanner();
        // The string is not a hex-encoded encrypted code, so the scanner starts no screen and
        // resumes the camera preview to scan again.
        scan(scanner, "bukan-kode-ppni");
        waitUntil(() -> ShadowZBarScannerView.resumed);
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void qrReceiveShowsTheAgentsCodeAndImage() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.tv_qrcode).performClick();
        Activity menu = next(main);
        menu.findViewById(R.id.tv_qrcode_received).performClick();
        Activity received = next(menu);
        // The code text and the QR image are filled in after the screen opens, so the wait covers
        // both.
        waitUntil(() -> !text(received, R.id.tv_barcode).isEmpty()
                && ((ImageView) received.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        // The shown id is the agent's own uid 1001, run through the same encryption and hex
        // encoding that scanned codes use.
        assertEquals("ID: " + qrCode("1001"), text(received, R.id.tv_barcode));
    }

    @Test
    public void principalSavingsPaysTheFixedAmountAndListsIt() throws Exception {
        MainActivity main = logIn();
        main.findViewById(R.id.icon_main_savings).performClick();
        Activity savings = next(main);
        savings.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> true);
        // The confirmation is a DialogFragment tagged dialogConfirm, so it is found through the
        // support fragment manager to reach its views.
        Dialog confirm = ((DialogFragment) ((android.support.v7.app.AppCompatActivity) savings)
                .getSupportFragmentManager().findFragmentByTag("dialogConfirm")).getDialog();
        assertEquals(": Sari Wulandari", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(": 10.000", ((TextView) confirm.findViewById(R.id.tv_price)).getText().toString());
        confirm.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> "Simpanan pokok Rp 10,000 berhasil dibayar".equals(ShadowToast.getTextOfLatestToast()));
        // The fixed 10000 is taken from the balance, leaving 1490000.
        assertEquals(1500000 - 10000, backend.balance(USERNAME));
        savings.findViewById(R.id.btn_history).performClick();
        waitUntil(() -> shadowOf(savings).peekNextStartedActivity() != null);
        RecyclerView list = next(savings).findViewById(R.id.rv_main_savings);
        // measure(0, 0) passes UNSPECIFIED specs for both sides; the 480 by 800 layout then makes
        // the RecyclerView create its rows, so getChildCount counts them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        assertEquals("10.000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        // Second round: the payment endpoint now throws, so the same steps have to end with every
        // shown dialog closed and the balance still at 1490000.
        backend.registerEndpoint("PrincipalSavings/Payment", request -> {
            throw new IllegalStateException("server down");
        });
        savings.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> true);
        ((DialogFragment) ((android.support.v7.app.AppCompatActivity) savings).getSupportFragmentManager()
                .findFragmentByTag("dialogConfirm")).getDialog().findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(1500000 - 10000, backend.balance(USERNAME));
    }

    private NotificationManager pushMessage() {
        // The service is created through Robolectric and handed a message directly, carrying only
        // the data fields title and message.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("ppni@fcm.example")
                .addData("title", "Promo").addData("message", "Cashback 10% hari ini").build());
        // Returned so tests can read what was posted through its shadow.
        return (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushMessageShowsANotification() {
        // The notification is looked up by id 5.
        android.app.Notification shown = shadowOf(pushMessage()).getNotification(5);
        assertEquals("Promo", shadowOf(shown).getContentTitle().toString());
        assertEquals("Cashback 10% hari ini", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void pushMessageIsNotShownWhenNotificationsAreOff() {
        // commit writes the flag synchronously, so it is stored before the message is delivered.
        RuntimeEnvironment.getApplication().getSharedPreferences("ppni_session", Context.MODE_PRIVATE)
                .edit().putBoolean("notification_enabled", false).commit();
        // With the flag false, the manager holds no notifications at all.
        assertEquals(0, shadowOf(pushMessage()).size());
    }
}
