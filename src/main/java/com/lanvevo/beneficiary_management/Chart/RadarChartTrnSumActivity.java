/*
 * onCreate creates the progress dialog and the entry list, then sends the request at once. The
 * response listener parses the body, collects one axis label per element and builds a single
 * filled radar data set from the collected entries. The chart view is looked up and redrawn inside
 * that listener, so nothing is plotted before a response arrives. Errors show a toast and hide the
 * dialog.
 */
package com.lanvevo.beneficiary_management.Chart;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the server and plots each element's "score" value, parsed as a float, as one radar
 * point.
 */
public class RadarChartTrnSumActivity extends BaseActivity {

    private ProgressDialog pd;
    /**
     * Created once in onCreate and only added to, so a second call to load_data_from_server would
     * append its points after the first load's, while labels would start empty.
     */
    ArrayList<Entry>entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar_chart_trn_sum);

        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        entries = new ArrayList<>();
        load_data_from_server();
    }
    public void load_data_from_server() {
        pd.show();
        // Sent as POST with no request parameters set by this class; the reply body is handled as
        // a plain string.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,"https://test2.app-server.example/getdata.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String string) {
                        Log.d("string", string);
                        ArrayList<String> labels = new ArrayList<>();
                        try {


                            // A body that is not a JSON array throws here, leaving labels empty,
                            // and the chart below is still drawn.
                            JSONArray jsonArrayScore = new JSONArray(string);
                            for (int i = 0; i < jsonArrayScore.length(); i++)
                            {
                                JSONObject obj = jsonArrayScore.getJSONObject(i);

                                String  val = obj.getString("score").trim();

                                // Point i sits on the axis labelled with element i's name.
                                labels.add(obj.getString("name").trim());
                                // Example: {"name":"Speed","score":" 4 "} at index 2 gives axis
                                // label "Speed" and Entry(4.0, 2); a score that fails to parse
                                // stops the loop after its label was added.
                                entries.add(new Entry(Float.valueOf(val),i));



                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }

                        RadarChart radarChart = (RadarChart) findViewById(R.id.chartr);

                        RadarDataSet radarDataSet = new RadarDataSet(entries, "Lionel Messi");
                        radarDataSet.setColor(Color.BLUE);
                        radarDataSet.setDrawFilled(true);

                        ArrayList<IRadarDataSet> radarDataSets = new ArrayList<IRadarDataSet>();
                        radarDataSets.add(radarDataSet);

                        // The labels list sets the number of axes, and the single data set is
                        // drawn across them.
                        RadarData radarData = new RadarData(labels,radarDataSets);
                        radarChart.setData(radarData);
                        radarChart.setDescription("Showing Lionel Messi's Skill Analysis (scale of 1-5)");
                        radarChart.invalidate();
                        radarChart.animate();



                        // Reached after a parse failure too, so the dialog closes whether the
                        // parse succeeded or not.
                        pd.hide();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden only when an error object is passed; a null error leaves it
                // showing.
                if(error != null)
                {
                    Toast.makeText(getApplicationContext(),"Something went wrong.",Toast.LENGTH_LONG).show();
                    pd.hide();
                }
            }
        });



        // Queued on the shared request queue from MySingleton; the call returns at once and a
        // listener runs later.
        MySingleton.getInstance(getApplicationContext()).addToRequestQue(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The request only hides the dialog, so it is dismissed with the screen.
        pd.dismiss();
        super.onDestroy();
    }
}
