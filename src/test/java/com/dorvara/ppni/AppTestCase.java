package com.dorvara.ppni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.dorvara.ppni.screen.main.HomeFragment;
import com.dorvara.ppni.screen.main.MainActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/** Runs the app under Robolectric against the stand-in backend on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String USERNAME = "agen01";
    protected static final String PASSWORD = "rahasia123";

    static {
        // Retrofit hands its callbacks to the main looper only on Android's VM, which Robolectric is not.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected StandInBackend backend;
    /** What the app wrote to the printer of printer(...). */
    protected final StringBuffer printed = new StringBuffer();
    private Thread reader;

    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend().start(0);
        System.setProperty("ppni.api.origin", "http://127.0.0.1:" + backend.port());
        // FileProvider keeps the first test's storage root in a static cache; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // ButterKnife ignores taps until the main looper runs its re-enable task, which a test before may drop.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        if (reader != null) {
            reader.interrupt();
        }
        backend.stop();
        System.clearProperty("ppni.api.origin");
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Runs what is due on the main looper, waits for a network reply to be posted to it, and runs that too. */
    protected static void replyArrives() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The agent's password is changed on another phone: the server answers with an error and no data until the returned step puts it back. */
    protected Runnable passwordChangedElsewhere() {
        JsonElement password = backend.agent(USERNAME).get("password");
        backend.agent(USERNAME).addProperty("password", "diganti");
        return () -> backend.agent(USERNAME).add("password", password);
    }

    /** Holds the stand-in's answer to a secure action ("act" or "act:group") until the latch is counted down; it is then an error. */
    protected CountDownLatch answerLater(String action) {
        CountDownLatch answer = new CountDownLatch(1);
        backend.registerAction(action, (agent, params) -> {
            answer.await(10, TimeUnit.SECONDS);
            return StandInBackend.error("1", "Gangguan jaringan");
        });
        return answer;
    }

    /** The system's answer to the app's request to turn Bluetooth on. */
    protected static void bluetoothTurnsOn(Activity activity) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps with the device set to Indonesian, as the agents' phones are. */
    protected static void onIndonesianDevice(Runnable steps) {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("id-ID"));
        try {
            steps.run();
        } finally {
            Locale.setDefault(before);
        }
    }

    /** Calls a page's JavaScript bridge as a WebView does: on a thread of its own, not the main one. */
    protected static <T> T fromPage(Callable<T> call) throws Exception {
        ExecutorService page = Executors.newSingleThreadExecutor();
        try {
            return page.submit(call).get(10, TimeUnit.SECONDS);
        } finally {
            page.shutdown();
        }
    }

    /** A printer whose socket output is read into printed as the app writes it (Robolectric's sink is a 1 KB pipe). */
    protected BluetoothDevice printer(String address, int bond) throws IOException {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(address);
        shadowOf(printer).setName("RPP02N");
        shadowOf(printer).setBondState(bond);
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        if (reader != null) {
            reader.interrupt();
        }
        reader = new Thread(() -> {
            byte[] buffer = new byte[256];
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    int n = sink.read(buffer);
                    printed.append(new String(buffer, 0, Math.max(n, 0), StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    // the writing thread has ended; wait for the next one
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        return printer;
    }

    /** A field of the first recorded payment's receipt. */
    protected String paid(String field) {
        return backend.transactions().get(0).getAsJsonObject("record").get(field).getAsString();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Opens MainActivity, logs in through its form and waits for the home screen. */
    protected MainActivity logIn() {
        return logIn(USERNAME, PASSWORD);
    }

    protected MainActivity logIn(String username, String password) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.et_username, username);
        type(root, R.id.et_password, password);
        root.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof HomeFragment);
        return activity;
    }
}
