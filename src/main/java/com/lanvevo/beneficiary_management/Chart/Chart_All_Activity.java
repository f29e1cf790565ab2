/*
 * Fetches month-wise training figures from the server when the screen opens, then plots one series
 * on line, bar, scatter and pie charts. onCreate binds the five chart views and starts the
 * request. The Volley listener fills the shared xValues and yValues lists from the JSON array and
 * passes them to each draw method in turn. A progress dialog is shown when a request starts and
 * hidden when either listener runs. A second fetch method builds the same charts from a
 * score-by-name endpoint, and each fetch replaces the shared lists before sending.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chart_All_Activity extends AppCompatActivity {

    /**
     * Category labels for the x axis; element i of the response supplies label i, and entries
     * refer to it by that index.
     */
    ArrayList<String> xValues;
    /**
     * Entries shared by the line, bubble, scatter and pie draw calls, so all of them plot the same
     * values.
     */
    ArrayList<Entry> yValues;

    /**
     * Bar entries holding the same values as yValues, since the bar data set needs BarEntry
     * objects.
     */
    ArrayList<BarEntry> yValuesBarChart;

    ArrayList<BubbleEntry> yValuesBubbleChart;

    private ProgressDialog pd;

    private LineChart lineChart;
    private BarChart barChart;
    private BubbleChart bubbleChart;
    private ScatterChart scatterChart;
    private PieChart pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart__all_);

        // Created once here and reused by both fetch methods, which show it before each request.
        pd = new ProgressDialog(this);
        pd.setMessage("loading");

        lineChart=(LineChart)findViewById(R.id.idLineChart);
        barChart=(BarChart)findViewById(R.id.idBarChart);
        bubbleChart=(BubbleChart)findViewById(R.id.idBubbleChart);
        scatterChart=(ScatterChart)findViewById(R.id.idScatteredChart);
        pieChart=(PieChart)findViewById(R.id.idPieChart);

        // The charts stay empty until this request's response listener runs and draws them.
        fetchingYrWiseTrnDataChart();

    }
    /**
     * Draws entries as one data set over labels; each entry's x index picks its label, so both
     * lists must line up by position.
     */
    private void drawLineChart(ArrayList<Entry> entries, ArrayList<String> labels){

        lineChart.setDescription("Test Chart");

        LineDataSet dataSet=new LineDataSet(entries,"Test Chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        LineData lineData=new LineData(labels,dataSet);

        lineData.setValueTextSize(13);
        lineData.setValueTextColor(Color.BLACK);
        lineChart.setData(lineData);
        // Values grow up from the axis over 3000 ms.
        lineChart.animateY(3000);
        lineChart.invalidate();


    }
    private void drawBarChart(ArrayList<BarEntry> entries, ArrayList<String> labels){

        barChart.setDescription("Test Chart");

        BarDataSet dataSet=new BarDataSet(entries,"Bar chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        BarData barData=new BarData(labels,dataSet);

        barData.setValueTextSize(13);
        barData.setValueTextColor(Color.BLACK);
        barChart.setData(barData);
        barChart.animateY(3000);
        barChart.invalidate();
    }
    private void drawBubbleChart(ArrayList<Entry> entries, ArrayList<String> labels){

        bubbleChart.setDescription("Test Chart");

    }
    private void drawScatterChart(ArrayList<Entry> entries, ArrayList<String> labels){

        scatterChart.setDescription("Test Chart");

        ScatterDataSet dataSet=new ScatterDataSet(entries,"Test Chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        ScatterData scatterData=new ScatterData(labels,dataSet);

        scatterData.setValueTextSize(13);
        scatterData.setValueTextColor(Color.BLACK);
        scatterChart.setData(scatterData);
        scatterChart.animateY(3000);
        scatterChart.invalidate();


    }
    /**
     * Draws entries as pie slices, one per label, inside a hole tinted with the accent colour and
     * showing a centre caption.
     */
    private void drawPieChart(ArrayList<Entry> entries, ArrayList<String> labels){

        pieChart.setDrawHoleEnabled(true);
        // Slices show their share of the total, so values 10 and 30 read as 25% and 75%.
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The translucent ring around the hole reaches 40 percent of the chart's radius.
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setRotationAngle(0);
        pieChart.setCenterText("IP wise Training Info..");
        pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.White));
        pieChart.setCenterTextSize(30);
        pieChart.setDrawCenterText(true);
        pieChart.setContextClickable(true);

        pieChart.setDescription("Test Chart");

        PieDataSet dataSet=new PieDataSet(entries,"Test Chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        PieData pieData=new PieData(labels,dataSet);

        pieData.setValueTextSize(13);
        pieData.setValueTextColor(Color.BLACK);
        pieChart.setData(pieData);
        pieChart.animateY(3000);
        pieChart.invalidate();

    }
    /**
     * Loads score-by-name records and draws them the same way as fetchingYrWiseTrnDataChart, using
     * "name" for labels and "score" for values.
     */
    void fetchingDataChart() {
        pd.show();

        // New lists for each request, so labels and entries from an earlier load are not drawn
        // again.
        xValues=new ArrayList<String>();
        yValues=new ArrayList<Entry>();
        yValuesBarChart=new ArrayList<BarEntry>();

        // Volley calls one of the two listeners on the main thread, so the draw methods can update
        // the views directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("https://www.app-server.example/getTrnIPWiseData.php", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for(int i=0; i<response.length();i++)
                    {
                        JSONObject jsnobject = response.getJSONObject(i);

                        String trnScore = jsnobject.getString("score").trim();
                        String trnIPName = jsnobject.getString("name").trim();

                        xValues.add(trnIPName);

                        // The trimmed score must parse as a float; for example
                        // {"name":"A","score":" 7.5 "} at index 3 gives label "A" and Entry(7.5,
                        // 3).
                        yValues.add(new Entry(Float.valueOf(trnScore),i));

                        yValuesBarChart.add(new BarEntry(Float.valueOf(trnScore),i));


                    }

                } catch (JSONException | NumberFormatException e) {
                    // A bad element stops the loop but not the drawing: elements before it are
                    // still plotted, and if the score failed to parse, its label was already
                    // added, leaving one more label than entries.
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so an empty or partial series is still drawn
                // and the success toast still shows.
                drawLineChart(yValues,xValues);
                drawBarChart(yValuesBarChart,xValues);
                drawBubbleChart(yValues,xValues);
                drawScatterChart(yValues,xValues);
                drawPieChart(yValues,xValues);

                pd.hide();
                Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", error);
                Toast.makeText(getApplicationContext(), "Error22:\n" + error, Toast.LENGTH_LONG).show();
                pd.hide();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }
    /**
     * Requests month-wise training data; onCreate calls it once.
     */
    void fetchingYrWiseTrnDataChart() {
        pd.show();

        xValues=new ArrayList<String>();
        yValues=new ArrayList<Entry>();
        yValuesBarChart=new ArrayList<BarEntry>();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("https://www.app-server.example/getMnthWiseTrnData.php", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for(int i=0; i<response.length();i++)
                    {
                        JSONObject jsnobject = response.getJSONObject(i);

                        // The value is discarded, but a missing "HeadCount" key still throws
                        // JSONException and ends the loop.
                        jsnobject.getString("HeadCount").trim();
                        String ByService = jsnobject.getString("ByService").trim();
                        String TrnMnthYear = jsnobject.getString("TrnMnthYear").trim();

                        xValues.add(TrnMnthYear);

                        // For example {"HeadCount":"9","ByService":"12","TrnMnthYear":"M1"} at
                        // index 0 gives label "M1" and Entry(12.0, 0).
                        yValues.add(new Entry(Float.valueOf(ByService),i));

                        yValuesBarChart.add(new BarEntry(Float.valueOf(ByService),i));


                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // The same yValues list backs the line, bubble, scatter and pie data sets, while
                // the bar chart uses the parallel BarEntry list.
                drawLineChart(yValues,xValues);
                drawBarChart(yValuesBarChart,xValues);
                drawBubbleChart(yValues,xValues);
                drawScatterChart(yValues,xValues);
                drawPieChart(yValues,xValues);

                // Hidden rather than dismissed, so a later fetch can show the dialog again.
                pd.hide();
                Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", error);
                // Only the error text is shown; no draw method runs, so the charts keep what they
                // showed before.
                Toast.makeText(getApplicationContext(), "Error22:\n" + error, Toast.LENGTH_LONG).show();
                pd.hide();
            }
        });

        // Queued on the app-wide queue from AppController and sent asynchronously, so this method
        // returns before any data arrives.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    @Override
    protected void onDestroy() {
        // The requests only hide the dialog, so it is dismissed with the screen.
        pd.dismiss();
        super.onDestroy();
    }
}
