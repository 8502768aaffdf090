/*
 * Walks the app through Robolectric one screen at a time, building each activity from the intent
 * the previous one started. screenshot is called after every step worth keeping and writes files
 * numbered by the shots counter, so they sort in the order the screens were reached. settle lets
 * pictures arrive before a shot, and waitUntil gates the home screen on the balance and slider
 * having loaded.
 */
package com.dorvara.ppni.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.dorvara.ppni.AppTestCase;
import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.main.MainActivity;
import com.dorvara.ppni.screen.splash.SplashActivity;
import com.dorvara.ppni.screen.splashFirstInstall.SplashFirstInstall;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the stand-in backend, launches
 * SplashActivity pointed at it, goes through the first-run intro to the login, logs in as agen01
 * and leaves a screenshot of each screen reached in target/tour/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour extends AppTestCase {

    /**
     * Counts screenshots taken in this run; its pre-incremented value prefixes each file name, so
     * splash is 1-splash.png and the second intro slide is 3-intro-slide-2.png.
     */
    private int shots;

    private void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out width and height; drawing into it gives real pixels
        // only because the class runs in NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/tour", ++shots + "-" + name + ".png");
        // Creates target/tour on the first shot; later calls find it already there.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("reached " + name + "  (" + file + ")");
    }

    /** Lets pictures arrive: Picasso hands them over after a delay on Robolectric's clock. */
    private static void settle() throws InterruptedException {
        // Eight rounds of 100 ms: idleFor runs main-looper tasks that fall due within that much
        // Robolectric time, and the sleep gives other threads real time to post their results
        // before the next round.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void tour() throws Exception {
        // setup() creates, starts and resumes the activity and makes its window visible, so the
        // decor view has a size to draw.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "splash");
        Intent intent = StartTest.next(splash);
        SplashFirstInstall intro = Robolectric.buildActivity(SplashFirstInstall.class, intent).setup().get();
        // The pager and the done button are looked up by the AppIntro library's ids, not the app's
        // R.
        ViewPager pager = intro.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        for (int slide = 0; slide < pager.getAdapter().getCount(); slide++) {
            // Passing false jumps to the slide without a scroll animation, so it is in place when
            // settle runs.
            pager.setCurrentItem(slide, false);
            settle();
            screenshot(intro, "intro-slide-" + (slide + 1));
        }
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();

        // The intent started by the intro's done button becomes the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        type(root, R.id.et_username, USERNAME);
        type(root, R.id.et_password, PASSWORD);
        screenshot(main, "login");
        root.findViewById(R.id.btn_login).performClick();
        // tv_user_deposit is looked up again on every poll because it is absent until the login
        // succeeds, so its appearance marks the home screen.
        waitUntil(() -> main.findViewById(R.id.tv_user_deposit) != null);
        TextView balance = main.findViewById(R.id.tv_user_deposit);
        SliderLayout slider = main.findViewById(R.id.slider_layout);
        // A text such as Rp.1,500,000 matches the pattern, while a bare Rp. does not. The slider
        // must also have a current slide before the final screenshot.
        waitUntil(() -> balance.getText().toString().matches("Rp\\.[0-9].*") && slider.getCurrentSlider() != null);
        settle();
        screenshot(main, "home");
        System.out.println("home: " + ((TextView) main.findViewById(R.id.tv_user_name)).getText()
                + ", " + balance.getText());
    }
}
