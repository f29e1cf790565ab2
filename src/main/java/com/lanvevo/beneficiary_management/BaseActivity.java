package com.lanvevo.beneficiary_management;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
