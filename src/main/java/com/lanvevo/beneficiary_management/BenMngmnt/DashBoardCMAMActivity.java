/*
 * Runs a training dashboard screen that filters beneficiary figures by institute, event title,
 * phase dates, duration and count type, then shows them as a summary line and as line, bar,
 * scatter and pie charts. Loading is a chain of Volley callbacks. loadFullData asks for the
 * institute list, and filling that spinner fires its selection listener, which fetches the event
 * titles. Filling the title spinner then fires loadIPWiseBenInfo. That method copies the current
 * widget state into shared fields, and the fetch methods build their JSON POST bodies from those
 * fields, so the fields must be refreshed before each fetch. The phase checkboxes and the radio
 * buttons re-run loadIPWiseBenInfo when a filter changes, and each reply redraws the summary text
 * or the charts in place.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.AppController;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request is started on the UI thread, and Volley delivers every response and error back on
 * it, so the callbacks below update views directly.
 */
public class DashBoardCMAMActivity extends BaseActivity{

    /**
     * Keys of the JSON request bodies; each fetch method puts only the subset it needs, e.g.
     * fetchingDataMinMaxEvntDte sends just the username and the two dates.
     */
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EventTitle = "EventTitle";
    private static final String KEY_INSTITUTE = "instituteName";
    private static final String KEY_STARTDATE = "eventStartDate";
    private static final String KEY_ENDDATE = "eventEndDate";
    private static final String KEY_PHASE1 = "phase1";
    private static final String KEY_PHASE2 = "phase2";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_BENCOUNTTYPE = "benCountType";
    private static final String KEY_ACTIVITY_NAME = "activityName";

    /**
     * Keys read from the reply in fetchingDataByHeadBySrvc.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_BYHEAD = "totalByHead";
    private static final String KEY_BYSERVICE = "totalBySrvc";
    private static final String KEY_EMPTY = "";

    /**
     * Modal loader created anew by each displayLoader call; only the response and error listeners
     * in fetchingDataIPName dismiss it.
     */
    private ProgressDialog pDialog;
    private SessionHandler session;
    private RequestQueue mQueue;
    /**
     * str_Duration and str_BenCountType hold the label text of the checked radio buttons and are
     * copied into the fields that go into requests; username is reread from the session before
     * each request.
     */
    private String username, str_BenCountType, str_Duration;
    private String eventStartDate, eventEndDate, activityName;

    //Line and BarChart Variable Declaration
    ArrayList<String> xValues, xValuesEventTitleWise, xValuesIPWise;
    /**
     * Shared chart buffers that fetchingYrWiseTrnDataChart2 and
     * fetchingYrWiseTrnDataChartByService replace with new lists on each call;
     * fetchingYrWiseTrnDataChart declares locals with the same names, so it never touches these
     * fields.
     */
    ArrayList<Entry> yValues;
    ArrayList<BarEntry> yValuesBarChart, yValuesBarIPWiseChart,
            yValuesBarEventTitleChart, yValuesBarChart2;

    private TextView tvIPName, tvBenInfo, tvClickResult;
    /**
     * Chart loader created once in onCreate and reused; the chart fetches show and hide it rather
     * than creating a new one.
     */
    private ProgressDialog pd;
    private ListView lvResult;
    private String strResult;

    private PieChart pieChart;
    private ScatterChart scatterChart;
    private LineChart lineChart;
    private BarChart barChart, barChartForIP, barChartForEventTitle, barChartMultiData;
    private Spinner spnrInstituteName, spnrEventTitle;
    private EditText ETStartDte, ETEndDte;

    SwipeRefreshLayout swipeRefreshLayout;

    private RadioGroup RadioGroupDuration, RadioGroupBenCountType;
    private RadioButton RadioButtonDuration, RadioButtonBenCountType;

    //Defining Variables
    private String duration, benCountType, instituteName, EventTitle, phase1, phase2;
    private Date dteStart, dteEnd;
    private CheckBox chkAllIP, chkPhase1, chkPhase2;

