/*
 * Shows a bar chart of twelve fixed values and reports whichever bar the user taps. onCreate
 * builds the entries and a matching label list, wraps them in chart data, then styles and animates
 * the chart. The listener attached last writes the tapped entry, its data set index and its
 * highlight into the text view and a toast.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

import java.util.ArrayList;

public class BarChartActivity extends BaseActivity {

    /**
     * Assigned in onCreate before the listener is attached, then read by the selection callback on
     * each tap.
     */
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_chart);

        BarChart chart = (BarChart) findViewById(R.id.barChart);
        tv = findViewById(R.id.txtBarChartDataShow);

        // Each entry's second argument is its x index, 0 to 11, and the label at that same
        // position in labels names the bar.
        ArrayList<BarEntry> Entries = new ArrayList<BarEntry>();
        Entries.add(new BarEntry(8f, 0));
        Entries.add(new BarEntry(2f, 1));
        Entries.add(new BarEntry(5f, 2));
        Entries.add(new BarEntry(20f, 3));
        Entries.add(new BarEntry(15f, 4));
        Entries.add(new BarEntry(19f, 5));
        Entries.add(new BarEntry(8f, 6));
        Entries.add(new BarEntry(2f, 7));
        Entries.add(new BarEntry(5f, 8));
        Entries.add(new BarEntry(20f, 9));
        Entries.add(new BarEntry(15f, 10));
        Entries.add(new BarEntry(19f, 11));

        BarDataSet dataSet = new BarDataSet(Entries, "Cells");

        // The labels run from Dec down to Jan, so the entry at index 3 with value 20 is drawn
        // under "Sep".
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Dec");
        labels.add("Nov");
        labels.add("Oct");
        labels.add("Sep");
        labels.add("Aug");
        labels.add("Jul");
        labels.add("Jun");
        labels.add("May");
        labels.add("Apr");
        labels.add("Mar");
        labels.add("Feb");
        labels.add("Jan");

        BarData data = new BarData(labels, dataSet);
        chart.setData(data);
        chart.setDescription("Expenditure for the year 2018");
        chart.setDescriptionTextSize(30);
        // dataSet is the same object the chart data already holds, so colors set after setData
        // still apply when the chart draws.
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        // animateY takes milliseconds, so the bars grow over five seconds.
        chart.animateY(5000);

        //If you wont to click any chart, which value will display
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                // dataSetIndex can only be 0, because the chart holds a single data set.
                final String selectedValue = "Entry "+e+" Int : "+dataSetIndex+" Highlight: "+h;

                tv.setText(selectedValue);
                Toast.makeText(getApplicationContext(), "Clicked on Entry " + selectedValue, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }
}
