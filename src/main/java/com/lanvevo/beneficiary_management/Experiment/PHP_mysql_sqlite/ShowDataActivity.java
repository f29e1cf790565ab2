/*
 * Shows a screen built from the activity_show_data layout when created, and does nothing else with
 * user input or data.
 */
package com.lanvevo.beneficiary_management.Experiment.PHP_mysql_sqlite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvevo.beneficiary_management.R;

public class ShowDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data);
    }
}
