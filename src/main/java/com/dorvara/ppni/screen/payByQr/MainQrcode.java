/*
 * Entry menu for scan payments with two choices: the send item opens BarcodeScannerActivity to pay
 * someone, and the received item opens ReceivedActivity to show the user's own code. The up arrow
 * finishes the screen.
 */
package com.dorvara.ppni.screen.payByQr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;

public class MainQrcode extends AppCompatActivity {

    @OnClick(R.id.tv_qrcode_send)
    public void onClickSend() {
        // Each tap starts a new scanner activity on top of this one.
        startActivity(new Intent(this, BarcodeScannerActivity.class));
    }

    @OnClick(R.id.tv_qrcode_received)
    public void onClickReceived() {
        startActivity(new Intent(this, ReceivedActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_qrcode);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pay By Qrcode");

        // Attaches the click listeners for both menu items, which needs the layout set above.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow simply finishes, returning to whatever started this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
