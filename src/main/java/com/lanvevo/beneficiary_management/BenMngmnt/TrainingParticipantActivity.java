/*
 * Shows a list that switches between beneficiaries and training participants, each fetched as a
 * JSON array over HTTP with Volley, plus a per-user summary line fetched by a POST. Each list
 * fetch builds parallel String arrays from the response. It then installs a fresh adapter,
 * item-click handler and search listener on the same ListView and SearchView, so whichever
 * response arrived last owns those widgets. A tapped row is mapped back to its array index and its
 * fields are passed as Intent extras to a detail screen. The radio buttons pick which fetch runs,
 * and closing the screen plays a slide-out animation.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.AppController;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingParticipantActivity extends BaseActivity {

    /**
     * Shared by both list modes; each successful fetch replaces its adapter and click listener.
     */
    ListView lvTrn;
    TextView tvShowTotalRecords;
    TextView tvHeading, tvByHeadBySrvc;
    SearchView searchViewTrn;
    Spinner spEvntNme;
    private String[] country_arrays;

    /**
     * Written by both list fetches, so it holds the row count of whichever response was handled
     * most recently.
     */
    private int intTotalRecords;

    private RadioGroup radioGroupTrnBen;
    private RadioButton RadioButtonTrnBen;

    private String username;
    /**
     * Sent as the activity name in the summary POST body alongside the user name.
     */
    private String activityName;

    /**
     * JSON keys of the summary POST and its reply; the request uses KEY_USERNAME and
     * KEY_ACTIVITY_NAME, and the reply uses the others.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_USERNAME = "username";
    /**
     * Default returned by loadUserData when no user name is stored under "userName".
     */
    private static final String KEY_EMPTY = "";
    private static final String KEY_BYHEAD = "totalByHead";
    private static final String KEY_BYSERVICE = "totalBySrvc";
    private static final String KEY_ACTIVITY_NAME = "activityName";

    Switch aSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_participant);

        lvTrn = (ListView) findViewById(R.id.TrnPrtcpntList);
        searchViewTrn = (SearchView) findViewById(R.id.srcIDTrnPrtcpntInfo);
        tvHeading = (TextView) findViewById(R.id.txtHeading);
        tvByHeadBySrvc = (TextView) findViewById(R.id.txtShowByHeadBySrvc);
        radioGroupTrnBen = (RadioGroup) findViewById(R.id.idRadioGroupTrnBen);
        tvHeading.setText("Beneficiary List");

        fetchingDataBenList();

        fetchingDataByHeadBySrvc();

    }

    /**
     * Wired as a click handler for the two radio buttons, with the tapped view cast to
     * RadioButton. Only a checked button triggers a new fetch, but the heading text is set
     * whenever that button's case is reached.
     */
    public void onRadioButtonClicked(View v){
        boolean checked = ((RadioButton) v).isChecked();
        switch (v.getId()){
            case R.id.idRadioBenList:
                if (checked)
                    fetchingDataBenList();
                // The heading changes at once, while the list keeps showing the previous rows
                // until the new response arrives.
                tvHeading.setText("Beneficiary Details");
                break;
            case R.id.idRadioTrnList:
                if (checked)
                    fetchingDataTrnPrtcpnt();
                tvHeading.setText("Training Participant Details");
                break;
        }
    }

    /**
     * Reads the group's currently checked button, not the view passed in, and shows its label in a
     * Toast.
     */
    public void rbclick(View v){

        RadioButtonTrnBen=(RadioButton)findViewById(radioGroupTrnBen.getCheckedRadioButtonId());
        Toast.makeText(getApplicationContext(), "Clicked on " + RadioButtonTrnBen.getText(), Toast.LENGTH_LONG).show();
    }

    /**
     * Fills the username field from private preferences; every fetch calls this first so a change
     * of stored user is picked up on the next request.
     */
    public void loadUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        username = sharedPreferences.getString("userName", KEY_EMPTY);
    }

    /***
     * Beneficiary List sync Server DB
     ***/

    void fetchingDataBenList(){

        // The stored user name is loaded but not sent; this GET has no body or parameters.
        loadUserData();

        // Volley delivers both callbacks on the main thread, so the listeners below touch views
        // directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("https://www.server.example/benMngmnt.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // One array per field, all indexed alike: entry i of every array comes
                        // from response object i. For example, a 3-object response gives arrays of
                        // length 3, and row 2 in the list maps to index 2 in each.
                        final String[] str_PrticpntID = new String[response.length()];
                        final String[] str_PrtcpntName = new String[response.length()];
                        final String[] str_PrtcpntDsgn= new String[response.length()];
                        final String[] str_PrtcpntSex= new String[response.length()];
                        final String[] str_InstituteName= new String[response.length()];
                        final String[] str_CampNo= new String[response.length()];
                        final String[] str_FacilityID= new String[response.length()];
                        final String[] str_NutrtnCntrID= new String[response.length()];
                        final String[] str_MobileNo= new String[response.length()];
                        final String[] str_Email= new String[response.length()];
                        final String[] str_remarks= new String[response.length()];

                        // Display strings handed to the adapter; the click handler maps a tapped
                        // item back to its index through these same strings.
                        final String[] str_ListDetails = new String[response.length()];

                        for(int i = 0; i < response.length(); i++){
                            try {
                                JSONObject jsonObject = (JSONObject)response.get(i);

                                // getString throws when a key is absent, so a row missing a key
                                // leaves this and every later field of that row null.
                                str_ListDetails[i] = "Participants Name: " + jsonObject.getString("PrtcpntName")
                                         + "\nParticipants ID: " + jsonObject.getString("PrticpntID")
                                        + "\nIP Name: " + jsonObject.getString("InstituteName")
                                        + "\nNutrition Center Name: " + jsonObject.getString("NutrtnCntrID")
                                        + "\nCamp No: " + jsonObject.getString("CampNo")
                                        + "\nFacility ID: " + jsonObject.getString("FacilityID");

                                str_PrticpntID[i] = jsonObject.getString("PrticpntID");
                                str_PrtcpntName[i] = jsonObject.getString("PrtcpntName");
                                str_PrtcpntDsgn[i] = jsonObject.getString("PrtcpntDsgn");
                                str_PrtcpntSex[i] = jsonObject.getString("PrtcpntSex");
                                str_InstituteName[i] = jsonObject.getString("InstituteName");
                                str_CampNo[i] = jsonObject.getString("CampNo");
                                str_FacilityID[i] = jsonObject.getString("FacilityID");
                                str_NutrtnCntrID[i] = jsonObject.getString("NutrtnCntrID");
                                str_MobileNo[i] = jsonObject.getString("MobileNo");
                                str_Email[i] = jsonObject.getString("Email");
                                str_remarks[i] = jsonObject.getString("remarks");


                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        // Counts all objects in the response, including any whose parsing failed.
                        intTotalRecords = response.length();

                        // Each display string fills the TextView with id txtTrnPrtcpntInfo inside
                        // the listview_prtcpnt_simple row layout.
                        final ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(),
                                R.layout.listview_prtcpnt_simple,
                                R.id.txtTrnPrtcpntInfo,
                                str_ListDetails);

                        lvTrn.setAdapter(arrayAdapter);

                        // Registered anew on every fetch, replacing the previous handler so clicks
                        // read this response's arrays.
                        lvTrn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // Once search filters the list, the clicked position refers to the
                                // filtered view. The item text is therefore passed to
                                // indexInFullList together with the full display array, and its
                                // result is used to index the parallel arrays.
                                position = indexInFullList(str_ListDetails, adapterView.getItemAtPosition(position));

                                // Every field goes over under a key named after its array, and
                                // BenMngActivity reads these keys.
                                Intent next = new Intent(getApplicationContext(), BenMngActivity.class);
                                next.putExtra("str_PrticpntID", str_PrticpntID[position] );
                                next.putExtra("str_PrtcpntName", str_PrtcpntName[position]);
                                next.putExtra("str_PrtcpntDsgn", str_PrtcpntDsgn[position]);
                                next.putExtra("str_PrtcpntSex", str_PrtcpntSex[position]);
                                next.putExtra("str_InstituteName", str_InstituteName[position]);
                                next.putExtra("str_CampNo", str_CampNo[position]);
                                next.putExtra("str_FacilityID", str_FacilityID[position]);
                                next.putExtra("str_NutrtnCntrID", str_NutrtnCntrID[position]);
                                next.putExtra("str_MobileNo", str_MobileNo[position]);
                                next.putExtra("str_Email", str_Email[position]);
                                next.putExtra("str_remarks", str_remarks[position]);
                                startActivity(next);
                            }
                        });

                        // Replaced on every fetch, so typing always filters the adapter currently
                        // in the list.
                        searchViewTrn.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {
                                // ArrayAdapter's built-in filter keeps items whose text, or any
                                // space-separated word in it, starts with the query, ignoring
                                // case. It runs asynchronously and then refreshes the list.
                                arrayAdapter.getFilter().filter(s);
                                // Returning false leaves the SearchView's own default handling in
                                // place.
                                return false;
                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Logs the failure through Volley's debug log before showing a generic Toast.
                VolleyLog.d("Volley Log", error);
                Toast.makeText(getApplicationContext(), "Error22", Toast.LENGTH_LONG).show();
            }
        });

        // Sent through AppController's queue, while the summary request uses MySingleton's queue.
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /***
     * Training Participant List sync Server DB
     ***/

    void fetchingDataTrnPrtcpnt(){

        // Same flow as the beneficiary fetch, but with a different endpoint, a wider set of event
        // fields and a different target screen.
        loadUserData();

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest("https://server.example/trnprtcpnt.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Display strings for the adapter, built in the same format as the
                        // beneficiary list, so search matches the same name, ID and location text.
                        final String[] str_MixedInfo = new String[response.length()];
                        final String[] str_PrticpntID = new String[response.length()];
                        final String[] str_PrtcpntName = new String[response.length()];
                        final String[] str_PrtcpntSex= new String[response.length()];
                        final String[] str_InstituteName= new String[response.length()];
                        final String[] str_EventTitle= new String[response.length()];
                        final String[] str_CampNo= new String[response.length()];
                        final String[] str_EvntStartDte= new String[response.length()];
                        final String[] str_EvntEndDte= new String[response.length()];
                        final String[] str_EvntBatchNo= new String[response.length()];
                        final String[] str_FacilityID= new String[response.length()];
                        final String[] str_NutrtnCntrID= new String[response.length()];
                        final String[] str_VenueNme= new String[response.length()];
                        final String[] str_EventType= new String[response.length()];
                        final String[] str_remarks= new String[response.length()];


                        for(int i = 0; i < response.length(); i++){
                            try {
                                JSONObject jsonObject = (JSONObject)response.get(i);

                                // If a key is missing, getString throws and the remaining fields
                                // of that row stay null.
                                str_MixedInfo[i] = "Participants Name: " + jsonObject.getString("PrtcpntName")
                                        + "\nParticipants ID: " + jsonObject.getString("PrticpntID")
                                        + "\nIP Name: " + jsonObject.getString("InstituteName")
                                        + "\nNutrition Center Name: " + jsonObject.getString("NutrtnCntrID")
                                        + "\nCamp No: " + jsonObject.getString("CampNo")
                                        + "\nFacility ID: " + jsonObject.getString("FacilityID");

                                str_PrticpntID[i] = jsonObject.getString("PrticpntID");
                                str_PrtcpntName[i] = jsonObject.getString("PrtcpntName");
                                str_PrtcpntSex[i] = jsonObject.getString("PrtcpntSex");
                                str_InstituteName[i] = jsonObject.getString("InstituteName");
                                str_EventTitle[i] = jsonObject.getString("EventTitle");
                                str_CampNo[i] = jsonObject.getString("CampNo");
                                str_EvntStartDte[i] = jsonObject.getString("EvntStartDte");
                                str_EvntEndDte[i] = jsonObject.getString("EvntEndDte");
                                str_EvntBatchNo[i] = jsonObject.getString("EvntBatchNo");
                                str_FacilityID[i] = jsonObject.getString("FacilityID");
                                str_NutrtnCntrID[i] = jsonObject.getString("NutrtnCntrID");
                                str_VenueNme[i] = jsonObject.getString("VenueNme");
                                str_EventType[i] = jsonObject.getString("EventType");
                                str_remarks[i] = jsonObject.getString("remarks");
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        // First set from the response length, then reassigned from the list count
                        // after the adapter is set. Both values agree at that moment, because the
                        // new adapter is not yet filtered.
                        intTotalRecords = response.length();

                        final ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(),
                                R.layout.listview_prtcpnt_simple,
                                R.id.txtTrnPrtcpntInfo,
                                str_MixedInfo);

                        lvTrn.setAdapter(arrayAdapter);
                        intTotalRecords = lvTrn.getCount();

                        lvTrn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                // The tapped item's text is resolved with indexInFullList, and
                                // that result indexes the arrays, as in the beneficiary list.
                                position = indexInFullList(str_MixedInfo, adapterView.getItemAtPosition(position));

                                // Shows the whole display string of the row, not only the ID the
                                // label names.
                                Toast.makeText(getApplicationContext(), "Participants ID : " + str_MixedInfo[position], Toast.LENGTH_SHORT).show();

                                // Passes the event fields (title, dates, batch number, venue,
                                // type) besides the participant fields, under keys that
                                // TrnPrtcpntMng reads.
                                Intent next = new Intent(getApplicationContext(), TrnPrtcpntMng.class);
                                next.putExtra("str_PrticpntID", str_PrticpntID[position] );
                                next.putExtra("str_PrtcpntName", str_PrtcpntName[position]);
                                next.putExtra("str_PrtcpntSex", str_PrtcpntSex[position]);
                                next.putExtra("str_InstituteName", str_InstituteName[position]);
                                next.putExtra("str_EventTitle", str_EventTitle[position]);
                                next.putExtra("str_CampNo", str_CampNo[position]);
                                next.putExtra("str_EvntStartDte", str_EvntStartDte[position]);
                                next.putExtra("str_EvntEndDte", str_EvntEndDte[position]);
                                next.putExtra("str_EvntBatchNo", str_EvntBatchNo[position]);
                                next.putExtra("str_FacilityID", str_FacilityID[position]);
                                next.putExtra("str_NutrtnCntrID", str_NutrtnCntrID[position]);
                                next.putExtra("str_VenueNme", str_VenueNme[position]);
                                next.putExtra("str_EventType", str_EventType[position]);
                                next.putExtra("str_remarks", str_remarks[position]);
                                startActivity(next);
                            }
                        });

                        // Rebinds search to this response's adapter, replacing the beneficiary
                        // list's listener.
                        searchViewTrn.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {
                                arrayAdapter.getFilter().filter(s);
                                return false;
                            }
                        });

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d("Volley Log", error);
                Toast.makeText(getApplicationContext(), "Error22", Toast.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }


    /**
     * POSTs the user name and activity name as a JSON object and shows the per-head and
     * per-service totals from the reply.
     */
    void fetchingDataByHeadBySrvc(){

        loadUserData();
        // put can throw JSONException only for invalid values. Here a failure is printed and the
        // request is still sent with whatever was added.
        JSONObject joBSByTrnID = new JSONObject();
        try {
            joBSByTrnID.put(KEY_USERNAME, username);
            joBSByTrnID.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley posts the JSON object as the request body and parses the reply as a single JSON
        // object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://www.server.example/sumInfoByHeadBySrvc.php", joBSByTrnID, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A status of 0 is the success case here: the totals are shown along with the
                    // server's message. Any other status shows only the message.
                    if(response.getInt(KEY_STATUS) == 0){

                        // Both totals are read with getString, so numeric values appear as their
                        // text form.
                        tvByHeadBySrvc.setText("By Head: " + response.getString(KEY_BYHEAD) +
                            " By Service: " + response.getString(KEY_BYSERVICE));
                        Toast.makeText(getApplicationContext(), response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();


                    }else {
                        // If the reply lacks "status" or "message", getInt or getString throws,
                        // and the catch below only prints the trace.
                        Toast.makeText(getApplicationContext(), response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or HTTP failures land here with Volley's error message appended; that
                // message may be null.
                Toast.makeText(getApplicationContext(), "Error33 " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Uses MySingleton's queue, created from this activity's context.
        MySingleton.getInstance(this).addToRequestQue(jsonObjectRequest);
    }

    /**
     * Same POST and handling as fetchingDataByHeadBySrvc, but with an empty JSON body and no Toast
     * on success.
     */
    void fetchingDataByHeadBySrvcTest(){

        loadUserData();
        JSONObject joBSByTrnID = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://www.server.example/sumInfoByHeadBySrvc.php", joBSByTrnID, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // As above, status 0 fills the summary TextView and any other status shows the
                    // server message.
                    if(response.getInt(KEY_STATUS) == 0){

                        tvByHeadBySrvc.setText("By Head: " + response.getString(KEY_BYHEAD) +
                                " By Service: " + response.getString(KEY_BYSERVICE));


                    }else {
                        Toast.makeText(getApplicationContext(), response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Error33 " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        MySingleton.getInstance(this).addToRequestQue(jsonObjectRequest);
    }

    /**
     * The animation is applied right after finishing so the closing transition slides instead of
     * using the default.
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so these animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