    public static final String SHARED_PREFS = "sharedPrefs";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_cmam);

        // Requests sent with mQueue.add use this per-screen queue. Requests sent through
        // AppController or MySingleton use those queues, which the stop in onDestroy does not
        // affect.
        mQueue = Volley.newRequestQueue(this);

        //Initialized Elements
        spnrInstituteName = (Spinner) findViewById(R.id.spnrInstituteName);
        spnrEventTitle = (Spinner) findViewById(R.id.spnrEventTitle);
        ETStartDte = (EditText) findViewById(R.id.txtEvntStartDte);
        ETEndDte = (EditText) findViewById(R.id.txtEvntEndDte);

        chkPhase1 = (CheckBox) findViewById(R.id.chkPhase1);
        chkPhase2 = (CheckBox) findViewById(R.id.chkPhase2);

        tvIPName = (TextView) findViewById(R.id.tvIPName);
        tvBenInfo = (TextView) findViewById(R.id.txtBenInfo);
        RadioGroupDuration = (RadioGroup) findViewById(R.id.idRadioGroupDuration);
        RadioGroupBenCountType = (RadioGroup) findViewById(R.id.idRadioGroupBenType);

        getSupportActionBar().setTitle("TRAINING DASHBOARD");
        pd = new ProgressDialog(DashBoardCMAMActivity.this);
        pd.setMessage("loading");

        //Initialize chart
        lineChart = (LineChart) findViewById(R.id.idLineChart);
        barChart = (BarChart) findViewById(R.id.idBarChart);
        barChartForIP = (BarChart) findViewById(R.id.idBarChartIPWise);
        barChartForEventTitle = (BarChart) findViewById(R.id.idBarChartEventTitleWise);
        barChartMultiData = (BarChart) findViewById(R.id.idBarChartMultiData);
        scatterChart = (ScatterChart) findViewById(R.id.idScatteredChart);
        pieChart = (PieChart) findViewById(R.id.idPieChart);

        //Item Selection Listener Method
        if (checkNetworkConnection()) {
            // Runs before the listeners are attached. Volley posts the response to the main thread
            // only after onCreate has returned, so the institute listener is in place by the time
            // the adapter is set.
            loadFullData();

            // Each institute selection, including the one the spinner makes when its adapter is
            // first set, reloads the event-title list; the arrival of that list in turn triggers
            // the event-title listener below.
            spnrInstituteName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    loadEventTitle();
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });


            // Fires when the event-title adapter is set and on every user pick; loadIPWiseBenInfo
            // then rereads all filters and requests both the summary text and the chart data.
            spnrEventTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    loadIPWiseBenInfo();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            chkPhase1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Both checkboxes use the same four-way rule, and each reads both boxes, so
                    // the result depends only on the final pair of states. Both ticked and both
                    // unticked give the same range. Keep this listener and the chkPhase2 one
                    // identical when changing a range.
                    if (chkPhase1.isChecked() && chkPhase2.isChecked()) {
                        ETStartDte.setText("2017-09-01");
                        ETEndDte.setText("2020-02-29");
                    }
                    else if (chkPhase1.isChecked() && chkPhase2.isChecked() == false) {
                        // Only phase 1 ticked: the range ends 2019-02-28, the day before the
                        // phase-2-only range begins.
                        ETStartDte.setText("2017-09-01");
                        ETEndDte.setText("2019-02-28");
                    }
                    else if (chkPhase1.isChecked() == false && chkPhase2.isChecked() == false) {
                        ETStartDte.setText("2017-09-01");
                        ETEndDte.setText("2020-02-29");
                    }
                    else {
                        // Reached only when chkPhase2 is ticked and chkPhase1 is not.
                        ETStartDte.setText("2019-03-01");
                        ETEndDte.setText("2021-02-28");
                    }

                    // setText above does not fire the date fields' focus listeners, so the reload
                    // has to be asked for here; it picks up the new dates from the fields.
                    loadIPWiseBenInfo();
                }
            });

            // Mirror of the chkPhase1 listener, e.g. ticking phase 2 while phase 1 is ticked sets
            // 2017-09-01 to 2020-02-29, the same as ticking phase 1 while phase 2 is ticked.
            chkPhase2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (chkPhase1.isChecked() && chkPhase2.isChecked()) {
                        ETStartDte.setText("2017-09-01");
                        ETEndDte.setText("2020-02-29");
                    }
                    else if (chkPhase1.isChecked() && chkPhase2.isChecked() == false) {
                        ETStartDte.setText("2017-09-01");
                        ETEndDte.setText("2019-02-28");
                    }
                    else if (chkPhase1.isChecked() == false && chkPhase2.isChecked() == false) {
                        ETStartDte.setText("2017-09-01");
                        ETEndDte.setText("2020-02-29");
                    }
                    else {
                        ETStartDte.setText("2019-03-01");
                        ETEndDte.setText("2021-02-28");
                    }

                    loadIPWiseBenInfo();
                }
            });

            spnrInstituteName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                }
            });


            // onStart runs after onCreate and gives each date field a new focus listener, which
            // replaces this one; from then on, focus opens the date picker instead of calling
            // loadIPWiseBenInfo.
            ETStartDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    loadIPWiseBenInfo();
                }
            });

            ETEndDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    loadIPWiseBenInfo();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "Internet Connection Not Available", Toast.LENGTH_LONG).show();
        }

    }

    //Check Network Connection
    public boolean checkNetworkConnection(){
        // Returns true whenever the system reports an active network, whatever that network's
        // connection state; a null NetworkInfo means there is no default network at all.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    /**
     * Reformats a yyyy-MM-dd string to d-M-yyyy without zero padding, e.g. 2020-02-29 becomes
     * 29-2-2020 and 2017-09-01 becomes 1-9-2017.
     */
    public String formatdate(String inputDate){
        DateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("d-M-yyyy");

        String date = null;
        try {
            date = output.format(input.parse(inputDate));
        } catch (ParseException e) {
            // unparseable input yields null
        }
        return date;
    }

    /**
     * Runs after onCreate and again on every return to the foreground, setting the same picker
     * listeners each time.
     */
    @Override
    public void onStart() {
        super.onStart();

        ETStartDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only on gaining focus; losing focus does nothing, so moving out of a field
                // opens no second picker.
                if (hasFocus) {
                    DateDialog dialog = new DateDialog(v);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    dialog.show(ft, "DatePicker");
                }
            }
        });


        ETEndDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DateDialog dialog = new DateDialog(v);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    dialog.show(ft, "DatePicker");
                }
            }
        });
    }

    // Display Loader While Loading Data
    public void displayLoader() {
        // Builds a new dialog on each call; setCancelable(false) stops the back button from
        // closing it, so it stays until a response or error listener dismisses it.
        pDialog = new ProgressDialog(DashBoardCMAMActivity.this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Has the public void (View) shape that an android:onClick attribute requires; no code in this
     * class registers it.
     */
    public void btnRadioButtonDuration(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // Every case reloads the same way. The chosen duration reaches the request through
            // selectDuration reading the checked button's label, not through this switch. Clicks
            // that leave a button unchecked, and ids not listed here, load nothing.
            case R.id.idRadioButtonCurMonth:
                if (checked) {
                    loadIPWiseBenInfo();
                }
                break;

            case R.id.idRadioButtonMonth:
                if (checked) {
                    loadIPWiseBenInfo();
                }
                break;

            case R.id.idRadioButtonPhase:
                if (checked) {
                    loadIPWiseBenInfo();
                }
                break;

            case R.id.idRadioButtonQuarter:
                if (checked) {
                    loadIPWiseBenInfo();
                }
                break;

            case R.id.idRadioButtonYear:
                if (checked) {
                    loadIPWiseBenInfo();
                }
                break;
        }
    }

    /**
     * Same pattern as btnRadioButtonDuration for the count-type group; selectBenType later reads
     * which label is checked, so the head and service cases differ only in that label.
     */
    public void btnRadioButtonBenType(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.idRadioButtonHead:
                if (checked) {
                    loadIPWiseBenInfo();
                }
                break;

            case R.id.idRadioButtonService:
                if (checked) {
                    loadIPWiseBenInfo();
                }
                break;
        }
    }

    /**
     * Builds a fresh SessionHandler on each call, so every request picks up the username stored in
     * the session at that moment.
     */
    public void loadUserData() {
        session = new SessionHandler(getApplicationContext());
        username = session.getUserDetails().getUsername();
    }

    /**
     * Stores the visible label of the checked duration button, so the server receives the button's
     * text as the duration value; renaming a label in the layout changes what is sent.
     */
    public void selectDuration() {
        int selectedId = RadioGroupDuration.getCheckedRadioButtonId();
        RadioButtonDuration = (RadioButton) findViewById(selectedId);
        str_Duration = RadioButtonDuration.getText().toString();
    }

    /**
     * Same as selectDuration for the count-type group; of the fetch methods, only
     * fetchingYrWiseTrnDataChart sends the result.
     */
    public void selectBenType() {
        int selectedId = RadioGroupBenCountType.getCheckedRadioButtonId();
        RadioButtonBenCountType = (RadioButton) findViewById(selectedId);
        str_BenCountType = RadioButtonBenCountType.getText().toString();
    }

    /**
     * Reloads the summary and the charts with the filters as they stand, without refetching the
     * institute or title lists.
     */
    public void btnPreview( View view) {
        loadUserData();
        loadIPWiseBenInfo();
    }

    //Refresh Data
    public void btnRefresh( View view) {
        // Starts the whole chain again: the dates go back to the defaults in loadFullData, and the
        // institute list is fetched anew.
        loadFullData();
    }

    public void loadIPWiseBenInfo(){
        // Both spinners need a selection: getSelectedItem() returns null while an adapter is empty
        // or missing. Until then there is nothing to load; the event-title listener loads once the
        // lists are in, with the filters as they are then.
        if (spnrInstituteName.getSelectedItem() == null || spnrEventTitle.getSelectedItem() == null) {
            return;
        }
        // Order matters: the username and every filter field are refreshed here before the two
        // fetches, because both fetches build their request bodies from these shared fields.
        loadUserData();

        selectDuration();
        selectBenType();
        duration = str_Duration;
        benCountType = str_BenCountType;
        instituteName = spnrInstituteName.getSelectedItem().toString();
        EventTitle = spnrEventTitle.getSelectedItem().toString();
        // The checkbox label text is sent whether or not the box is ticked; which phases are
        // chosen reaches the server only through the start and end dates that the checkbox
        // listeners write.
        phase1 = chkPhase1.getText().toString();
        phase2 = chkPhase2.getText().toString();
        eventStartDate = ETStartDte.getText().toString();
        eventEndDate = ETEndDte.getText().toString();

        // Two independent POSTs on mQueue. Their responses can arrive in either order, and each
        // updates its own views, the summary text or the four charts, so neither depends on the
        // other finishing first.
        fetchingDataBenInfoBasedIPName();

        fetchingYrWiseTrnDataChart();
    }

    public void loadEventTitle(){
        // Called only from the institute listener, after that spinner's adapter holds items, so
        // getSelectedItem below has a value.
        loadUserData();

        selectDuration();
        duration = str_Duration;
        instituteName = spnrInstituteName.getSelectedItem().toString();
        phase1 = chkPhase1.getText().toString();
        phase2 = chkPhase2.getText().toString();
        eventStartDate = ETStartDte.getText().toString();
        eventEndDate = ETEndDte.getText().toString();

        // The event-title request carries none of the fields set above, so the title list it
        // returns does not vary with the institute chosen; the fields are kept for the next load.
        fetchingDataEventTitle();

    }

    public void loadFullData(){
        loadUserData();

        // Default range 2017-08-01 to 2020-02-29, which starts a month earlier than the
        // both-phases range the checkboxes set; writing the text fires no focus listener.
        ETStartDte.setText("2017-08-01");
        ETEndDte.setText("2020-02-29");

        eventStartDate = "2017-08-01";
        eventEndDate = "2020-02-29";
        // This value is overwritten by the checked radio label when loadIPWiseBenInfo runs
        // selectDuration.
        duration = "Month";

        // Only the institute list is requested here; the event titles and the charts follow
        // through the spinner listeners once the list arrives.
        fetchingDataIPName();


    }

    /**
     * Requests the summary for the chosen institute and event; unlike the chart request, it sends
     * no count type and no activity name.
     */
    void fetchingDataBenInfoBasedIPName() {
        loadUserData();
        JSONObject request = new JSONObject();
        try {
            //Populate the request parameters
            request.put(KEY_USERNAME, username);
            request.put(KEY_INSTITUTE, instituteName);
            request.put(KEY_EventTitle, EventTitle);
            request.put(KEY_PHASE1, phase1);
            request.put(KEY_PHASE2, phase2);
            request.put(KEY_DURATION, duration);
            request.put(KEY_STARTDATE, eventStartDate);
            request.put(KEY_ENDDATE, eventEndDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JsonObjectRequest with POST sends the JSON object as the body; Volley calls the
        // listener on the main thread, so the text view can be set directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://dashboard.example/getBenInfo.php",
                request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    //Parsing json response
                    JSONArray entries = response.getJSONArray("server_response");
                    // Each row overwrites the text, so with several rows only the last one shows,
                    // e.g. rows for A then B leave only B's head, service, male and female counts.
                    // An empty array leaves the previous text.
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject obj = entries.getJSONObject(i);
                        String instName = obj.getString("InstituteName");
                        String byHead = obj.getString("ByHead");
                        String byService = obj.getString("ByService");
                        String maleBen = obj.getString("Male");
                        String femaleBen = obj.getString("Female");


                        tvBenInfo.setText(instName + ": By Head: "+ byHead + "\nBy Service: "
                                + byService + " (Male: "+ maleBen + ", " +
                                "Female: " + femaleBen + ")");
                    }
                } catch (JSONException e) {
                    // A row missing one of the keys ends the loop there; any earlier row has
                    // already written the text.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        //Add request to the Request queue
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the earliest start date and latest end date for the user within the current range
     * and writes them back into the date fields.
     */
    void fetchingDataMinMaxEvntDte() {
        loadUserData();
        JSONObject request = new JSONObject();
        try {
            //Populate the request parameters
            request.put(KEY_USERNAME, username);
            request.put(KEY_STARTDATE, eventStartDate);
            request.put(KEY_ENDDATE, eventEndDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://dashboard.example/getMinMaxEvntDte.php",
                request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    //Parsing json response
                    JSONArray entries = response.getJSONArray("server_response");
                    // The fields are cleared first and then appended to. One row gives exactly its
                    // two dates, several rows run their dates together in one field, and an empty
                    // array leaves both fields blank.
                    ETStartDte.setText("");
                    ETEndDte.setText("");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject obj = entries.getJSONObject(i);
                        String minStartDte = obj.getString("MinEvntStartDte");
                        String maxEndDte = obj.getString("MaxEvntEndDte");

                        ETStartDte.append(minStartDte);
                        ETEndDte.append(maxEndDte);
                    }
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
        //Add request to the Request queue
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Loads institute names with a plain GET and no body, unlike fetchingDataIPName, which posts
     * the username and activity name.
     */
    void fetchingDataIPName2() {
        loadUserData();
        JsonArrayRequest jsArrayRequest = new JsonArrayRequest("https://dashboard.example/ipName.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The array is sized to the response up front, so a row whose name fails
                        // to parse leaves its slot null.
                        String[] strArray = new String[response.length()];
                        for (int i = 0; i < response.length();i++){
                            try {
                                strArray[i] = ((JSONObject) response.get(i)).getString("InstituteName");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(DashBoardCMAMActivity.this.getApplicationContext(),
                                R.layout.spinner_layout_title_view, R.id.spnrTitle, strArray);
                        spnrInstituteName.setPrompt("Select IP Name");
                        spnrInstituteName.setAdapter(adapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley Log", error);
                        Toast.makeText(DashBoardCMAMActivity.this.getApplicationContext(), "Error22", Toast.LENGTH_LONG).show();
                    }
                });
        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsArrayRequest);
        // Shown as soon as the request is queued, before any response has arrived.
        Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the load chain: it shows the loader, posts the username and activity name, and fills
     * the institute spinner from the reply.
     */
    void fetchingDataIPName() {
        loadUserData();
        displayLoader();
        // Also sent by fetchingYrWiseTrnDataChart, which runs only after this reply has filled the
        // spinners, so the value is set by then.
        activityName = "DashBoardCMAMActivity";

        JSONObject request = new JSONObject();
        try {
            //Populate the request parameters
            request.put(KEY_USERNAME, username);
            request.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://dashboard.example/getIPName.php",
                request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so a malformed reply still clears the loader.
                pDialog.dismiss();
                try {

                    //Parsing json response
                    List<String> list = new ArrayList<>();
                    JSONArray entries = response.getJSONArray("server_response");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject obj = entries.getJSONObject(i);
                        String instName = obj.getString("InstituteName");
                        list.add(instName);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(DashBoardCMAMActivity.this.getApplicationContext(),
                            R.layout.spinner_layout_title_view, R.id.spnrTitle, list);
                    spnrInstituteName.setPrompt("Select IP Name");
                    // Setting the adapter makes the spinner select its first item, which fires the
                    // institute listener and continues to loadEventTitle; an empty list selects
                    // nothing, and the chain stops here.
                    spnrInstituteName.setAdapter(adapter);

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
        //Add request to the Request queue
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Posts an empty JSON object and uses the MySingleton queue rather than mQueue.
     */
    void fetchingDataByHeadBySrvc() {
        loadUserData();
        JSONObject request = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://dashboard.example/sumInfoByHeadBySrvc.php",
                request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int status = response.getInt(KEY_STATUS);
                    // A status of 0 writes both totals into tvBenInfo; any other status shows the
                    // reply's message as a toast instead.
                    if (status == 0) {

                        String byHead = response.getString(KEY_BYHEAD);
                        String bySrvc = response.getString(KEY_BYSERVICE);

                        tvBenInfo.setText("By Head: "+ byHead + " By Service: " + bySrvc);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        "Error33 " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        MySingleton.getInstance(DashBoardCMAMActivity.this).addToRequestQue(jsonObjectRequest);
    }


    /**
     * Plots by index: Entry(v, i) sits under the label xValues.get(i), so both lists must be
     * filled in the same order and have the same length.
     */
    private void drawLineChart(ArrayList<Entry> yValues,
                               ArrayList<String> xValues) {

        lineChart.setDescription("Test Chart");
        LineDataSet lineDataSet = new LineDataSet(yValues, "Test Chart");
        lineDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        lineDataSet.setLineWidth(3f);
        lineDataSet.setValueTextSize(9f);
        lineDataSet.setValueTextColor(3);

        LineData data = new LineData(xValues, lineDataSet);
        // Chart-level value text size and color apply to every data set, so these replace the 9f
        // size and the color set on lineDataSet above.
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        lineChart.setData(data);
        // animateY replays the bars or points rising over three seconds, and invalidate makes the
        // view redraw with the new data.
        lineChart.animateY(3000);
        lineChart.invalidate();
    }

    private void drawBarChart(ArrayList<BarEntry> yValues,
                              ArrayList<String> xValues) {
        barChart.setDrawValueAboveBar(true);

        barChart.setClickable(true);
        barChart.setSaveEnabled(true);
        barChart.setDoubleTapToZoomEnabled(true);

        barChart.setDescription("Test Chart");
        // Registered on every draw, replacing the previous listener; tapping a bar built from 12
        // shows "Selected Value is 12.0".
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                Toast.makeText(getApplicationContext(), "Selected Value is " + entry.getVal(),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        BarDataSet barDataSet = new BarDataSet(yValues, "Bar chart");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        BarData data = new BarData(xValues, barDataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        barChart.setData(data);
        barChart.animateY(3000);
        barChart.invalidate();
    }

    /**
     * Puts two data sets under the same x labels; with two sets, the bars for each index are drawn
     * side by side as a group.
     */
    private void drawBarChartMultiData(ArrayList<BarEntry> barEntries1, ArrayList<BarEntry> barEntries2,
                              ArrayList<String> xValues) {
        barChartMultiData.setDrawValueAboveBar(true);

        barChartMultiData.setClickable(true);
        barChartMultiData.setSaveEnabled(true);
        barChartMultiData.setDoubleTapToZoomEnabled(true);

        barChartMultiData.setDescription("Test Chart");

        BarDataSet barDataSet = new BarDataSet(barEntries1, "Bar chart");
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet barDataSet2 = new BarDataSet(barEntries2, "Bar chart2");
        barDataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        dataSets.add(barDataSet2);

        // Unlike drawBarChart, this sets no chart-level value text size or color, so both sets
        // keep the library defaults.
        BarData data = new BarData(xValues, dataSets);

        barChartMultiData.setData(data);
        barChartMultiData.animateY(3000);
        barChartMultiData.invalidate();
    }

    /**
     * Takes the same Entry list as the line chart and draws each value as a point at its index.
     */
    private void drawScatterChart(ArrayList<Entry> yValues,
                              ArrayList<String> xValues) {

        scatterChart.setDescription("Test Chart");

        ScatterDataSet scatterDataSet = new ScatterDataSet(yValues, "Test Chart");

        scatterDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        ScatterData data = new ScatterData(xValues, scatterDataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        scatterChart.setData(data);
        scatterChart.animateY(3000);
        scatterChart.invalidate();
    }

    private void drawPieChart(ArrayList<Entry> yValues,
                              ArrayList<String> xValues) {
        pieChart.setDrawHoleEnabled(true);
        // Percent mode shows each slice as its share of the total, e.g. values 30 and 10 show as
        // 75% and 25%.
        pieChart.setUsePercentValues(true);

        pieChart.setHoleColor(ContextCompat.getColor(this, R.color.colorAccent));
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setRotationAngle(40);

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                Toast.makeText(getApplicationContext(), "Selected Value is : " + entry.getVal(),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        pieChart.setCenterText("Pie Chart");
        pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.White));
        pieChart.setCenterTextSize(30f);
        pieChart.setHoleRadius(40f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextRadiusPercent(80);

        pieChart.setContextClickable(true);
        pieChart.setDescription("Test Pie Chart");
        pieChart.setDescriptionTextSize(40f);
        pieChart.setContentDescription("sdfsdf");



        PieDataSet pieDataSet = new PieDataSet(yValues, "Test Pie Chart");
        pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        // The chart-level size and color set below apply to every data set, so 13f and black
        // replace the 50f and yellow set here.
        pieDataSet.setValueTextSize(50f);
        pieDataSet.setValueTextColor(Color.YELLOW);

        PieData data = new PieData(xValues, pieDataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        pieChart.animateY(3000);
        pieChart.invalidate();


    }

    /**
     * GET variant with no request body: it plots ByService per period, trims every value, and
     * fills the shared field lists rather than locals.
     */
    void fetchingYrWiseTrnDataChart2() {
        pd.show();
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        yValuesBarChart = new ArrayList<>();

        String yrWiseChartURL = "https://dashboard.example/getMnthWiseTrnData.php";
        JsonArrayRequest request = new JsonArrayRequest(yrWiseChartURL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject obj = response.getJSONObject(i);

                                String byHead = obj.getString("ByHead").trim();
                                String byService = obj.getString("ByService").trim();
                                String monthYear = obj.getString("TrnMnthYear").trim();

                                xValues.add(monthYear);
                                // The value is tied to the x label added at the same index, e.g.
                                // row 0 with ByService "12" gives Entry(12f, 0) under the first
                                // label.
                                yValues.add(new Entry(Float.valueOf(byService), i));

                                yValuesBarChart.add(new BarEntry(Float.valueOf(byService), i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Drawing comes after the catch, so a parse error part way through still
                        // draws the rows read before it.
                        drawLineChart(yValues, xValues);
                        drawBarChart(yValuesBarChart, xValues);
                        drawScatterChart(yValues,xValues);
                        drawPieChart(yValues, xValues);

                        pd.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley Log", error);
                        Toast.makeText(getApplicationContext(), "Error22:\n" +error, Toast.LENGTH_LONG).show();
                        pd.hide();
                    }
                });
        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(request);
        // Like the one in fetchingDataIPName2, this toast appears as soon as the request is
        // queued.
        Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Main chart load: posts every filter, including count type and activity name, and draws
     * TotalBen per period on all four single-set charts.
     */
    void fetchingYrWiseTrnDataChart(){
        pd.show();
        loadUserData();
        // Each call's own lists, which only its response fills, so overlapping calls don't append
        // to one another's.
        final ArrayList<String> xValues = new ArrayList<>();
        final ArrayList<Entry> yValues = new ArrayList<>();
        final ArrayList<BarEntry> yValuesBarChart = new ArrayList<>();

        JSONObject request = new JSONObject();
        try {
            //Populate the request parameters
            request.put(KEY_USERNAME, username);
            request.put(KEY_INSTITUTE, instituteName);
            request.put(KEY_EventTitle, EventTitle);
            request.put(KEY_PHASE1, phase1);
            request.put(KEY_PHASE2, phase2);
            request.put(KEY_DURATION, duration);
            request.put(KEY_BENCOUNTTYPE, benCountType);
            request.put(KEY_STARTDATE, eventStartDate);
            request.put(KEY_ENDDATE, eventEndDate);
            // activityName is set in fetchingDataIPName; org.json removes a key that is put with a
            // null value, so before that call the key would be absent from the body.
            request.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://dashboard.example/getMnthWiseTrnData.php",
                request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    //Parsing json response
                    JSONArray entries = response.getJSONArray("server_response");
                    // Example: rows with TotalBen "5" and "8" give Entries (5f, 0) and (8f, 1),
                    // with their TrnMnthYear labels at x indexes 0 and 1.
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject obj = entries.getJSONObject(i);
                        String monthYear = obj.getString("TrnMnthYear");
                        String totalNoBen = obj.getString("TotalBen");

                        xValues.add(monthYear);
                        yValues.add(new Entry(Float.valueOf(totalNoBen), i));

                        yValuesBarChart.add(new BarEntry(Float.valueOf(totalNoBen), i));
                    }

                    // Drawing and hiding the loader sit inside the try, so a parse error redraws
                    // nothing.
                    drawLineChart(yValues, xValues);
                    drawBarChart(yValuesBarChart, xValues);
                    drawScatterChart(yValues,xValues);
                    drawPieChart(yValues, xValues);

                    pd.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.hide();
                error.printStackTrace();
            }
        });
        //Add request to the Request queue
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Posts the same filters as fetchingYrWiseTrnDataChart except the count type and activity
     * name, and plots ByService per period into the shared field lists.
     */
    void fetchingYrWiseTrnDataChartByService(){
        pd.show();
        loadUserData();
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        yValuesBarChart = new ArrayList<>();

        JSONObject request = new JSONObject();
        try {
            //Populate the request parameters
            request.put(KEY_USERNAME, username);
            request.put(KEY_INSTITUTE, instituteName);
            request.put(KEY_EventTitle, EventTitle);
            request.put(KEY_PHASE1, phase1);
            request.put(KEY_PHASE2, phase2);
            request.put(KEY_DURATION, duration);
            request.put(KEY_STARTDATE, eventStartDate);
            request.put(KEY_ENDDATE, eventEndDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://dashboard.example/getMnthWiseTrnData.php",
                request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    //Parsing json response
                    JSONArray entries = response.getJSONArray("server_response");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject obj = entries.getJSONObject(i);
                        String monthYear = obj.getString("TrnMnthYear");
                        String byHead = obj.getString("ByHead");
                        String byService = obj.getString("ByService");

                        xValues.add(monthYear);
                        yValues.add(new Entry(Float.valueOf(byService), i));

                        yValuesBarChart.add(new BarEntry(Float.valueOf(byService), i));
                    }

                    drawLineChart(yValues, xValues);
                    drawBarChart(yValuesBarChart, xValues);
                    drawScatterChart(yValues,xValues);
                    drawPieChart(yValues, xValues);

                    pd.hide();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.hide();
                error.printStackTrace();
            }
        });
        //Add request to the Request queue
        mQueue.add(jsonObjectRequest);
        pd.hide();
    }

    /**
     * Gets the event titles with no parameters and makes them the event-title spinner's items.
     */
    void fetchingDataEventTitle() {

        String urlEventTitle = "https://dashboard.example/eventTitle.php";
        JsonArrayRequest jsArrayRequest = new JsonArrayRequest(urlEventTitle,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Sized to the response up front; a row whose title fails to parse leaves
                        // its slot null.
                        String[] strArray = new String[response.length()];
                        for (int i = 0; i < response.length();i++){
                            try {
                                strArray[i] = ((JSONObject) response.get(i)).getString("EventTitle");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(DashBoardCMAMActivity.this.getApplicationContext(),
                                R.layout.spinner_layout_title_view, R.id.spnrTitle, strArray);
                        // The new adapter replaces the old titles; the spinner selects the first
                        // one, which runs loadIPWiseBenInfo with the filters as they stand.
                        spnrEventTitle.setAdapter(adapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("Volley Log", error);
                        Toast.makeText(DashBoardCMAMActivity.this.getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                    }
                });
        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsArrayRequest);
        // Shown as soon as the request is queued, whether or not the titles then arrive.
        Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        // The queue made in onCreate and its worker threads end with this screen.
        mQueue.stop();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so that the slide animations apply to this closing
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
