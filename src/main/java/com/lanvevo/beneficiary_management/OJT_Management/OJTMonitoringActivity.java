package com.lanvevo.beneficiary_management.OJT_Management;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanvevo.beneficiary_management.BenMngmnt.DateDialog;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filters OJT monitoring results by date range. Every request is a POST added to mQueue, and each
 * response replaces the adapter of one spinner or list, or the text of tvResult.
 */
public class OJTMonitoringActivity extends AppCompatActivity {

    private EditText ETStartDte, ETEndDte;
    private Spinner spnrFacilityId, spnrIPName, spnrOjtType, spnrStoName;

    private ProgressDialog pDialog;

    private String  username, instituteName, activityName, StartDate, EndDate, FacilityType,
            ojtType, stoName;

    private String ojtNo, maleNo, femaleNo, phase1, phase2, duration;

    /**
     * These strings are the field names sent in the request bodies. Renaming one changes what the
     * server receives.
     */
    private static final String
            KEY_USERNAME = "username",
            KEY_INSTITUTE = "instituteName",
            KEY_ACTIVITY_NAME = "activityName",
            KEY_OJTType = "ojtType",
            KEY_STARTDATE = "StartDate",
            KEY_ENDDATE = "EndDate",
            KEY_FacilityType = "FacilityType",
            KEY_MESSAGE = "message",
            KEY_EMPTY = "",
            KEY_STO_Name = "stoName",
            KEY_STATUS = "status",
            KEY_DURATION = "duration",
            KEY_FemaleNo = "femaleNo",
            KEY_MaleNo = "maleNo",
            KEY_OJTNo = "ojtNo",
            KEY_PHASE1 = "phase1",
            KEY_PHASE2 = "phase2";
    private TextView tvResult;
    private String[] str_idno,str_srvcCtgry,str_ojt_type,str_careSprvsn,str_IPName,str_campNo,str_FacilityId,
            str_visitDate,str_visitBy,str_ojt_no,str_male_no,str_female_no,str_remarks;



