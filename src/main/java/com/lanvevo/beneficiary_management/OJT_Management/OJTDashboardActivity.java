/*
 * Drives a training dashboard that filters records through four chained spinners (type, institute,
 * STO, facility), a duration radio group, phase checkboxes and a date range, then draws line, bar,
 * scatter and pie charts and a totals line. Each spinner's selection fills the next spinner. The
 * facility spinner, the phase boxes and the radio buttons all end in loadIPWiseBenInfo, which
 * copies the screen state into shared fields and starts the chart fetches. Every loader branches
 * on checkNetworkConnection. Online it posts those fields as JSON through one Volley queue and
 * parses a server_response array; offline it runs SQL built from loadCriteria's WHERE clause
 * against a local table.
 */
package com.lanvevo.beneficiary_management.OJT_Management;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.lanvevo.beneficiary_management.BenMngmnt.DateDialog;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.OjtListViewMainActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;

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
 * Most fields act as the parameter set for every request. UI handlers write them, fetch methods
 * read them when building a body or query, and some handlers overwrite them from result rows. A
 * request therefore sends whatever value was stored last, not necessarily what the spinners show
 * now.
 */
public class OJTDashboardActivity extends BaseActivity {
    /**
     * Chart series data. Each entry holds a value and an x index that points into the matching
     * label list, so the entry with index i is labelled by xValues.get(i). The fetch methods
     * replace these lists with new ones rather than clearing them, so a chart already drawn keeps
     * its own list.
     */
    ArrayList<Entry> yValues;
    ArrayList<String> xValues, xValuesIPWise, xValuesSTOWise;
    ArrayList<BarEntry> yValuesBarChart, yValuesBarChart2, yValuesBarIPWiseChart, yValuesBarSTOWiseChart;
    /**
     * pd is created once in onCreate and is shown or hidden by the chart fetches. pDialog is
     * rebuilt on each displayLoader call and is dismissed by whichever response or error handler
     * follows that call.
     */
    private ProgressDialog pd, pDialog;
    private Spinner spnrOjtType, spnrInstituteName, spnrStoName, spnrFacilityId;
    private ListView lvFacility, lvResult;
    private RadioButton RadioButtonDuration;
    private RadioGroup RadioGroupDuration;
    private TextView tvBenInfo, tvtResults, tvIPName, tvBarChart, tvPieChart, tvLineChart, tvScatterChart, tvHrzntalChartIPWise, tvHrzntalChartSTOWise, tvClickResult;
    private RequestQueue mQueue;
    private EditText ETStartDte, ETEndDte;
    private CheckBox chkPhase1, chkPhase2, chkPhase3, chkAllIP;

    private LineChart lineChart;
    private PieChart pieChart;
    private BarChart barChart, barChartSTOWise, barChartIPWise, barChartMultiData;
    private ScatterChart scatterChart;

    private SessionHandler session;
    /**
     * Shared by every offline chart and totals query. Each user moves it through its rows and
     * closes it before the next query assigns it again.
     */
    private Cursor cursor;
    /**
     * Written by loadCriteria from the spinners and compared against the ALL_ placeholder labels
     * to decide which conditions go into strWhere.
     */
    String criteriaIPName, criteriaOjtType, criteriaStoName;

    private String sync_status, visitDate, activityName, remarks, stoName, campNo, ojtType, ojt_receiver;
    /**
     * strWhere is a single shared buffer. loadCriteria and each offline spinner loader overwrite
     * it just before building their own query, so any query that appends it must set it first. The
     * fragments end with a space because callers append GROUP BY directly after them.
     */
    private String sql, strResult, strWhere, strArray, ojtNo, maleNo, femaleNo, idno, FacilityType, CareSprvsn, FacilityId, instituteName, PrtcpntName, PrtcpntId, visitorJV;

    /**
     * username is refreshed by loadUserData before each request. str_Duration holds the text of
     * the checked radio button. StartDate and EndDate are copied from the date boxes by
     * loadIPWiseBenInfo.
     */
    private String username, str_Duration, usernameFull, StartDate, EndDate;
    /**
     * duration repeats str_Duration for the request body. phase1 and phase2 receive the
     * checkboxes' label text, not their ticked state.
     */
    private String duration, phase1, phase2, str_MixedInfo;

