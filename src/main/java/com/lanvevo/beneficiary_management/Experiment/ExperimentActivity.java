/*
 * Menu of experimental screens: each handler starts one target activity with an explicit intent
 * and leaves this menu on the back stack.
 */
package com.lanvevo.beneficiary_management.Experiment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.Chart.ListViewMultiChartActivity;
import com.lanvevo.beneficiary_management.Experiment.PHP_mysql_sqlite.ShowDataActivity;
import com.lanvevo.beneficiary_management.Experiment.PassingData.FirstActivity;
import com.lanvevo.beneficiary_management.R;

public class ExperimentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiment);
    }

    /**
     * The View argument is never read; the target depends only on which handler runs.
     */
    public void btnPassingData(View view) {
        Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
        startActivity(intent);
    }

    public void btnShowData(View view) {
        Intent intent = new Intent(getApplicationContext(), ShowDataActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the multi-chart list screen from the Chart package, the only target here outside the
     * Experiment package.
     */
    public void btnMultiChartList(View view) {
        Intent intent = new Intent(getApplicationContext(), ListViewMultiChartActivity.class);
        startActivity(intent);
    }
}
