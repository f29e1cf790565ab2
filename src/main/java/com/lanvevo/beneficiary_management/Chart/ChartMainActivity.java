/*
 * A menu screen that opens other chart and navigation screens. Each public method takes the
 * clicked View, which is the form layout onClick attributes need. Each method starts one activity
 * with an explicit intent and passes no extras. This screen stays beneath the new one.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvevo.beneficiary_management.DashboardActivity;
import com.lanvevo.beneficiary_management.Experiment.ExperimentActivity;
import com.lanvevo.beneficiary_management.R;

public class ChartMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_main);
    }

    /**
     * Opens the tag cloud screen, ChartTagCloudActivity, not a chart of another kind.
     */
    public void btnAnyChart(View view) {
        Intent intent = new Intent(getApplicationContext(), ChartTagCloudActivity.class);
        startActivity(intent);
    }

    public void btnExperiment(View view) {
        Intent intent = new Intent(getApplicationContext(), ExperimentActivity.class);
        startActivity(intent);
    }

    /**
     * No intent flags are set, so DashboardActivity's own manifest settings decide how it is
     * launched.
     */
    public void btnHomepage(View view) {
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(intent);
    }

    public void btnBarChart(View view) {
        Intent intent = new Intent(getApplicationContext(), BarChartActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the radar chart screen, not a second bar chart.
     */
    public void btnBarChart2(View view) {
        Intent intent = new Intent(getApplicationContext(), RadarChartTrnSumActivity.class);
        startActivity(intent);
    }

    public void btnBarChartTrnSum(View view) {
        Intent intent = new Intent(getApplicationContext(), BarChartTrnSumActivity.class);
        startActivity(intent);
    }

    public void btnLineChart(View view) {
        Intent intent = new Intent(getApplicationContext(), LineChartActivity.class);
        startActivity(intent);
    }

    public void btnPieChart(View view) {
        Intent intent = new Intent(getApplicationContext(), PieChartActivity.class);
        startActivity(intent);
    }

    public void btnChartAll(View view) {
        Intent intent = new Intent(getApplicationContext(), Chart_All_Activity.class);
        startActivity(intent);
    }
}
