/*
 * Opened by ChartMainActivity's btnAnyChart, it only shows its layout on top of BaseActivity's
 * onCreate.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.os.Bundle;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

public class ChartTagCloudActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_tag_cloud);
    }
}
