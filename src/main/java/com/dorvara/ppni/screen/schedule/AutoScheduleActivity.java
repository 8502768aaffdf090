package com.dorvara.ppni.screen.schedule;

import android.support.v7.app.AppCompatActivity;

/**
 * Auto schedule screen; the home menu shows "Coming Soon" instead of opening it.
 */
public class AutoScheduleActivity extends AppCompatActivity {
}
