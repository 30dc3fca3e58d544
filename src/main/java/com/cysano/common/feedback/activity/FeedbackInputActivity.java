package com.cysano.common.feedback.activity;

import android.support.v7.app.AppCompatActivity;

// SKELETON: compiles only; to be written for real.
public class FeedbackInputActivity extends AppCompatActivity {
}