    private RequestQueue mQueue;
    private ListView lvOJTMonitoringResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ojt_monitoring);

        // Hiding Action Bar
        // getSupportActionBar() returns null when the theme has no action bar, so this line
        // depends on the activity theme providing one.
        getSupportActionBar().hide();

        ETStartDte = findViewById(R.id.idETStrtDate);
        ETEndDte = findViewById(R.id.idETEndDate);
        tvResult = findViewById(R.id.tvResult);
        spnrFacilityId = findViewById(R.id.idSpnrFacilityId);
        spnrIPName = findViewById(R.id.idSpnrIPName);
        spnrOjtType = findViewById(R.id.idSpnrOJTType);
        spnrStoName = findViewById(R.id.spnrSTO);
        lvOJTMonitoringResult=findViewById(R.id.idListViewOJTMonitoringResult);



        // One queue serves the whole activity. Volley delivers responses on the main thread, which
        // is why the listeners can update views directly.
        mQueue = Volley.newRequestQueue(this);
        // The date fields are filled with the current month before loadOJTMonitoring, which
        // reads StartDate and EndDate from them. Reversing the order would send empty dates.
        Calendar month = Calendar.getInstance();
        ETStartDte.setText(firstDay(month));
        ETEndDte.setText(lastDay(month));
        // Called ahead of the connectivity check below. It queues nothing until the IP name list
        // has loaded; the IP spinner listener then loads the first institute.
        loadOJTMonitoring();




        // Only the IP name load and the spinner listener depend on this check. Without a network
        // the IP spinner stays empty.
        if(checkNetworkConnection()) {
            // Draw Full Data
            loadFullData();



            // A spinner reports a selection when its first adapter is set and again on each user
            // choice. Every report requests OJT types and the monitoring of the selected institute.
            spnrIPName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    loadOJTType();
                    loadOJTMonitoring();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });





        }
        else
        {
            Toast.makeText(getApplicationContext(),"Internet Connection Not Available",Toast.LENGTH_LONG).show();
        }


    }
    @Override
    public void onStart() {
        super.onStart();


        // Set in onStart, so the listeners are set again each time the activity becomes visible.
        // Each new listener replaces the previous one.
        ETStartDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //Showing Date Dialog once the editText gets focus
                if(hasFocus) {
                    //Creating a new Date dialog
                    DateDialog datePickerDialog = new DateDialog(view);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // The dialog opens only when the field gains focus, so tapping a field that
                    // already has focus does not reopen it.
                    datePickerDialog.show(transaction, "DatePicker");
                }
            }
        });

        ETEndDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //Showing Date Dialog once the editText gets focus
                if(hasFocus) {
                    //Creating a new Date dialog
                    DateDialog datePickerDialog = new DateDialog(view);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    datePickerDialog.show(transaction, "DatePicker");
                }
            }
        });


    }

    /**
     * Returns true whenever any active network exists. It does not test whether the server can
     * actually be reached.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    /**
     * Reads username from the session on every call. btnRadioButtonDuration2 overwrites it
     * afterwards with a fixed one.
     */
    public void loadUserData() {
        // User Session Manager
        session = new SessionHandler(getApplicationContext());
        // Fetching user details from the session
        username = session.getUserDetails().getUsername();
    }
    private SessionHandler session;

    /**
     * The dialog is not cancelable, so every request that shows it must call pDialog.dismiss() in
     * both its response and error listeners.
     */
    public void displayLoader() {
        pDialog = new ProgressDialog(OJTMonitoringActivity.this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

    }
    /**
     * Public with a single View argument, the shape required for an onClick handler named in a
     * layout. The start date changes only when the button is checked, but the end date and the
     * reload happen on every click. The months are counted back from today's.
     */
    public void btnRadioButtonDuration(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        Calendar month = Calendar.getInstance();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.idRadioButtonCurMonth:
                if (checked) {
                    ETStartDte.setText(firstDay(month));

                }
                ETEndDte.setText(lastDay(month));
                loadOJTMonitoring();
                break;
            case R.id.idRadioButtonLast_Month:
                month.add(Calendar.MONTH, -1);
                if (checked) {
                    ETStartDte.setText(firstDay(month));

                }
                ETEndDte.setText(lastDay(month));
                loadOJTMonitoring();
                break;
            // The quarter spans the three whole months before this one: in December, from
            // September 1 to November 30.
            case R.id.idRadioButtonLast_Quarter:
                month.add(Calendar.MONTH, -3);
                if (checked) {
                    ETStartDte.setText(firstDay(month));
                }
                month.add(Calendar.MONTH, 2);
                ETEndDte.setText(lastDay(month));
                loadOJTMonitoring();
                break;
        }
    }

    /** The first day of month's month, in the yyyy-MM-dd form of the date fields. */
    private static String firstDay(Calendar month) {
        return new SimpleDateFormat("yyyy-MM-01").format(month.getTime());
    }

    /** The last day of month's month, in the yyyy-MM-dd form of the date fields. */
    private static String lastDay(Calendar month) {
        return new SimpleDateFormat("yyyy-MM-").format(month.getTime()) + month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sends fixed filter values without reading the date fields, so StartDate and EndDate keep
     * whatever the last load set.
     */
    public void btnRadioButtonDuration2(View view) {
        username ="demo_user";
        activityName= "ojtMonitoring";
        instituteName= "ACF";
        FacilityType= "OTP";
        ojtType= "OTP";
        fetchingDataOJTMonitoring();
        Toast.makeText(getApplicationContext(), "Clicked on " , Toast.LENGTH_LONG).show();

    }
    public void btnPreview(View view) {
        loadOJTType();

    }

    /**
     * The IP-name request does not send these dates. They stay set for later requests until
     * loadOJTMonitoring overwrites them from the date fields.
     */
    public void loadFullData() {

        // Fixed start and end dates
        StartDate = "2019-11-01";
        EndDate = "2019-12-31";

        loadIPName();



    }

    public void loadIPName() {
        loadUserData();
        // Assign necessary field for this dashboard
        activityName = "ojtMonitoring";

        // Call the  method to get the result
        fetchingDataIPName();
    }

    /**
     * Loads nothing while the IP spinner has no selection (offline, or before the IP name list
     * has loaded), since getSelectedItem() then returns null.
     */
    public void loadOJTType() {
        if (spnrIPName.getSelectedItem() == null) return;
        loadUserData();
        // Assign necessary variables for this fetching
        activityName = "ojtMonitoring";

        instituteName = spnrIPName.getSelectedItem().toString();
        fetchingDataOJTType();
    }

    public void loadSTOName() {
        loadUserData();
        // Assign necessary variables for this fetching
        activityName = "ojtDashboard";
        ojtType = spnrOjtType.getSelectedItem().toString();
        instituteName = spnrIPName.getSelectedItem().toString();
        Toast.makeText(getApplicationContext(),ojtType,Toast.LENGTH_LONG).show();

        fetchingDataSTOName();
    }

    /**
     * The username comes from the session and the institute from the IP spinner; facility type
     * and OJT type are fixed. The two dates come from the screen. Loads nothing while the IP
     * spinner has no selection.
     */
    void loadOJTMonitoring(){
        if (spnrIPName.getSelectedItem() == null) return;
        loadUserData();

        activityName= "ojtMonitoring";
        StartDate= ETStartDte.getText().toString();
        EndDate= ETEndDte.getText().toString();

        instituteName= spnrIPName.getSelectedItem().toString();
        FacilityType= "OTP";
        ojtType= "OTP";

        // Both requests are built from the same fields and complete independently, in either
        // order. One fills the list and the other fills tvResult.
        fetchingDataOJTMonitoring(); // This is for all monitoring results.
        fetchingDataOJTMonitoringSum(); // Summary result shown in tvResult

    }

    /**
     * Any field that is still null is left out of the body, because JSONObject.put with a null
     * value removes the key.
     */
    void fetchingDataOJTMonitoring(){
        JSONObject request = new JSONObject();


        try {

            request.put(KEY_USERNAME, username);
            request.put(KEY_ACTIVITY_NAME, activityName);
            request.put(KEY_INSTITUTE, instituteName);
            request.put(KEY_FacilityType, FacilityType);
            request.put(KEY_OJTType,ojtType);
            request.put(KEY_STARTDATE,StartDate);
            request.put(KEY_ENDDATE,EndDate);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Server URL
        String  url = "https://www.benmngmnt.example/getOJTMonitoring.php";

        //Request JsonObject
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            ArrayList<String> list = new ArrayList<>();


                            // The response must contain a "server_response" array. If that key, or
                            // a field in any element, is missing, getJSONArray or getString
                            // throws, the catch below handles it, and the list keeps its previous
                            // adapter.
                            JSONArray array = response.getJSONArray("server_response");
                            for(int i = 0; i < array.length(); i++)
                            {

                                JSONObject item = array.getJSONObject(i);

                                String serviceCategory= item.getString("SrvcType");
                                String facilityId= item.getString("FacilityId");
                                String ojtNo= item.getString("ojt_no");
                                String maleNo= item.getString("male_no");
                                String femaleNo= item.getString("female_no");

                                // Example: facility F1, type OTP, 3 OJTs, 10 male and 12 female
                                // give "Facility ID: F1", then a new line with "Type : OTP;   OJT
                                // No: 3; Male: 10; Female: 12".
                                list.add("Facility ID: " + facilityId + "\nType : " + serviceCategory + ";   OJT No: " + ojtNo + "; Male: " + maleNo + "; Female: " + femaleNo);

                            }

                            // A new adapter is built for every response, so the list shows exactly
                            // the latest result. An empty array produces an empty list.
                            ArrayAdapter<String> arrayAdapterResult = new ArrayAdapter<String>(
                                    getApplicationContext(),R.layout.spinner_layout_title_view, R.id.spnrTitle, list);
                            lvOJTMonitoringResult.setAdapter(arrayAdapterResult);



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged, and the list is emptied rather than left showing another
                // period's results.
                lvOJTMonitoringResult.setAdapter(null);
                error.printStackTrace();
            }
        });


        mQueue.add(jsonObjectRequest);





    }

    /**
     * Sends the same body as fetchingDataOJTMonitoring to the summary script.
     */
    void fetchingDataOJTMonitoringSum(){
        JSONObject request = new JSONObject();


        try {

            request.put(KEY_USERNAME, username);
            request.put(KEY_ACTIVITY_NAME, activityName);
            request.put(KEY_INSTITUTE, instituteName);
            request.put(KEY_FacilityType, FacilityType);
            request.put(KEY_OJTType,ojtType);
            request.put(KEY_STARTDATE,StartDate);
            request.put(KEY_ENDDATE,EndDate);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Server URL
        String  url = "https://www.benmngmnt.example/getOJTMonitoringSum.php";

        //Request JsonObject
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            ArrayList<String> list = new ArrayList<>();
                            JSONArray array = response.getJSONArray("server_response");
                            for(int i = 0; i < array.length(); i++)
                            {

                                JSONObject item = array.getJSONObject(i);

                                String serviceCategory= item.getString("SrvcType");
                                String facilityId= item.getString("FacilityId");
                                String ojtNo= item.getString("ojt_no");
                                String maleNo= item.getString("male_no");
                                String femaleNo= item.getString("female_no");

                                // One line per element, with its facility count and totals.
                                list.add("Type : " + serviceCategory + ";   Facilities: " + facilityId + "; OJT No: " + ojtNo + "; Male: " + maleNo + "; Female: " + femaleNo);

                            }
                            tvResult.setText(TextUtils.join("\n", list));



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvResult.setText("");
                error.printStackTrace();
            }
        });


        mQueue.add(jsonObjectRequest);


    }


    /**
     * The body holds only username, instituteName and activityName.
     */
    private void fetchingDataOJTType() {
        // Re-reads username from the session, so this request uses the session user even after
        // btnRadioButtonDuration2 has set the fixed one.
        loadUserData();
        JSONObject request = new JSONObject();

        try {

            request.put(KEY_USERNAME, username);
            request.put(KEY_INSTITUTE, instituteName);
            request.put(KEY_ACTIVITY_NAME, activityName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Server URL
        String  url = "https://www.benmngmnt.example/getOJTType.php";

        //Request JsonObject
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            ArrayList<String> list = new ArrayList<>();
                            JSONArray array = response.getJSONArray("server_response");
                            for(int i = 0; i < array.length(); i++)
                            {

                                JSONObject item = array.getJSONObject(i);

                                String type= item.getString("ojt_type");

                                list.add(type);

                            }

                            ArrayAdapter<String> arrayAdapterOJTType = new ArrayAdapter<String>(
                                    getApplicationContext(),R.layout.spinner_layout_title_view, R.id.spnrTitle, list);
                            // Replacing the adapter resets the OJT type selection to the first
                            // entry.
                            spnrOjtType.setAdapter(arrayAdapterOJTType);



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });


        mQueue.add(jsonObjectRequest);

    }


    /**
     * Shows the blocking loader. Both listeners dismiss it, so every outcome of this request
     * clears it.
     */
    private void fetchingDataIPName() {
        loadUserData();
        displayLoader();

        JSONObject request = new JSONObject();

        try {

            request.put(KEY_USERNAME, username);
            request.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Server URL
        String  url = "https://www.benmngmnt.example/getIPName.php";

        //Request JsonObject
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so a parse failure still clears the loader.
                        pDialog.dismiss();

                        try {
                            ArrayList<String> list = new ArrayList<>();
                            JSONArray array = response.getJSONArray("server_response");
                            for(int i = 0; i < array.length(); i++)
                            {

                                JSONObject item = array.getJSONObject(i);

                                String name= item.getString("InstituteName");

                                list.add(name);

                            }


                            ArrayAdapter<String> arrayIPName = new ArrayAdapter<String>(
                                    getApplicationContext(),R.layout.spinner_layout_title_view, R.id.spnrTitle, list);
                            // Setting this adapter triggers the IP spinner listener, which chains
                            // into loadOJTType for the first institute.
                            spnrIPName.setAdapter(arrayIPName);



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        });


        mQueue.add(jsonObjectRequest);

    }

    /**
     * Nothing in this class assigns stoName, so it is null and put leaves that key out of the
     * body.
     */
    private void fetchingDataSTOName() {
        loadUserData();displayLoader();

        JSONObject request = new JSONObject();


        try {

            request.put(KEY_USERNAME, username);
            request.put(KEY_INSTITUTE, instituteName);
            request.put(KEY_OJTType, ojtType);
            request.put(KEY_STO_Name, stoName);

            request.put(KEY_ACTIVITY_NAME, activityName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Server URL
        String  url = "https://www.benmngmnt.example/getSTOName.php";

        //Request JsonObject
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();

                        try {
                            ArrayList<String> list = new ArrayList<>();
                            JSONArray array = response.getJSONArray("server_response");
                            for(int i = 0; i < array.length(); i++)
                            {

                                JSONObject item = array.getJSONObject(i);

                                // Each list entry is the visitBy value of one element.
                                String STOName= item.getString("visitBy");

                                list.add(STOName);

                            }

                            ArrayAdapter<String> arrayAdapterSTOName = new ArrayAdapter<String>(
                                    getApplicationContext(),R.layout.spinner_layout_title_view, R.id.spnrTitle, list);
                            spnrStoName.setAdapter(arrayAdapterSTOName);



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        });


        mQueue.add(jsonObjectRequest);

    }

    @Override
    public void finish() {
        // overridePendingTransition takes effect only when called right after finish(), so this
        // call must stay after super.finish().
        super.finish();
        //Change the activity change animation
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void btnRefresh(View view) {


    }
}
