package com.dorvara.ppni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorvara.ppni.screen.main.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestCase {

    @Test
    public void logInShowsHomeWithNameAndBalance() {
        MainActivity activity = logIn();
        TextView balance = activity.findViewById(R.id.tv_user_deposit);
        waitUntil(() -> balance.getText().toString().contains("1"));
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("1,500,000"));
        assertEquals("Sari Wu", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
