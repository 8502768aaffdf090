/*
 * Intro pager built on AppIntro from the slides passed in the "list_splash" extra. Every slide
 * except the last becomes a DefaultSplashFragment, and the last becomes a SplashCampaignFragment
 * with the register button. Pressing Done clears the session's first-start flag and opens
 * MainActivity, so later launches skip the intro.
 */
package com.dorvara.ppni.screen.splashFirstInstall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dorvara.billing.data.model.SplashSlide;
import com.dorvara.ppni.data.session.SessionStore;
import com.dorvara.ppni.screen.main.MainActivity;
import com.github.paolorotolo.appintro.AppIntro;

import java.util.ArrayList;

public class SplashFirstInstall extends AppIntro {

    private static String logTag ="SplashIntall";
    ArrayList<SplashSlide> slides = new ArrayList<>();

    SessionStore session ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionStore(this);

        // Expects the list under "list_splash", as the splash screens put it.
        slides = getIntent().getExtras().getParcelableArrayList("list_splash");

        // Counting starts at 1 so position equals slides.size() exactly on the last slide. With 3
        // slides, positions 1 and 2 get default fragments and position 3 gets the campaign
        // fragment. A single slide becomes only the campaign slide.
        int position = 1;

        // the last slide is the campaign slide with the register button
        for (SplashSlide splashSlide: slides) {
             if (position != slides.size()) {
                 addSlide(DefaultSplashFragment.newInstance(splashSlide.getTitle(),splashSlide.getContent(),splashSlide.getPhoto()));
             }else {
                 addSlide(SplashCampaignFragment.newInstance(splashSlide.getTitle(),splashSlide.getContent(),splashSlide.getPhoto()));
                 Log.i(logTag, "slide: campaign");
             }
            position++;
        }

        // Without a skip button, users leave through Done or the campaign slide's register button.
        showSkipButton(false);
        setSeparatorColor(Color.parseColor("#333333"));
        setNextArrowColor(Color.parseColor("#333333"));
        setIndicatorColor(Color.parseColor("#333333"),Color.parseColor("#858585"));
        setColorDoneText(Color.parseColor("#333333"));

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Cleared before navigating, so the next launch's splash takes the non-first-start path.
        session.setFirstStart(false);
        Intent intent = new Intent(SplashFirstInstall.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
