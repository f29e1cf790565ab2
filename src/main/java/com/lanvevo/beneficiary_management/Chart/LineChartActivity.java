/*
 * Shows the line chart layout; onCreate only sets the content view after BaseActivity's setup, and
 * loads no data.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.os.Bundle;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

public class LineChartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart);


    }
}
