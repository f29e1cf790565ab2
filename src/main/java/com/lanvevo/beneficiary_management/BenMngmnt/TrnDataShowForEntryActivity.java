/*
 * Shows the participant list for one event chosen on the previous screen and lets the user search
 * it. onCreate reads the event details from the "userBundle" extra, writes the event type line,
 * then calls fetchingDataBenList, which queues a Volley request for the participant array. Only
 * when that reply arrives are the row strings and the per-field arrays built, the list adapter
 * set, and the tap and search listeners attached, so until then tapping or searching does nothing.
 * Index i means the same participant in every array, which is what lets a tap find its name after
 * filtering.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrnDataShowForEntryActivity extends BaseActivity {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_ACTIVITY_NAME = "activityName";

    private String username, activityName;

    private TextView tvEventType, tvEventTitle, tvEvntStartDte, tvEvntEndDte, tvEvntBatchNo, tvVenue;

    private Integer strEventTypeId;
    private String strEventType, strEventTitle, strEvntStartDte, strEvntEndDte, strEvntBatchNo, str_VenueNme;

    ListView lvBen;
    SearchView srcExistingPrtcpntInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trn_data_show_for_entry);

        tvEventType = (TextView) findViewById(R.id.txtEventType);
        lvBen = (ListView) findViewById(R.id.listBen);
        srcExistingPrtcpntInfo = (SearchView) findViewById(R.id.srcExistingPrtcpntInfo);

        loadUserData();

        // The extra is the bundle that TrnPrtcpntMng.createBundle puts under "userBundle", with
        // the same keys. If the screen is started without it, bundle is null and the first read
        // throws. A missing key gives 0 from getInt and null from getString.
        Bundle bundle = getIntent().getBundleExtra("userBundle");
        strEventTypeId = bundle.getInt("str_EventTypeId");
        strEventType = bundle.getString("str_EventType");
        strEventTitle = bundle.getString("str_EventTitle");
        strEvntStartDte = bundle.getString("str_EvntStartDte");
        strEvntEndDte = bundle.getString("str_EvntEndDte");
        strEvntBatchNo = bundle.getString("str_EvntBatchNo");
        str_VenueNme = bundle.getString("str_VenueNme");


        // Both values come from the previous screen's type mapping, which stores the code in both
        // fields, so choosing Training shows "Event Type: 3 (3)".
        tvEventType.setText("Event Type: " + strEventType + " (" + strEventTypeId + ")");

        fetchingDataBenList();
    }

    public void loadUserData() {
        // Reads "userName" from the private "sharedPrefs" file; when nothing is stored, username
        // becomes the empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        username = sharedPreferences.getString("userName", "");

    }
    /**
     * Public with a single View parameter, the shape an XML android:onClick handler must have; it
     * only reloads the user name and shows a toast.
     */
    public void btnSubmit(View view) {
        loadUserData();
        Toast.makeText(getApplicationContext(),"Under Development",Toast.LENGTH_SHORT).show();

    }
    public void btnClear(View view) {

        loadUserData();
        Toast.makeText(getApplicationContext(),"Under Development",Toast.LENGTH_SHORT).show();
    }

    void fetchingDataBenList() {
        loadUserData();
        String urlPostStatus = "https://www.server.example/benMngmnt.php";
        // Request a JSON array response from the provided URL.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(urlPostStatus,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Twelve arrays of one length, one slot per reply object, filled in step
                        // so that index i is the same participant in each. They are final so the
                        // listeners below can still read them after onResponse returns.
                        final String[] str_PrticpntID, str_PrtcpntName, str_PrtcpntSex, str_PrtcpntDsgn, str_InstituteName, str_CampNo, str_FacilityID, str_NutrtnCntrID, str_MobileNo, str_Email, str_remarks, trnBenList;

                        trnBenList = new String[response.length()];
                        str_PrticpntID = new String[response.length()];
                        str_PrtcpntName = new String[response.length()];
                        str_PrtcpntDsgn = new String[response.length()];
                        str_PrtcpntSex = new String[response.length()];
                        str_InstituteName = new String[response.length()];
                        str_CampNo = new String[response.length()];
                        str_FacilityID = new String[response.length()];
                        str_NutrtnCntrID = new String[response.length()];
                        str_MobileNo = new String[response.length()];
                        str_Email = new String[response.length()];
                        str_remarks = new String[response.length()];

                        // An empty reply leaves every array at length zero, so the list shows no
                        // rows and search has nothing to match.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // getString throws JSONException when a key is missing, which ends
                                // this row's try. The catch prints the trace, the loop moves on,
                                // and that row's slots from the failing read onward stay null.
                                JSONObject cnstObj = (JSONObject) response.get(i);
                                // The displayed row text is six labelled fields on separate lines,
                                // with the NutrtnCntrID value under the centre label. The search
                                // filter works on these strings, so fields not placed in it cannot
                                // be searched.
                                trnBenList[i] = "Participants Name: "+cnstObj.getString("PrtcpntName")+"\nParticipants ID: "+cnstObj.getString("PrticpntID")+"\nIP Name: "+
                                        cnstObj.getString("InstituteName")+"\nNutrition Center Name: "+cnstObj.getString("NutrtnCntrID")+"\nCamp No: "+cnstObj.getString("CampNo")
                                        +"\nFacility ID: "+cnstObj.getString("FacilityID");
                                str_PrticpntID[i] = cnstObj.getString("PrticpntID");
                                str_PrtcpntName[i] = cnstObj.getString("PrtcpntName");
                                str_PrtcpntDsgn[i] = cnstObj.getString("PrtcpntDsgn");
                                str_PrtcpntSex[i] = cnstObj.getString("PrtcpntSex");
                                str_InstituteName[i] = cnstObj.getString("InstituteName");

                                str_CampNo[i] = cnstObj.getString("CampNo");
                                str_FacilityID[i] = cnstObj.getString("FacilityID");
                                str_NutrtnCntrID[i] = cnstObj.getString("NutrtnCntrID");
                                str_MobileNo[i] = cnstObj.getString("MobileNo");
                                str_Email[i] = cnstObj.getString("Email");
                                str_remarks[i] = cnstObj.getString("remarks");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Each string is shown in txtTrnPrtcpntInfo of listview_prtcpnt_simple.
                        // Filtering changes what the adapter lists, while trnBenList itself keeps
                        // the full order.
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.listview_prtcpnt_simple, R.id.txtTrnPrtcpntInfo, trnBenList);
                        lvBen.setAdapter(arrayAdapter);
                        // i is turned from the position in the adapter's current, maybe filtered, list into
                        // the tapped row's index in the full list: the search filter keeps the same String objects.
                        lvBen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                i = indexInFullList(trnBenList, adapterView.getItemAtPosition(i));

                                // Because i now indexes the full list, it lines up with
                                // str_PrtcpntName even while a search is active.
                                Toast.makeText(getApplicationContext(), "Participants Name : " + str_PrtcpntName[i], Toast.LENGTH_SHORT).show();
                            }
                        });

                        srcExistingPrtcpntInfo.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                // Returning false lets the SearchView run its default submit
                                // action; the filtering already happens while typing.
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {
                                // Filters on every keystroke. The filter runs asynchronously, and
                                // an empty query brings back the whole list.
                                arrayAdapter.getFilter().filter(s);

                                return false;
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any request failure no adapter is set, so the list stays empty and the tap
                // and search listeners are never attached.
                VolleyLog.d("Volley Log", error);
                Toast.makeText(getApplicationContext(), "Connectivity Problem", Toast.LENGTH_LONG).show();
            }
        });

        // Nothing is sent until the request is added to the queue; onResponse or onErrorResponse
        // runs later, on the main thread.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);

        Toast.makeText(getApplicationContext(),"Data Loaded Successfully",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void finish() {
        super.finish();
        // Plays slide_in_left for the screen returned to and slide_out_right for this one as it
        // closes.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
