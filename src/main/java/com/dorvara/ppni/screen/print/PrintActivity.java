package com.dorvara.ppni.screen.print;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvara.ppni.R;
import com.dorvara.ppni.screen.configPrinter.ConfigPrintActivity;

/**
 * Shown after a PDAM receipt was fetched; its print button opens the Bluetooth printer screen.
 */
public class PrintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_print)
    public void onClickBtnPrint() {
        startActivity(new Intent(this, ConfigPrintActivity.class));
    }
}
