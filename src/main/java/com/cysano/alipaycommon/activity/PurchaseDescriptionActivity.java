package com.cysano.alipaycommon.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorvedor.pintu.R;

/**
 * The terms of the VIP purchase (R.string.purchase_description), with a back button.
 */
public class PurchaseDescriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_description);
    }

    public void onBackClick(View view) {
        finish();
    }
}