    private static final String KEY_EMPTY = "";
    private Date dteStart, dteEnd;
    /**
     * The string values, not the constant names, become the keys in each posted JSON body. A
     * constant such as KEY_FACILITY_ID must therefore keep its exact spelling and case for the
     * request to carry that field.
     */
    private static final String KEY_USERNAME = "username", KEY_OJTNo = "ojtNo", KEY_MaleNo = "maleNo", KEY_FemaleNo = "femaleNo", KEY_INSTITUTE = "instituteName", KEY_OJTType = "ojtType", KEY_STO_Name = "stoName", KEY_FACILITY_ID = "FacilityId", KEY_PHASE1 = "phase1", KEY_PHASE2 = "phase2", KEY_STATUS = "status";
    private static final String KEY_ACTIVITY_NAME = "activityName", KEY_DURATION = "duration", KEY_STARTDATE = "StartDate", KEY_ENDDATE = "EndDate", KEY_MESSAGE = "message";
    /**
     * Backs the facility list filled by fetchingOJTInfo. Because the field is final, each response
     * clears and refills it instead of replacing it.
     */
    final ArrayList<String> arrayList = new ArrayList<>();
    private ArrayAdapter<String> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ojtdashboard);
        getSupportActionBar().setTitle("OJT Dashboard");

        // A single queue serves every request on this screen. Volley delivers responses on the
        // main thread by default, so the listeners below may touch views directly.
        mQueue = Volley.newRequestQueue(this);
        spnrInstituteName = (Spinner) findViewById(R.id.spnrInstituteName);
        spnrOjtType = (Spinner) findViewById(R.id.spnrOjtType);
        spnrStoName = (Spinner) findViewById(R.id.spnrSTO);
        ETStartDte = (EditText) findViewById(R.id.txtEvntStartDte);
        ETEndDte = (EditText) findViewById(R.id.txtEvntEndDte);
        chkPhase1 = (CheckBox) findViewById(R.id.chkPhase1);
        chkPhase2 = (CheckBox) findViewById(R.id.chkPhase2);
        chkPhase3 = (CheckBox) findViewById(R.id.chkPhase3);
        tvIPName = (TextView) findViewById(R.id.tvIPName);
        tvBenInfo = (TextView) findViewById(R.id.txtBenInfo);
        tvtResults = (TextView) findViewById(R.id.txtresults);
        tvBarChart = (TextView) findViewById(R.id.idBarChartTitle);
        tvLineChart = (TextView) findViewById(R.id.idlineChartTitle);
        tvPieChart = (TextView) findViewById(R.id.idPieChartTitle);
        tvHrzntalChartIPWise = (TextView) findViewById(R.id.idHrzntalChartTitleIPWise);
        tvHrzntalChartSTOWise = (TextView) findViewById(R.id.idHrzntalChartTitleSTOWise);
        tvScatterChart = (TextView) findViewById(R.id.idScatterChartTitle);

        RadioGroupDuration = (RadioGroup) findViewById(R.id.idRadioGroupDuration);
        lvFacility = (ListView) findViewById(R.id.idlvFacility);
        spnrFacilityId = (Spinner) findViewById(R.id.idSpnrFacilityId);
        
        // This runs after the earlier setTitle call, so this title is the one shown.
        getSupportActionBar().setTitle("TRAINING DASHBOARD");
        pd = new ProgressDialog(this);
        pd.setMessage("loading");

        lineChart = (LineChart) findViewById(R.id.idLineChart);
        barChart = (BarChart) findViewById(R.id.idBarChart);
        barChartSTOWise = (BarChart) findViewById(R.id.idBarChartSTOWise);
        barChartIPWise = (BarChart) findViewById(R.id.idBarChartIPWise);
        barChartMultiData = (BarChart) findViewById(R.id.idBarChartMultiData);
        scatterChart = (ScatterChart) findViewById(R.id.idScatteredChart);
        pieChart = (PieChart) findViewById(R.id.idPieChart);

        // Must come after every view is bound, because it writes the date boxes and fills the type
        // spinner. Filling that spinner starts the selection cascade through the other spinners.
        loadFullData();

        // Each selection change refills the next spinner down. A spinner given a new adapter
        // normally reports a selection of its first item once laid out. A change at the top
        // therefore ripples through institute, STO and facility, and ends in a full chart reload.
        spnrOjtType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadIPName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrInstituteName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadSTOName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrStoName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadFacilityId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The cascade ends here. Any facility choice reloads all charts and the totals line using
        // the current filters, duration and dates.
        spnrFacilityId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadIPWiseBenInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The three phase listeners share one rule that reads only phase 1 and phase 2. Both
        // ticked, or neither ticked, gives the widest range. Only phase 1 ticked gives an earlier,
        // shorter range. Only phase 2 ticked gives a later range. Writing the date boxes does not
        // reload anything by itself, so each listener calls loadIPWiseBenInfo afterwards.
        chkPhase1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (chkPhase1.isChecked() && chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2020-02-29");
                }
                else if (chkPhase1.isChecked() && !chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2019-02-28");
                }
                else if (!chkPhase1.isChecked() && !chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2020-02-29");
                }
                else {
                    ETStartDte.setText("2019-03-01");
                    ETEndDte.setText("2021-02-29");
                }
                loadIPWiseBenInfo();
            }
        });

        // Same rule as the phase 1 listener. Either box changing leads to the same date range for
        // the same pair of ticks.
        chkPhase2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (chkPhase1.isChecked() && chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2020-02-29");
                }
                else if (chkPhase1.isChecked() && !chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2019-02-28");
                }
                else if (!chkPhase1.isChecked() && !chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2020-02-29");
                }
                else {
                    ETStartDte.setText("2019-03-01");
                    ETEndDte.setText("2021-02-29");
                }
                loadIPWiseBenInfo();
            }
        });

        // Phase 3's own state takes no part in choosing the range. Ticking it only applies the
        // phase 1 and phase 2 rule again and then reloads.
        chkPhase3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (chkPhase1.isChecked() && chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2020-02-29");
                }
                else if (chkPhase1.isChecked() && !chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2019-02-28");
                }
                else if (!chkPhase1.isChecked() && !chkPhase2.isChecked()) {
                    ETStartDte.setText("2017-09-01");
                    ETEndDte.setText("2020-02-29");
                }
                else {
                    ETStartDte.setText("2019-03-01");
                    ETEndDte.setText("2021-02-29");
                }
                loadIPWiseBenInfo();
            }
        });
    }

    /**
     * Returns true whenever the system reports an active network, without asking whether it is
     * actually connected. Every loader uses this to choose between a Volley request and the local
     * database.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }

    /**
     * Reparses a yyyy-MM-dd string and prints it without zero padding. For example, month 03 and
     * day 05 come out as 3 and 5, with the year last.
     */
    public String formatdate(String inputdate) {
        DateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("d-M-yyyy");
        String output = null;
        try {
            Date date = inputDateFormat.parse(inputdate);
            output = outputDateFormat.format(date);
        }
        catch (ParseException e) {
        }
        // Stays null when parsing fails, so a caller gets null rather than an exception for text
        // that is not a date.
        return output;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered in onStart, so the listeners are set again each time the screen starts. The
        // dialog opens on focus gain and receives the focused box as its view.
        ETStartDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new DateDialog(v).show(getSupportFragmentManager().beginTransaction(), "DatePicker");
                }
            }

        });

        ETEndDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new DateDialog(v).show(getSupportFragmentManager().beginTransaction(), "DatePicker");

                }
            }
        });
    
    }

    /**
     * Builds a SessionHandler and re-reads the stored username. Every fetch calls this first so
     * its request body carries the current user.
     */
    public void loadUserData() {
        session = new SessionHandler(getApplicationContext());
        username = session.getUserDetails().getUsername();
    }

    /**
     * Shows a blocking loader that cannot be cancelled by the user. Only a later pDialog.dismiss()
     * in a response or error handler removes it.
     */
    public void displayLoader() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Takes a View so it can act as a click handler for the duration buttons. It retitles the six
     * chart headings to the chosen period and reloads. The period sent in requests is not read
     * from this view; it comes from selectDuration, which reads the group's checked button.
     */
    public void btnRadioButtonDuration(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.idRadioButtonCurMonth:
                if (checked)
                    tvBarChart.setText("Bar Chart-Date Wise for Current Month");
                tvLineChart.setText("Line Chart-Date Wise for Current Month");
                tvPieChart.setText("Pie Chart-Date Wise for Current Month");
                tvScatterChart.setText("Scatter Chart-Date Wise for Current Month");
                tvHrzntalChartIPWise.setText("Horrizontal Chart-IP Wise for Current Month");
                tvHrzntalChartSTOWise.setText("Horrizontal Chart-STO Wise for Current Month");
                loadIPWiseBenInfo();
                break;
            case R.id.idRadioButtonLastMonth:
                if (checked)
                    tvBarChart.setText("Bar Chart-Date Wise for Last Month");
                tvLineChart.setText("Line Chart-Date Wise for Last Month");
                tvPieChart.setText("Pie Chart-Date Wise for Last Month");
                tvScatterChart.setText("Scatter Chart-Date Wise for Last Month");
                tvHrzntalChartIPWise.setText("Horrizontal Chart-IP Wise for Last Month");
                tvHrzntalChartSTOWise.setText("Horrizontal Chart-STO Wise for Last Month");
                loadIPWiseBenInfo();
                break;
            case R.id.idRadioButtonMonth:
                if (checked)
                    tvBarChart.setText("Bar Chart-Month Wise");
                tvLineChart.setText("Line Chart-Month Wise");
                tvPieChart.setText("Pie Chart-Month Wise");
                tvScatterChart.setText("Scatter Chart-Month Wise");
                tvHrzntalChartIPWise.setText("Horrizontal Chart-IP Wise");
                tvHrzntalChartSTOWise.setText("Horrizontal Chart-STO Wise");
                loadIPWiseBenInfo();
                break;
            case R.id.idRadioButtonPhase:
                if (checked)
                    tvBarChart.setText("Bar Chart-Phase Wise");
                tvLineChart.setText("Line Chart-Phase Wise");
                tvPieChart.setText("Pie Chart-Phase Wise");
                tvScatterChart.setText("Scatter Chart-Phase Wise");
                tvHrzntalChartIPWise.setText("Horrizontal Chart-IP Wise");
                tvHrzntalChartSTOWise.setText("Horrizontal Chart-STO Wise");
                loadIPWiseBenInfo();
                break;
            case R.id.idRadioButtonQuarter:
                if (checked)
                    tvBarChart.setText("Bar Chart-Querter Wise");
                tvLineChart.setText("Line Chart-Querter Wise");
                tvPieChart.setText("Pie Chart-Querter Wise");
                tvScatterChart.setText("Scatter Chart-Querter Wise");
                tvHrzntalChartIPWise.setText("Horrizontal Chart-IP Wise");
                tvHrzntalChartSTOWise.setText("Horrizontal Chart-STO Wise");
                loadIPWiseBenInfo();
                break;
            case R.id.idRadioButtonYear:
                if (checked)
                    tvBarChart.setText("Bar Chart-Year Wise");
                tvLineChart.setText("Line Chart-Year Wise");
                tvPieChart.setText("Pie Chart-Year Wise");
                tvScatterChart.setText("Scatter Chart-Year Wise");
                tvHrzntalChartIPWise.setText("Horrizontal Chart-IP Wise");
                tvHrzntalChartSTOWise.setText("Horrizontal Chart-STO Wise");
                loadIPWiseBenInfo();
                break;
        }
    }

    /**
     * Expects a button in the group to be checked. With none checked the group returns -1,
     * findViewById finds no view, and the getText call that follows has nothing to read from.
     */
    public void selectDuration() {
        // get selected radio button from radioGroup
        int selectedId = RadioGroupDuration.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButtonDuration = (RadioButton) findViewById(selectedId);
        str_Duration = RadioButtonDuration.getText().toString();
    }

    /**
     * Re-reads the user and refills the institute spinner from the current type, which starts the
     * cascade below it.
     */
    public void btnPreview(View v) {
        loadUserData();
        loadIPName();
    }

    /**
     * Refetches the type list from the server without checking the network first.
     */
    public void btnRefresh(View v) {
        loadUserData();
        fetchingDataOJTType();
    }

    /**
     * Stores the chosen type and user, then fills the institute spinner from the server or from
     * the local table. The offline path reads the type from the spinner itself.
     */
    public void loadIPName() {
        loadUserData();
        activityName = "ojtDashboard";
        ojtType = spnrOjtType.getSelectedItem().toString();
        if(checkNetworkConnection()){
            fetchingDataIPName();
        }
        else {
            loadDataIPNameOffline(ojtType);
        }
    }

    /**
     * Stores type and institute, then fills the STO spinner. The online request also sends
     * stoName, which still holds its previous value at this point.
     */
    public void loadSTOName() {
        loadUserData();
        activityName = "ojtDashboard";
        ojtType = spnrOjtType.getSelectedItem().toString();
        instituteName = spnrInstituteName.getSelectedItem().toString();
        if(checkNetworkConnection()){
            fetchingDataSTOName();
        }
        else {
            loadDataSTONameOffline();
        }
    }

    /**
     * Shows the stored username as a toast, which lets you check what loadUserData read from the
     * session.
     */
    public void btnPreviewUserName(View v) {
        loadUserData();
        Toast.makeText(getApplicationContext(), username, Toast.LENGTH_LONG).show();
    }

    /**
     * Copies every filter from the screen into the shared fields before any fetch starts, because
     * the fetch methods read the fields and not the views. selectDuration must run before duration
     * is assigned.
     */
    public void loadIPWiseBenInfo() {
        loadUserData();
        selectDuration();
        duration = str_Duration;
        ojtType = spnrOjtType.getSelectedItem().toString();
        instituteName = spnrInstituteName.getSelectedItem().toString();
        stoName = spnrStoName.getSelectedItem().toString();
        FacilityId = spnrFacilityId.getSelectedItem().toString();
        // These store the checkbox captions. Whether a phase is ticked reaches the requests only
        // through the date range the phase listeners wrote into the boxes.
        phase1 = chkPhase1.getText().toString();
        phase2 = chkPhase2.getText().toString();
        StartDate = ETStartDte.getText().toString();
        EndDate = ETEndDte.getText().toString();
        activityName = "ojtDashboard";
        
        // Four separate loads. Online, their responses can arrive in any order, and each one draws
        // only its own chart or text. Offline, each runs its query and draws synchronously before
        // the next starts.
        fetchingYrWiseOJTDataChart();
        fetchingSTOWiseOJTDataChart();
        fetchingIPWiseOJTDataChart();
        fetchingDataOJTBenInfo();
    }

    /**
     * Gathers the same filters as loadIPWiseBenInfo except the facility, and fetches only the
     * totals line. When offline it does nothing.
     */
    public void loadOJTBenInfo() {
        loadUserData();
        selectDuration();
        duration = str_Duration;
        ojtType = spnrOjtType.getSelectedItem().toString();
        instituteName = spnrInstituteName.getSelectedItem().toString();
        stoName = spnrStoName.getSelectedItem().toString();
        phase1 = chkPhase1.getText().toString();
        phase2 = chkPhase2.getText().toString();
        StartDate = ETStartDte.getText().toString();
        EndDate = ETEndDte.getText().toString();

        if (checkNetworkConnection())
            fetchingDataOJTBenInfo();
      
    }

    /**
     * Entry point from onCreate. It sets the user, the default date boxes and the activity name,
     * then loads the type spinner.
     */
    public void loadFullData() {
        loadUserData();
        ETStartDte.setText("2017-08-01");
        ETEndDte.setText("2020-02-29");
        // These fields are set apart from the boxes above and end on a later date. They stay in
        // force only until loadIPWiseBenInfo copies the box text over them.
        StartDate = "2017-08-01";
        EndDate = "2026-12-01";
        activityName = "ojtDashboard";
        loadOJTType();
    }

    /**
     * Fills the type spinner, whose selection listener continues the cascade. Offline, the list is
     * read from the local table.
     */
    public void loadOJTType() {
        loadUserData();
        activityName = "ojtDashboard";
        if (checkNetworkConnection()) {
            fetchingDataOJTType();
        } else {
            loadDataOJTTypeOffline();
        }
    }

    /**
     * Stores type, institute and STO, then fills both the facility spinner and the facility list
     * view.
     */
    public void loadFacilityId() {
        loadUserData();
        activityName = "ojtDashboard";
        ojtType = spnrOjtType.getSelectedItem().toString();
        instituteName = spnrInstituteName.getSelectedItem().toString();
        stoName = spnrStoName.getSelectedItem().toString();
        if (checkNetworkConnection()) {
            fetchingDataFacilityId();
        } else {
            loadDataFacilityIdOffline();
        }
    }

    /**
     * Uses the chart API form that takes a label list plus entries with integer x indexes, so xval
     * needs a label for every index used in yVal. For example, labels [A, B] with entries (12, 0)
     * and (5, 1) plot 12 at A and 5 at B.
     */
    private void drawLineChart(ArrayList<Entry> yVal, ArrayList<String> xval) {
        lineChart.setDescription("Test Chart");
        LineDataSet set = new LineDataSet(yVal, "Test Chart");
        set.setColors(ColorTemplate.COLORFUL_COLORS);
        set.setLineWidth(3f);
        set.setValueTextSize(9f);
        set.setValueTextColor(3);
        LineData data = new LineData(xval, set);
        // Data-level text settings apply to every set in the data, so they replace the size and
        // color set on the line set above.
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        lineChart.setData(data);
        lineChart.animateY(3000);
        lineChart.invalidate();
    }

    /**
     * Draws the month-wise bar chart. The value listener is replaced on every draw and toasts the
     * tapped bar's value. Labels and entries follow the same index pairing as the line chart.
     */
    private void drawBarChart(ArrayList<BarEntry> bar, ArrayList<String> label) {
        barChart.setDrawValueAboveBar(true);
        barChart.setClickable(true);
        barChart.setSaveEnabled(true);
        barChart.setDoubleTapToZoomEnabled(true);
        barChart.setDescription("Test Chart");
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                Toast.makeText(getApplicationContext(), "Selected Value is " + entry.getVal(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        BarDataSet dataSet = new BarDataSet(bar, "Bar chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarData data = new BarData(label, dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        barChart.setData(data);
        barChart.animateY(3000);
        barChart.invalidate();
    }

    /**
     * Same as drawBarChart but for the STO-wise chart, with a larger description and a border
     * added.
     */
    private void drawBarChartSTOWise(ArrayList<BarEntry> bar, ArrayList<String> label) {
        barChartSTOWise.setDrawValueAboveBar(true);
        barChartSTOWise.setClickable(true);
        barChartSTOWise.setSaveEnabled(true);
        barChartSTOWise.setDoubleTapToZoomEnabled(true);
        barChartSTOWise.setDescription("Test Chart");
        barChartSTOWise.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                Toast.makeText(getApplicationContext(), "Selected Value is " + entry.getVal(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        BarDataSet dataSet = new BarDataSet(bar, "Bar chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarData data = new BarData(label, dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        barChartSTOWise.setDescriptionTextSize(20);
        barChartSTOWise.setBorderWidth(2f);
        barChartSTOWise.setData(data);
        barChartSTOWise.animateY(3000);
        barChartSTOWise.invalidate();
    }

    /**
     * Same as drawBarChartSTOWise but for the institute-wise chart. fetchingDataOJTBenInfo also
     * calls it offline to redraw the lists last filled by fetchingIPWiseOJTDataChart.
     */
    private void drawBarChartIPWise(ArrayList<BarEntry> bar, ArrayList<String> label) {
        barChartIPWise.setDrawValueAboveBar(true);
        barChartIPWise.setClickable(true);
        barChartIPWise.setSaveEnabled(true);
        barChartIPWise.setDoubleTapToZoomEnabled(true);
        barChartIPWise.setDescription("Test Chart");
        barChartIPWise.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                Toast.makeText(getApplicationContext(), "Selected Value is " + entry.getVal(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });

        BarDataSet dataSet = new BarDataSet(bar, "Bar chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarData data = new BarData(label, dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        barChartIPWise.setDescriptionTextSize(20);
        barChartIPWise.setBorderWidth(2f);
        barChartIPWise.setData(data);
        barChartIPWise.animateY(3000);
        barChartIPWise.invalidate();
    }

    /**
     * Puts two bar sets on one label list. An entry with index i in either set falls under label
     * i, so bar1 and bar2 should use the same index positions for the grouping to line up.
     */
    private void drawBarChartMultiData(ArrayList<BarEntry> bar1, ArrayList<BarEntry> bar2, ArrayList<String> label) {
        barChartMultiData.setDrawValueAboveBar(true);
        barChartMultiData.setClickable(true);
        barChartMultiData.setSaveEnabled(true);
        barChartMultiData.setDoubleTapToZoomEnabled(true);
        barChartMultiData.setDescription("Test Chart");

        BarDataSet dataSet1 = new BarDataSet(bar1, "Bar chart");
        dataSet1.setColors(ColorTemplate.COLORFUL_COLORS);

        BarDataSet dataSet2 = new BarDataSet(bar2, "Bar chart2");
        dataSet2.setColors(ColorTemplate.COLORFUL_COLORS);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);

        BarData data = new BarData(label, dataSets);

        barChartMultiData.setData(data);
        barChartMultiData.animateY(3000);
        barChartMultiData.invalidate();
    }

    /**
     * Plots the same entries as the line chart as separate points, labelled through the same index
     * pairing.
     */
    private void drawScatterChart(ArrayList<Entry> yval, ArrayList<String> label) {
        scatterChart.setDescription("Test Chart");
        ScatterDataSet dataSet = new ScatterDataSet(yval, "Test Chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        ScatterData data = new ScatterData(label, dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        scatterChart.setData(data);
        scatterChart.animateY(3000);
        scatterChart.invalidate();
    }

    /**
     * Draws the pie with percent values turned on, so each slice shows its share of the total
     * rather than its raw count. For example, entries 12 and 5 out of 17 show as about 70.6% and
     * 29.4%. Tapping a slice toasts its raw value.
     */
    private void drawPieChart(ArrayList<Entry> yval, ArrayList<String> label) {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setHoleColor(ContextCompat.getColor(this, R.color.colorAccent));
        pieChart.setTransparentCircleRadius(40f);
        pieChart.setRotationAngle(40);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                Toast.makeText(getApplicationContext(), "Selected Value is : " + entry.getVal(), Toast.LENGTH_LONG).show();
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
        pieChart.setCenterTextRadiusPercent(80.f);
        pieChart.setContextClickable(true);
        pieChart.setDescription("Test Pie Chart");
        pieChart.setDescriptionTextSize(40f);
        pieChart.setContentDescription("sdfsdf");

        PieDataSet dataSet = new PieDataSet(yval, "Test Pie Chart");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        // The data-level settings below apply to all sets, so this size and color are replaced by
        // them.
        dataSet.setValueTextSize(50f);
        dataSet.setValueTextColor(Color.YELLOW);
        PieData data = new PieData(label, dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);
        pieChart.animateY(3000);
        pieChart.invalidate();
    }

    /**
     * Builds the month-wise series used by the line, bar, scatter and pie charts. All four charts
     * share one label list and one entry list, so they always show the same months.
     */
    private void fetchingYrWiseOJTDataChart() {
        loadUserData();
        pd.show();
        // Fresh lists on every call, and again in the response handler, so that two replies to
        // quick reloads do not append to the same lists.
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();

        yValuesBarChart = new ArrayList<>();

        if (checkNetworkConnection()) {

            // The body carries every shared filter field, dates and duration included. If a put
            // fails, the stack trace is printed and the request is still sent with whatever keys
            // were added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_USERNAME, username);
                jsonObject.put(KEY_ACTIVITY_NAME, activityName);
                jsonObject.put(KEY_INSTITUTE, instituteName);
                jsonObject.put(KEY_OJTType, ojtType);
                jsonObject.put(KEY_STO_Name, stoName);
                jsonObject.put(KEY_FACILITY_ID, FacilityId);
                jsonObject.put(KEY_PHASE1, phase1);
                jsonObject.put(KEY_PHASE2, phase2);
                jsonObject.put(KEY_DURATION, duration);
                jsonObject.put(KEY_STARTDATE, StartDate);
                jsonObject.put(KEY_ENDDATE, EndDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posts the filters and expects an object whose server_response array has one item per
            // month, with OJTMnthYear, ojt_no, male_no and female_no as strings.
            JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                    "https://ojt-server.example/getMnthWiseOJTData.php", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    xValues = new ArrayList<>();
                    yValues = new ArrayList<>();
                    yValuesBarChart = new ArrayList<>();
                    try {
                        JSONArray array = response.getJSONArray("server_response");
                        final int numberOfItemsInResp = array.length();

                        // The loop position doubles as the x index. For example, items for months
                        // M1=12 and M2=5 give labels [M1, M2] and entries (12, 0) and (5, 1).
                        for (int i = 0; i < numberOfItemsInResp; i++) {
                            JSONObject ar = array.getJSONObject(i);
                            String OJTMonth = ar.getString("OJTMnthYear");
                            String OJTNo = ar.getString("ojt_no");
                            String maleNo = ar.getString("male_no");
                            String femaleNo = ar.getString("female_no");
                            xValues.add(OJTMonth);
                            // ojt_no must be numeric text. Any other text makes Float.valueOf
                            // throw NumberFormatException, which the JSONException handler below
                            // does not catch.
                            yValues.add(new Entry(Float.valueOf(OJTNo), i));

                            yValuesBarChart.add(new BarEntry(Float.valueOf(OJTNo), i));
                        }

                        drawLineChart(yValues, xValues);
                        drawBarChart(yValuesBarChart, xValues);
                        drawScatterChart(yValues, xValues);
                        drawPieChart(yValues, xValues);
                        pd.hide();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Hides the shared loader on failure. The charts keep whatever they last drew.
                    pd.hide();
                    error.printStackTrace();
                }
            });
            mQueue.add(requestObject);

        } else {

            // The offline path filters only by the spinner criteria and the supervision status in
            // strWhere. The date range and duration do not enter this query.
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            // Must run before the query text is built, because it sets the strWhere this query
            // appends.
            loadCriteria();
            int increment = 0;
            // strftime reduces each yyyy-MM-dd visitDate to its yyyy-MM part, so all visits in one
            // month add up to one point. The alias OJTMnthYear is the grouping key.
            cursor = databaseAccess.getOJT_OfflineDataForChart("SELECT strftime('%Y-%m',visitDate) AS OJTMnthYear,SUM(ojt_no) AS ojtNo FROM ojt_mng_tbl " + strWhere + " GROUP BY OJTMnthYear ORDER BY visitDate ");

            // The increment advances together with the cursor, so each entry's x index equals its
            // row position and matches its label in xValues.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), increment++) {
                String OJTMonth = cursor.getString(0);
                String OJTNo = cursor.getString(1);
                xValues.add(OJTMonth);
                yValues.add(new Entry(Float.valueOf(OJTNo), increment));

                yValuesBarChart.add(new BarEntry(Float.valueOf(OJTNo), increment));
            }

            cursor.close();
            drawLineChart(yValues, xValues);
            drawBarChart(yValuesBarChart, xValues);
            drawScatterChart(yValues, xValues);
            drawPieChart(yValues, xValues);
            databaseAccess.close();
        }

        pd.hide();
        
    }

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String sqlEscape(String value) {
        // For example, a'b becomes a''b. A null value stays null, which the string concatenations
        // then print as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Four choices, each either its ALL_ placeholder or a real value, give 16 combinations, and
     * the 16 branches below cover each of them once. strWhere is therefore set on every call.
     * Every branch keeps the supervision filter and adds an escaped equality condition for each
     * non-ALL choice. For example, type X with everything else at ALL gives WHERE
     * careSprvsn='Under Supervision' AND ojt_type = 'X'.
     */
    public void loadCriteria(){
        criteriaOjtType = spnrOjtType.getSelectedItem().toString();
        criteriaIPName = spnrInstituteName.getSelectedItem().toString();
        criteriaStoName = spnrStoName.getSelectedItem().toString();
        FacilityId = spnrFacilityId.getSelectedItem().toString();

        if ((criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' AND IPName='" + sqlEscape(criteriaIPName) + "' ";
        }
        else if ((criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND IPName='" + sqlEscape(criteriaIPName) + "' ";
        }
        else if ((criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND visitBy='" + sqlEscape(criteriaStoName) + "' ";
        }
        else if ((criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND IPName='" + sqlEscape(criteriaIPName) + "' AND visitBy='" + sqlEscape(criteriaStoName) + "' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' AND visitBy='" + sqlEscape(criteriaStoName) + "' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' AND IPName='" + sqlEscape(criteriaIPName) + "' AND visitBy='" + sqlEscape(criteriaStoName) + "' ";
        }
        else if ((criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND IPName='" + sqlEscape(criteriaIPName) + "' AND visitBy='" + sqlEscape(criteriaStoName) + "' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' AND visitBy='" + sqlEscape(criteriaStoName) + "' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' AND IPName='" + sqlEscape(criteriaIPName) + "' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
        else if ((criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND visitBy='" + sqlEscape(criteriaStoName) + "' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
        else if ((criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
        else if ((criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND IPName='" + sqlEscape(criteriaIPName) + "' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
        else if ((!criteriaOjtType.equals("ALL_OJT_Type")) && (!criteriaIPName.equals("ALL_IP")) && (!criteriaStoName.equals("ALL_STO_TC")) && (!FacilityId.equals("ALL_Facility_ID"))){
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(criteriaOjtType) + "' AND IPName='" + sqlEscape(criteriaIPName) + "' AND visitBy='" + sqlEscape(criteriaStoName) + "' AND FacilityId='" + sqlEscape(FacilityId) + "' ";
        }
    }

    /**
     * Builds the STO-wise bar chart by summing ojt_no per visitBy. It follows the same
     * online/offline split and index pairing as the month-wise fetch.
     */
    private void fetchingSTOWiseOJTDataChart() {
        loadUserData();
        pd.show();
        xValuesSTOWise = new ArrayList<>();
        yValuesBarSTOWiseChart = new ArrayList<>();

        if (checkNetworkConnection()) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_USERNAME, username);
                jsonObject.put(KEY_ACTIVITY_NAME, activityName);
                jsonObject.put(KEY_INSTITUTE, instituteName);
                jsonObject.put(KEY_OJTType, ojtType);
                jsonObject.put(KEY_STO_Name, stoName);
                jsonObject.put(KEY_FACILITY_ID, FacilityId);
                jsonObject.put(KEY_PHASE1, phase1);
                jsonObject.put(KEY_PHASE2, phase2);
                jsonObject.put(KEY_DURATION, duration);
                jsonObject.put(KEY_STARTDATE, StartDate);
                jsonObject.put(KEY_ENDDATE, EndDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                    "https://ojt-server.example/getSTOWiseOJTData.php", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    xValuesSTOWise = new ArrayList<>();
                    yValuesBarSTOWiseChart = new ArrayList<>();
                    try {
                        JSONArray array = response.getJSONArray("server_response");
                        final int numberOfItemsInResp = array.length();

                        for (int i = 0; i < numberOfItemsInResp; i++) {
                            JSONObject ar = array.getJSONObject(i);
                            String visitBy = ar.getString("visitBy");
                            String OJTNo = ar.getString("ojt_no");
                            String maleNo = ar.getString("male_no");
                            String femaleNo = ar.getString("female_no");
                            xValuesSTOWise.add(visitBy);
                            yValuesBarSTOWiseChart.add(new BarEntry(Float.valueOf(OJTNo), i));
                        }
                        drawBarChartSTOWise(yValuesBarSTOWiseChart, xValuesSTOWise);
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
            mQueue.add(requestObject);

        } else {

            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            loadCriteria();
            int increment = 0;
            // The alias OJTMnthYear is reused here for visitBy, so grouping is per visitor, not
            // per month.
            cursor = databaseAccess.getOJT_OfflineDataForChart("SELECT visitBy AS OJTMnthYear,SUM(ojt_no) AS ojtNo FROM ojt_mng_tbl " + strWhere + " GROUP BY OJTMnthYear ");

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), increment++) {
                String visitBy = cursor.getString(0);
                String OJTNo = cursor.getString(1);
                xValuesSTOWise.add(visitBy);

                yValuesBarSTOWiseChart.add(new BarEntry(Float.valueOf(OJTNo), increment));
            }

            cursor.close();
            drawBarChartSTOWise(yValuesBarSTOWiseChart, xValuesSTOWise);
            databaseAccess.close();
        }

        
        pd.hide();
        
    }

    /**
     * Builds the institute-wise bar chart by summing ojt_no per IPName. Its lists are also the
     * ones the offline totals path redraws.
     */
    private void fetchingIPWiseOJTDataChart() {
        loadUserData();
        pd.show();
        xValuesIPWise = new ArrayList<>();
        yValuesBarIPWiseChart = new ArrayList<>();

        if (checkNetworkConnection()) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_USERNAME, username);
                jsonObject.put(KEY_ACTIVITY_NAME, activityName);
                jsonObject.put(KEY_INSTITUTE, instituteName);
                jsonObject.put(KEY_OJTType, ojtType);
                jsonObject.put(KEY_STO_Name, stoName);
                jsonObject.put(KEY_FACILITY_ID, FacilityId);
                jsonObject.put(KEY_PHASE1, phase1);
                jsonObject.put(KEY_PHASE2, phase2);
                jsonObject.put(KEY_DURATION, duration);
                jsonObject.put(KEY_STARTDATE, StartDate);
                jsonObject.put(KEY_ENDDATE, EndDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                    "https://ojt-server.example/getIPWiseOJTData.php", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    xValuesIPWise = new ArrayList<>();
                    yValuesBarIPWiseChart = new ArrayList<>();
                    try {
                        JSONArray array = response.getJSONArray("server_response");
                        final int numberOfItemsInResp = array.length();

                        for (int i = 0; i < numberOfItemsInResp; i++) {
                            JSONObject ar = array.getJSONObject(i);
                            String ipName = ar.getString("IPName");
                            String OJTNo = ar.getString("ojt_no");
                            String maleNo = ar.getString("male_no");
                            String femaleNo = ar.getString("female_no");
                            xValuesIPWise.add(ipName);
                            yValuesBarIPWiseChart.add(new BarEntry(Float.valueOf(OJTNo), i));
                        }
                        drawBarChartIPWise(yValuesBarIPWiseChart, xValuesIPWise);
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
            mQueue.add(requestObject);

        } else {

            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            loadCriteria();
            int increment = 0;
            // Stored in the shared sql field, which the offline totals query later overwrites.
            sql = "SELECT IPName AS OJTMnthYear,SUM(ojt_no) AS ojtNo FROM ojt_mng_tbl  " + strWhere + " GROUP BY OJTMnthYear ";
            cursor = databaseAccess.getOJT_OfflineDataForChart(sql);
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext(), increment++) {
                String ipName = cursor.getString(0);
                String OJTNo = cursor.getString(1);
                xValuesIPWise.add(ipName);

                yValuesBarIPWiseChart.add(new BarEntry(Float.valueOf(OJTNo), increment));
            }

            cursor.close();
            drawBarChartIPWise(yValuesBarIPWiseChart, xValuesIPWise);
            databaseAccess.close();
        }

        

        pd.hide();
    }

    /**
     * The UNION ALL adds the ALL_OJT_Type placeholder to the grouped types. That label must match
     * the text loadCriteria and the other offline loaders compare against. Only supervised rows
     * contribute types.
     */
    private void loadDataOJTTypeOffline() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        List<String> labels = databaseAccess.getAllLabels("SELECT 'ALL_OJT_Type' UNION ALL SELECT ojt_type FROM ojt_mng_tbl WHERE careSprvsn='Under Supervision' GROUP BY ojt_type ");
        databaseAccess.close();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, labels);
        spnrOjtType.setAdapter(dataAdapter);
    }

    /**
     * Sends no loader dialog and no network check. On the first load instituteName is still null,
     * and org.json's put with a null value leaves that key out of the body.
     */
    private void fetchingDataOJTType() {
        loadUserData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_INSTITUTE, instituteName);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                "https://ojt-server.example/getOJTType.php", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A new list per response, so the spinner never mixes old and new types.
                    // Whether an ALL_ entry appears depends entirely on the server's list.
                    final ArrayList<String> ojtTypes = new ArrayList<>();
                    JSONArray array = response.getJSONArray("server_response");
                    final int numberOfItemsInResp = array.length();

                    for (int i = 0; i < numberOfItemsInResp; i++) {
                        JSONObject ar = array.getJSONObject(i);

                        ojtTypes.add(ar.getString("ojt_type"));
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, ojtTypes);
                    spnrOjtType.setAdapter(dataAdapter);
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
        mQueue.add(requestObject);
    }

    /**
     * Without a type chosen the WHERE part is empty, so institute names come from every row,
     * supervised or not. The ojtType argument plays no part; the spinner is read instead.
     */
    private void loadDataIPNameOffline(String ojtType) {
        String strOjtType = spnrOjtType.getSelectedItem().toString();
        if (strOjtType.equals("ALL_OJT_Type")) {
            strWhere = "";
        } else {
            strWhere = "WHERE ojt_type = '" + sqlEscape(strOjtType) + "' ";
        }

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        List<String> labels = databaseAccess.getAllLabels("SELECT 'ALL_IP' UNION ALL SELECT IPName FROM ojt_mng_tbl " + strWhere + "GROUP BY IPName ");
        databaseAccess.close();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, labels);
        spnrInstituteName.setAdapter(dataAdapter);
    }

    /**
     * Shows the blocking loader, which both the response and the error handler dismiss, and
     * refills the institute spinner from the InstituteName values.
     */
    private void fetchingDataIPName() {
        loadUserData();
        displayLoader();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
            jsonObject.put(KEY_INSTITUTE, instituteName);
            jsonObject.put(KEY_OJTType, ojtType);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                "https://ojt-server.example/getIPName.php", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    final ArrayList<String> ipNames = new ArrayList<>();
                    JSONArray array = response.getJSONArray("server_response");
                    final int numberOfItemsInResp = array.length();
                    
                    for (int i = 0; i < numberOfItemsInResp; i++) {
                        JSONObject ar = array.getJSONObject(i);

                        ipNames.add(ar.getString("InstituteName"));
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, ipNames);
                    spnrInstituteName.setAdapter(dataAdapter);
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
        mQueue.add(requestObject);
    }

    /**
     * The four branches cover every pairing of the type and institute choices. Only the both-ALL
     * case leaves strWhere empty and so drops the supervision filter.
     */
    private void loadDataSTONameOffline() {
        String strOjtType = spnrOjtType.getSelectedItem().toString();
        String strInstName = spnrInstituteName.getSelectedItem().toString();

        if ((!strOjtType.equals("ALL_OJT_Type")) && (strInstName.equals("ALL_IP"))) {
            strWhere = "WHERE ojt_type = '" + sqlEscape(strOjtType) + "' AND careSprvsn='Under Supervision' ";
        } else if ((strOjtType.equals("ALL_OJT_Type")) && (!strInstName.equals("ALL_IP"))) {
            strWhere = "WHERE IPName='" + sqlEscape(strInstName) + "' AND careSprvsn='Under Supervision' ";
        } else if ((!strOjtType.equals("ALL_OJT_Type")) && (!strInstName.equals("ALL_IP"))) {
            strWhere = "WHERE ojt_type = '" + sqlEscape(strOjtType) + "' AND IPName='" + sqlEscape(strInstName) + "' AND careSprvsn='Under Supervision' ";
        } else if ((strOjtType.equals("ALL_OJT_Type")) && (strInstName.equals("ALL_IP"))) {
            strWhere = "";
        }
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        // Plain UNION removes duplicates, and its ORDER BY sorts the whole combined result. The
        // ALL_STO_TC entry therefore takes its sorted place among the visitor names rather than
        // being kept first.
        List<String> labels = databaseAccess.getAllLabels("SELECT 'ALL_STO_TC' UNION SELECT visitBy FROM ojt_mng_tbl " + strWhere + "GROUP BY visitBy ORDER BY visitBy ASC");
        databaseAccess.close();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, labels);
        spnrStoName.setAdapter(dataAdapter);
    }

    /**
     * Shows the blocking loader, posts the current filters and refills the STO spinner from the
     * visitBy values.
     */
    private void fetchingDataSTOName() {
        loadUserData();
        displayLoader();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_INSTITUTE, instituteName);
            jsonObject.put(KEY_OJTType, ojtType);
            jsonObject.put(KEY_STO_Name, stoName);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                "https://ojt-server.example/getSTOName.php", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    final ArrayList<String> strArray = new ArrayList<>();
                    JSONArray array = response.getJSONArray("server_response");
                    final int numberOfItemsInResp = array.length();

                    for (int i = 0; i < numberOfItemsInResp; i++) {
                        JSONObject ar = array.getJSONObject(i);

                        strArray.add(ar.getString("visitBy"));
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, strArray);
                    spnrStoName.setAdapter(dataAdapter);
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
        mQueue.add(requestObject);
    }

    /**
     * The eight branches cover every combination of the three choices, and each keeps the
     * supervision filter. As with the STO list, UNION with ORDER BY sorts the placeholder together
     * with the IDs.
     */
    private void loadDataFacilityIdOffline() {
        String strOjtType = spnrOjtType.getSelectedItem().toString();
        String strInstName = spnrInstituteName.getSelectedItem().toString();
        String strStoName = spnrStoName.getSelectedItem().toString();

        if ((strOjtType.equals("ALL_OJT_Type")) && (strInstName.equals("ALL_IP")) && (strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' ";
        } else if ((strOjtType.equals("ALL_OJT_Type")) && (strInstName.equals("ALL_IP")) && (!strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' AND visitBy='" + sqlEscape(strStoName) + "' ";
        } else if ((!strOjtType.equals("ALL_OJT_Type")) && (strInstName.equals("ALL_IP")) && (strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(strOjtType) + "' ";
        } else if ((!strOjtType.equals("ALL_OJT_Type")) && (!strInstName.equals("ALL_IP")) && (strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(strOjtType) + "' AND IPName='" + sqlEscape(strInstName) + "' ";
        } else if ((strOjtType.equals("ALL_OJT_Type")) && (!strInstName.equals("ALL_IP")) && (strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' AND IPName='" + sqlEscape(strInstName) + "' ";
        } else if ((strOjtType.equals("ALL_OJT_Type")) && (!strInstName.equals("ALL_IP")) && (!strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' AND IPName='" + sqlEscape(strInstName) + "' AND visitBy='" + sqlEscape(strStoName) + "' ";
        } else if ((!strOjtType.equals("ALL_OJT_Type")) && (strInstName.equals("ALL_IP")) && (!strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(strOjtType) + "' AND visitBy='" + sqlEscape(strStoName) + "' ";
        } else if ((!strOjtType.equals("ALL_OJT_Type")) && (!strInstName.equals("ALL_IP")) && (!strStoName.equals("ALL_STO_TC"))) {
            strWhere = "WHERE careSprvsn='Under Supervision' AND ojt_type = '" + sqlEscape(strOjtType) + "' AND IPName='" + sqlEscape(strInstName) + "' AND visitBy='" + sqlEscape(strStoName) + "' ";
        }

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        List<String> labels = databaseAccess.getAllLabels("SELECT 'ALL_Facility_ID' UNION SELECT FacilityId FROM ojt_mng_tbl " + strWhere + "GROUP BY FacilityId ORDER BY FacilityId ASC");
        databaseAccess.close();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, labels);
        spnrFacilityId.setAdapter(dataAdapter);
        // One adapter feeds both the facility spinner and the facility list view, so both show the
        // same items.
        lvFacility.setAdapter(dataAdapter);
    }

    /**
     * Fills the facility spinner and list from the FacilityID values; note the response key's case
     * differs from the request's FacilityId. No loader is shown, and on failure both views keep
     * their old items.
     */
    private void fetchingDataFacilityId() {
        loadUserData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
            jsonObject.put(KEY_OJTType, ojtType);
            jsonObject.put(KEY_INSTITUTE, instituteName);
            jsonObject.put(KEY_STO_Name, stoName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                "https://ojt-server.example/getFacility.php", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    final ArrayList<String> strArray = new ArrayList<>();
                    JSONArray array = response.getJSONArray("server_response");
                    final int numberOfItemsInResp = array.length();
                    
                    for (int i = 0; i < numberOfItemsInResp; i++) {
                        JSONObject ar = array.getJSONObject(i);

                        strArray.add(ar.getString("FacilityID"));

                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, strArray);
                    spnrFacilityId.setAdapter(dataAdapter);
                    lvFacility.setAdapter(dataAdapter);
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
        mQueue.add(requestObject);
    }

    /**
     * Fills the totals text. The online body omits the facility ID that the chart requests send,
     * while the offline query includes it through loadCriteria.
     */
    private void fetchingDataOJTBenInfo() {
        loadUserData();

        if (checkNetworkConnection()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_USERNAME, username);
                jsonObject.put(KEY_ACTIVITY_NAME, activityName);
                jsonObject.put(KEY_INSTITUTE, instituteName);
                jsonObject.put(KEY_OJTType, ojtType);
                jsonObject.put(KEY_STO_Name, stoName);
                jsonObject.put(KEY_PHASE1, phase1);
                jsonObject.put(KEY_PHASE2, phase2);
                jsonObject.put(KEY_DURATION, duration);
                jsonObject.put(KEY_STARTDATE, StartDate);
                jsonObject.put(KEY_ENDDATE, EndDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                    "https://ojt-server.example/getBenOJTInfo.php", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONArray array = response.getJSONArray("server_response");
                        final int numberOfItemsInResp = array.length();
                        
                        for (int i = 0; i < numberOfItemsInResp; i++) {
                            JSONObject ar = array.getJSONObject(i);

                            String InstName = ar.getString("InstituteName");
                            String OJTNo = ar.getString("ojt_no");
                            String maleNo = ar.getString("male_no");
                            String femaleNo = ar.getString("female_no");
                            // Rewritten for each item, so the text shows the last item in the
                            // array. An empty array leaves the previous text in place.
                            tvBenInfo.setText(InstName + ": Total OJT: " + OJTNo + ": Male: " + maleNo + ", Female: " + femaleNo);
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
            mQueue.add(requestObject);
        } else {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            loadCriteria();
            String sumOJTNo = null, sumMaleNo = null, sumfemaleNo = null;
            // SUM without GROUP BY yields exactly one row. When no rows match, SQLite returns
            // NULL, so the text shows null for each count.
            sql = "SELECT SUM(ojt_no) AS ojtNo,SUM(male_no) AS male_no,SUM(female_no) AS female_no FROM ojt_mng_tbl " + strWhere;
            cursor = databaseAccess.getOJT_OfflineDataForChart(sql);

            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                sumOJTNo = cursor.getString(0);
                sumMaleNo = cursor.getString(1);
                sumfemaleNo = cursor.getString(2);
            }

            cursor.close();
            tvBenInfo.setText("Total OJT: " + sumOJTNo + ": Male: " + sumMaleNo + ", Female: " + sumfemaleNo);
            // Redraws the institute chart from the lists held at this moment; it does not run a
            // query for them.
            drawBarChartIPWise(yValuesBarIPWiseChart, xValuesIPWise);
            databaseAccess.close();
        }
        pd.hide();
    }

    /**
     * Lists the visit dates of supervised rows that match all four spinners exactly. An ALL_
     * choice is compared as a literal value here. Reading each row overwrites the shared type,
     * institute, STO and facility fields, so later requests send the last row's values.
     */
    private void fetchingOJTInfoOffline() {
        ArrayList<String> displayVisitDate = new ArrayList<>();
        displayLoader();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        Cursor ojt_mng_cursor = databaseAccess.send_OJT_OfflineInputDataIntoServer("WHERE ojt_type = '" + sqlEscape(spnrOjtType.getSelectedItem().toString()) + "' AND IPName='" + sqlEscape(spnrInstituteName.getSelectedItem().toString()) + "' AND visitBy='" + sqlEscape(spnrStoName.getSelectedItem().toString()) + "' AND FacilityId = '" + sqlEscape(spnrFacilityId.getSelectedItem().toString()) + "' AND careSprvsn='Under Supervision'");
        StringBuffer stringBuffer = new StringBuffer();
        for (ojt_mng_cursor.moveToFirst(); !ojt_mng_cursor.isAfterLast(); ojt_mng_cursor.moveToNext()) {
            idno = ojt_mng_cursor.getString(0);
            FacilityType = ojt_mng_cursor.getString(1);
            ojtType = ojt_mng_cursor.getString(2);
            CareSprvsn = ojt_mng_cursor.getString(3);
            instituteName = ojt_mng_cursor.getString(4);
            campNo = ojt_mng_cursor.getString(5);
            FacilityId = ojt_mng_cursor.getString(6);
            visitDate = ojt_mng_cursor.getString(7);
            stoName = ojt_mng_cursor.getString(8);
            remarks = ojt_mng_cursor.getString(9);
            // Column positions are fixed by the cursor returned by
            // send_OJT_OfflineInputDataIntoServer. A change in that query's column order shifts
            // every value read here.
            ojt_receiver = ojt_mng_cursor.getString(19);
            ojtNo = ojt_mng_cursor.getString(20);
            maleNo = ojt_mng_cursor.getString(21);
            femaleNo = ojt_mng_cursor.getString(22);
            visitorJV = ojt_mng_cursor.getString(24);
            sync_status = ojt_mng_cursor.getString(25);
            displayVisitDate.add(visitDate);
            stringBuffer.append(instituteName + " " + FacilityId + " " + visitDate + " " + stoName + "-" + sync_status + " " + ojt_receiver + " " + visitorJV + "\n");

            // Rebuilt on each row, with the list view's adapter and click listener reset each
            // time. The last pass leaves an adapter holding every date collected.
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, displayVisitDate);
            lvFacility.setAdapter(dataAdapter);

            lvFacility.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Toast.makeText(getApplicationContext(), "Select data ", Toast.LENGTH_SHORT).show();
                }
            });

        }
        ojt_mng_cursor.close();
        databaseAccess.close();
        pDialog.dismiss();
    }

    /**
     * Posts the user, activity, STO and type, and lists the facility ID of each returned record.
     * Like the offline listing, it overwrites the shared filter fields row by row.
     */
    private void fetchingOJTInfo() {
        loadUserData();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
            jsonObject.put(KEY_STO_Name, stoName);
            jsonObject.put(KEY_OJTType, ojtType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest requestObject = new JsonObjectRequest(Request.Method.POST,
                "https://ojt-server.example/getOJTDataList2.php", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing before parsing keeps repeated responses from adding to the previous
                // list.
                arrayList.clear();
                try {
                    JSONArray array = response.getJSONArray("server_response");
                    final int numberOfItemsInResp = array.length();
                    
                    for (int i = 0; i < numberOfItemsInResp; i++) {
                        JSONObject ar = array.getJSONObject(i);

                        idno = ar.getString("idno");
                        FacilityType = ar.getString("srvcCtgry");
                        ojtType = ar.getString("ojt_type");
                        CareSprvsn = ar.getString("careSprvsn");
                        instituteName = ar.getString("IPName");
                        campNo = ar.getString("campNo");
                        FacilityId = ar.getString("FacilityId");
                        visitDate = ar.getString("visitDate");
                        stoName = ar.getString("visitBy");
                        ojtNo = ar.getString("ojt_no");
                        maleNo = ar.getString("male_no");
                        femaleNo = ar.getString("female_no");
                        remarks = ar.getString("remarks");

                        // Overwritten on each row, so after the loop it describes only the last
                        // record.
                        str_MixedInfo = "Category: " + ar.getString("srvcCtgry") + ";   OJT Type: " + ar.getString("ojt_type") + "\n" + "Facility ID: " + ar.getString("FacilityId") + "\nIP Name: " + ar.getString("IPName") + "\nCamp No: " + ar.getString("campNo") + ";  Visit Date: " + ar.getString("visitDate") + "\nVisit By: " + ar.getString("visitBy") + "\nMale: " + ar.getString("male_no") + ";   Female: " + ar.getString("female_no");
                        arrayList.add(FacilityId);
                    }
                    adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, arrayList);
                    lvFacility.setAdapter(adapter);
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
        mQueue.add(requestObject);
    }

    /**
     * Opens the record list screen on top of this one; this screen stays on the back stack.
     */
    public void btnOJTMngmnt(View v) {
        Intent intent = new Intent(getApplicationContext(), OjtListViewMainActivity.class);
        startActivity(intent);
    }

    /**
     * Plays the slide animation when leaving, whether the user presses back or code calls finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
