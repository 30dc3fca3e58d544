package com.cysano.alipaycommon.activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: compiles only; to be written for real.
public class PurchaseDescriptionActivity extends AppCompatActivity {
}
