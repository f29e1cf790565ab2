/*
 * Shows a fixed five-slice pie chart and a spinner of user names. onCreate binds the chart and the
 * first spinner, attaches an adapter over the users array and registers the activity as the
 * selection listener. It then draws the chart. Picking a spinner item or touching a slice only
 * shows a toast; neither changes the chart.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class PieChartActivity extends BaseActivity implements AdapterView.OnItemSelectedListener{

    PieChartView pieChartView;

    private Spinner spinner1, spinner2;
    private Button btnSubmit;
    // items for spinner adapter
    String[] users = new String[] {
            "Alice Sample",
            "Beth Sample",
            "Carl Tester",
            "Dan Demo",
            "Ed Mock",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_chart);

        pieChartView=(PieChartView)findViewById(R.id.chartPie);

        spinner1 = (Spinner) findViewById(R.id.spinner1);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, users);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner1.setAdapter(dataAdapter);

        // Spinner click listener
        spinner1.setOnItemSelectedListener(this);
        drawChart();
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Showing selected spinner item
        Toast.makeText(getApplicationContext(), "Selected User: " + users[position], Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds the slices and hands them to the view; each slice is sized by its share of the total
     * value.
     */
    private void drawChart(){
        List<SliceValue> pieData = new ArrayList<>();
        // Values 5, 25, 10, 40 and 20 sum to 100, so the magenta slice, for example, takes 40% of
        // the circle, or 144 degrees; the labels are fixed text and are not computed from the
        // values.
        pieData.add(new SliceValue(5, Color.BLUE).setLabel("Q1: $70"));
        pieData.add(new SliceValue(25, Color.GRAY).setLabel("Q2: $4"));
        pieData.add(new SliceValue(10, Color.RED).setLabel("Q3: $18"));
        pieData.add(new SliceValue(40, Color.MAGENTA).setLabel("Q4: $28"));
        pieData.add(new SliceValue(20, Color.GREEN).setLabel("Q5: $28"));

        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData
                .setHasLabels(true).setValueLabelTextSize(14);

        // Turns on the centre circle with a one-line caption in the colour parsed from the hex
        // string.
        pieChartData.setHasCenterCircle(true).setCenterText1("Sales in million")
                .setCenterText1FontSize(20).setCenterText1Color(Color.parseColor("#0097A7"));


        pieChartView.setPieChartData(pieChartData);

        pieChartView.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, SliceValue sliceValue) {
                // The toast shows the slice object's string form, not just its label.
                Toast.makeText(getApplicationContext(), "Clicked on " + sliceValue, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onValueDeselected() {

            }
        });
    }

    /**
     * Pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
