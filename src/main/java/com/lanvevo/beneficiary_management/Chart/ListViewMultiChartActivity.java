/*
 * Shows the multi-chart list layout; onCreate only inflates it, and this class attaches no data or
 * adapter.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvevo.beneficiary_management.R;

public class ListViewMultiChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view_multi_chart);
    }
}
