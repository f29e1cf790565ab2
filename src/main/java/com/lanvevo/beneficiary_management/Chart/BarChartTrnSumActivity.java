package com.lanvevo.beneficiary_management.Chart;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads name/score rows twice from the same endpoint: once for the searchable list and once for
 * the chart. Each request hides the progress dialog on its own, in whatever order the responses
 * arrive.
 */
public class BarChartTrnSumActivity extends BaseActivity {

    BarChart chart;

    //Arraylist for Y axis values and bardataset is for Y-Axis values
    ArrayList<IBarDataSet> yAxis;
    ArrayList<BarEntry> yValues;
    //arraylist for x axis values
    ArrayList<String> xAxis;
    //Initialize the Bar data
    BarData data;

    EditText etSearch;
    TextView textView;

    private ProgressDialog pd;

    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_chart_trn_sum);

        pd = new ProgressDialog(this);
        pd.setMessage("loading");

        etSearch = findViewById(R.id.txtSearch);
        chart = findViewById(R.id.chart);
        lv = findViewById((R.id.listView3));
        textView = findViewById(R.id.txtViewResult);

        // The two calls are independent. The list and the chart fill in whichever order their
        // responses come back.
        fetchingData();
        fetchingDataChart();
    }

    /**
     * Starts labels and entries from empty lists. yAxis stays null until a response arrives, so
     * the chart has no data before then.
     */
    void fetchingDataChart() {
        pd.show();
        final String url = "https://test2.beneficiary.example/getdata.php";
        //Initialize the List for X axis values and Y axis values
        xAxis = new ArrayList<String>();
        //This YAxis is a List of bar datasets
        yAxis = null;
        yValues = new ArrayList<BarEntry>();

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("string", String.valueOf(response));
                        try {
                            JSONObject obj;
                            // The label and the entry share index i, so label i names bar i. The
                            // first element missing "score" or "name", or whose score is not a
                            // number, ends the loop through the catch: rows before it are still
                            // charted and rows after it are dropped. For example,
                            // {"name":" A ","score":" 12 "} gives label "A" and a bar of 12 at
                            // index 0.
                            for (int i = 0; i < response.length(); i++) {
                                obj = response.getJSONObject(i);
                                String score = obj.getString("score").trim();
                                String name = obj.getString("name").trim();
                                xAxis.add(name);
                                yValues.add(new BarEntry(Float.valueOf(score), i));
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }

                        // This runs even after a JSON error, so a partial or empty list still
                        // produces a chart.
                        BarDataSet barDataSet = new BarDataSet(yValues, "Name of Training");
                        yAxis = new ArrayList<IBarDataSet>();
                        yAxis.add(barDataSet);

                        //Initialize the x axis label of bar data
                        String[] xAxisLabel = xAxis.toArray(new String[xAxis.size()]);


                        //Legend is the info underneath of chart
                        Legend l = chart.getLegend();
                        l.setEnabled(true);

                        // This constructor takes the label array and the list of data sets. Labels
                        // are matched to entries by x index.
                        data = new BarData(xAxisLabel, yAxis);
                        data.setValueTextSize(15f);
                        chart.setData(data);
                        chart.setDescription("Training Summary Information");
                        chart.setDescriptionTextSize(60f);
                        chart.setDescriptionPosition(240f, 240f);
                        chart.setDescriptionColor(0xFF800000);
                        // Set after setData, but still applied because the chart draws this same
                        // data set object.
                        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                        barDataSet.setValueTextSize(20f);
                        chart.animateY(3000);
                        chart.invalidate();
                        pd.hide();
                        Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();

                        //If you wont to click any chart, which value will display
                        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                                final String selectedValue = "Description:\n\n" + h + "\n"+ e;

                                Toast.makeText(getApplicationContext(), selectedValue, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        });

                        // This watcher does nothing. Filtering is done by the watcher that
                        // fetchingData adds to the same field, and addTextChangedListener keeps
                        // both.
                        etSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", error);
                Toast.makeText(getApplicationContext(), "Error22:\n" + error, Toast.LENGTH_LONG).show();
                pd.hide();
            }
        });

        // The request runs asynchronously; onResponse or onErrorResponse hides the dialog.
        AppController.getInstance().addToRequestQueue(req);
    }


    /**
     * Fills the list with "name:score" strings and makes the search box filter them.
     */
    void fetchingData() {
        pd.show();

        final String url = "https://test2.beneficiary.example/getdata.php";
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The name and score arrays are sized to the response, and each element
                        // is parsed in its own try. One bad element leaves only its own slot null
                        // and is left out of the list, while the rest still load.
                        String[] nameArray = new String[response.length()];
                        String[] scoreArray = new String[response.length()];
                        ArrayList<String> nameScoreArray = new ArrayList<String>();

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = (JSONObject) response.get(i);
                                nameArray[i] = jsonObject.getString("name");
                                scoreArray[i] = jsonObject.getString("score");
                                nameScoreArray.add(jsonObject.getString("name") + ":" +
                                        jsonObject.getString("score"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Each item is the raw name and score joined by a colon, so name A with
                        // score 12 shows "A:12". Unlike the chart, these values are not trimmed.
                        final ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.listview_prtcpnt_simple, R.id.txtTrnPrtcpntInfo, nameScoreArray);
                        lv.setAdapter(arrayAdapter);
                        pd.hide();
                        Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position refers to the (possibly filtered) adapter
                                Toast.makeText(getApplicationContext(), "Found Data " + arrayAdapter.getItem(position), Toast.LENGTH_LONG).show();
                            }
                        });

                        etSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // ArrayAdapter's filter keeps items whose text, or any
                                // space-separated word in it, starts with the typed text, ignoring
                                // case. Since each item begins with the name, typing the start of
                                // a name narrows the list. Filtering finishes asynchronously.
                                arrayAdapter.getFilter().filter(s);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", error);
                pd.hide();
                Toast.makeText(getApplicationContext(), "Error22:\n" + error, Toast.LENGTH_LONG).show();
            }
        });

        // As above, the request completes later, and its callbacks hide the dialog.
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    protected void onDestroy() {
        // Both requests only hide the dialog, so it is dismissed with the screen.
        pd.dismiss();
        super.onDestroy();
    }
}
