/*
 * Lists OJT visit records fetched from the server for the logged-in user. At creation the list
 * view is bound to an adapter over an empty list; a POST request then fills that same list and
 * tells the adapter to redraw. Requests go through the shared Volley queue in AppController, and
 * Volley delivers responses on the main thread, where the list may be changed.
 */
package com.lanvevo.beneficiary_management;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvevo.beneficiary_management.OJT_Management.OJTDataSet;
import com.lanvevo.beneficiary_management.OJT_Management.OJTDatasetAdapter;
import com.lanvevo.beneficiary_management.RemoteMySQL.AppController;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;
import com.lanvevo.beneficiary_management.URL.WebURL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OjtListViewMainActivity extends BaseActivity {
    private static final String KEY_USERNAME = "username";
    private static final String KEY_ACTIVITY_NAME = "activityName";
    /**
     * Shared with the adapter by reference, so it must be changed in place and never replaced with
     * a new object.
     */
    ArrayList<OJTDataSet> ojtDataSets = new ArrayList<>();
    OJTDatasetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ojt_list_view_main);
        ListView lvOjtList = (ListView) findViewById(R.id.lvOjtList);
        adapter = new OJTDatasetAdapter(this, R.layout.ojt_data_show_layout, ojtDataSets);
        lvOjtList.setAdapter(adapter);
        // Called after the adapter is attached, so the response always has a view to update.
        fetchingOJTDataList();
    }

    private void fetchingOJTDataList()
    {
        JSONObject reqData = new JSONObject();
        try
        {
            // The body is the session user's username plus activityName "ojtListView"; a
            // JSONException here is only logged, and the request is still sent.
            reqData.put(KEY_USERNAME, new SessionHandler(getApplicationContext()).getUserDetails().getUsername());
            reqData.put(KEY_ACTIVITY_NAME, "ojtListView");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                WebURL.getOJTDataList_url,
                reqData,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Cleared first so a repeated response replaces the rows instead of
                        // appending to them.
                        ojtDataSets.clear();
                        try
                        {
                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i=0 ; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                // Every listed field must be present; getString throws on a
                                // missing key, which ends the loop and keeps only the rows parsed
                                // before it.
                                ojtDataSets.add(new OJTDataSet(c.getString("idno"), c.getString("srvcCtgry"),
                                        c.getString("ojt_type"), c.getString("careSprvsn"), c.getString("IPName"),
                                        c.getString("campNo"), c.getString("FacilityId"), c.getString("visitDate"),
                                        c.getString("visitBy"), c.getString("ojt_no"), c.getString("male_no"),
                                        c.getString("female_no"), c.getString("remarks")));
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so a partly filled list is still shown.
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // Failures are only logged; the list stays as it was and the user sees no
                        // message.
                        error.printStackTrace();
                    }
                }
        );
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
