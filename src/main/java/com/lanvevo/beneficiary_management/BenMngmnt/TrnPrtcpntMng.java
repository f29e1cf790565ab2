/*
 * Collects an event's type, title, dates, batch number and venue, then opens one of two
 * participant screens with those values. onCreate binds the views and queues three independent
 * Volley requests, which fill the title spinner, the venue suggestions and the batch-number
 * spinner in whatever order the replies come back. Tapping a beneficiary radio button runs
 * moveForExistingBen or moveForNewBen. Each first calls selectEventType to copy the form into the
 * str_ fields, then sets intent, then calls createBundle, which reads both. The form must
 * therefore be read and intent set before the bundle is built.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrnPrtcpntMng extends BaseActivity {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_ACTIVITY_NAME = "activityName";
    private static final String STRING_EMPTY = "";
    private String username, activityName;

    EditText ETEvntStartDte, ETEvntEndDte;
    AutoCompleteTextView ACTVVenue;


    private Bundle bundle;
    /**
     * bundle and intent are rebuilt on every move; createBundle needs intent already set by its
     * caller.
     */
    private Intent intent;

    android.widget.Spinner spnrEventTitle,spnrEvntBatchNo;
    private RadioGroup radioGroupTrnType;
    private RadioButton radioButtonTrnType;
    private Integer valTrnType;
    private String strTrnType;
    private Integer str_EventTypeId;
    /**
     * Set by selectEventType from the form and sent on by createBundle.
     */
    private String str_EventType,str_EventTitle, str_EvntStartDte, str_EvntEndDte, str_EvntBatchNo,str_VenueNme;

    DatabaseAccess myDB;

    private static final String[] IPNames = new String[]{"ACF", "BRAC", "CWW", "SARPV", "SCI", "SHED"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trn_prtcpnt_mng);

        getSupportActionBar().setTitle("Event Management");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ETEvntStartDte = (EditText) findViewById(R.id.txtEvntStartDte);
        ETEvntEndDte = (EditText) findViewById(R.id.txtEvntEndDte);
        spnrEvntBatchNo = (android.widget.Spinner) findViewById(R.id.spnrEvntBatchNo);
        ACTVVenue = (AutoCompleteTextView) findViewById(R.id.txtVenue);
        spnrEventTitle = (android.widget.Spinner) findViewById(R.id.spnrEventTitle);
        radioGroupTrnType = (RadioGroup) findViewById(R.id.idRadioGroupEvntType);

        loadUserData();

        // The dates come as plain extras of the launching intent, not from a bundle; when they are
        // absent, getStringExtra gives null.
        String strEvntStartDte = getIntent().getStringExtra("str_EvntStartDte");
        String strEvntEndDte = getIntent().getStringExtra("str_EvntEndDte");

        ETEvntStartDte.setText(strEvntStartDte);
        ETEvntEndDte.setText(strEvntEndDte);
        ACTVVenue.setText(str_VenueNme);

        // The three requests are queued at once and answer independently; until the title and
        // batch replies have set their adapters, the spinners have no selection.
        fetchingDataEventTitle();
        fetchingDataVenue();
        fetchingDataEvntBatchNo();
    }

    /* Show the date picker dialog when a date field gets focus */
    @Override
    public void onStart() {
        super.onStart();
        // Finding Id of EditText
        final EditText etStartDte = (EditText) findViewById(R.id.txtEvntStartDte);
        final EditText etEndDte = (EditText) findViewById(R.id.txtEvntEndDte);
        // Setting onFocusChangeListener with EditText
        etStartDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when the field gains focus, not when it loses it, so tapping a field
                // that already has focus opens nothing.
                if (hasFocus) {
                    DateDialog dp = new DateDialog(v);
                    dp.show(getSupportFragmentManager().beginTransaction(), "DatePicker");
                }
            }
        });
        etEndDte.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DateDialog dp = new DateDialog(v);
                    dp.show(getSupportFragmentManager().beginTransaction(), "DatePicker");
                }
            }
        });
    }
    public void loadUserData() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        // Reads "userName" from the private "sharedPrefs" file, or the empty string when none is
        // stored; each fetch method calls this again before building its request.
        username = sharedPreferences.getString("userName", "");

    }

    public void btnRadioTrnType(View v) {
    }

    /**
     * Clicking either beneficiary button, once the lists have loaded, reads the form and leaves
     * this screen. The checked test limits this to the button that ends up selected.
     */
    public void btnRadioBenType(View v) {
        boolean checked = ((RadioButton) v).isChecked();
        // The event titles and batch numbers come from the server; until both are there, there is
        // no event to pass on. A later tap on the same button tries again.
        if (spnrEventTitle.getSelectedItem() == null || spnrEvntBatchNo.getSelectedItem() == null) {
            Toast.makeText(getApplicationContext(), "Event titles and batch numbers are not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any view id other than the two beneficiary buttons falls through and does nothing.
        switch(v.getId()){
            case R.id.idRadioButtonExistBen:
                if (checked) {
                    moveForExistingBen();
                }
                break;
            case R.id.idRadioButtonNewBen:
                if (checked) {
                    moveForNewBen();
                }
                break;
        }
    }

    /**
     * Reads the form into the fields that createBundle sends. A type radio button must be checked,
     * because getCheckedRadioButtonId gives -1 otherwise and the lookup returns null. Both
     * spinners must have loaded, because getSelectedItem returns null while an adapter is empty or
     * unset; btnRadioBenType checks that.
     */
    void selectEventType() {
        //Radio Button 'Select Event Type' and to get the text
        radioButtonTrnType = (RadioButton) findViewById(radioGroupTrnType.getCheckedRadioButtonId());
        // Only the button's label decides the code, so changing a label in the layout changes
        // which branch below is taken.
        strTrnType = radioButtonTrnType.getText().toString();

        // These are exact, case-sensitive matches: "Training" gives 3, "Refresher" 2, "Meeting" 1,
        // and any other label, such as "training", gives 99.
        if (strTrnType.contentEquals("Training") == true) {
            valTrnType = 3;
            strTrnType = "3";
        }
        else {
            if (strTrnType.contentEquals("Refresher") == true) {
                valTrnType = 2;
                strTrnType = "2";
            }
            else {
                if (strTrnType.contentEquals("Meeting") == true) {
                    valTrnType = 1;
                    strTrnType = "1";
                }
                else {
                    valTrnType = 99;
                    strTrnType = "99";
                }
            }
        }

        // Both fields end up holding the code, as a number and as a digit string. The label itself
        // is not kept, so the next screen sees "3" rather than "Training".
        str_EventTypeId = valTrnType;
        str_EventType = strTrnType;
        // Spinner entries are plain strings from the server, so toString gives the shown title.
        // trim drops surrounding spaces here and in the fields below.
        str_EventTitle = spnrEventTitle.getSelectedItem().toString().trim();
        str_EvntStartDte = ETEvntStartDte.getText().toString().trim();
        str_EvntEndDte = ETEvntEndDte.getText().toString().trim();
        str_EvntBatchNo=spnrEvntBatchNo.getSelectedItem().toString().trim();
        // The venue is whatever text was typed; the suggestions do not restrict it to a listed
        // venue, and it may be empty.
        str_VenueNme = ACTVVenue.getText().toString().trim();
    }

    void moveForExistingBen() {
        selectEventType();
        // The existing-beneficiary path opens the participant list screen, which reads the bundle
        // built next.
        intent = new Intent(getApplicationContext(), TrnDataShowForEntryActivity.class);
        createBundle();
    }

    void moveForNewBen() {
        selectEventType();
        // The new-beneficiary path builds the same bundle for EvntPrtcpntMngmntActivity.
        intent = new Intent(getApplicationContext(), EvntPrtcpntMngmntActivity.class);
        createBundle();
    }

    void createBundle() {
        bundle = new Bundle();
        // The keys match those TrnDataShowForEntryActivity reads back. putInt unboxes
        // str_EventTypeId, which selectEventType has always set by this point.
        bundle.putInt("str_EventTypeId", str_EventTypeId);
        bundle.putString("str_EventType", str_EventType);
        bundle.putString("str_EventTitle", str_EventTitle);
        bundle.putString("str_EvntStartDte", str_EvntStartDte);
        bundle.putString("str_EvntEndDte", str_EvntEndDte);
        bundle.putString("str_EvntBatchNo", str_EvntBatchNo);
        bundle.putString("str_VenueNme",str_VenueNme);
        // The whole bundle travels under one extra, "userBundle", which the next screen fetches
        // with getBundleExtra.
        intent.putExtra("userBundle", bundle);
        startActivity(intent);
    }

    public void btnRefresh(View view) {
        Toast.makeText(getApplicationContext(),"All Data Clear",Toast.LENGTH_SHORT).show();
    }

    void fetchingDataEventTitle() {
        loadUserData();
        String urlPostStatus = "https://www.server.example/eventTitle.php";
        // Request a JSON array response from the provided URL.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(urlPostStatus,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        String[] eventTitle;

                        // One slot per reply object, in reply order. An empty reply gives an empty
                        // spinner, which the null check in btnRadioBenType catches.
                        eventTitle = new String[response.length()];
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject cnstObj = (JSONObject) response.get(i);
                                // A missing "EventTitle" key throws, the trace is printed and that
                                // slot stays null.
                                eventTitle[i] = cnstObj.getString("EventTitle");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, eventTitle);
                        // Volley delivers the reply on the main thread, so the adapter can be set
                        // here. It replaces any earlier adapter, and the first title becomes
                        // selected.
                        spnrEventTitle.setAdapter(arrayAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", error);
                // On failure no adapter is set, so btnRadioBenType keeps refusing to move; the
                // request is not sent again.
                Toast.makeText(getApplicationContext(), "Error22", Toast.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        Toast.makeText(getApplicationContext(),"Data Loaded Successfully",Toast.LENGTH_SHORT).show();
    }
    private void displayTrnTitleData(TrnTitleCustomClass tcc) {

            // Joins the title and its numeric code for one long toast.
            String str = "Trining Title: " + tcc.getTrnTitle()+ "\n Code"+tcc.getTrnTitleCode();

        Toast.makeText(getApplicationContext(),str,Toast.LENGTH_LONG).show();
    }

    void fetchingDataVenue() {
        loadUserData();
        String urlPostStatus = "https://www.server.example/venue.php";
        // Request a JSON array response from the provided URL.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(urlPostStatus,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        String[] venue;

                        venue = new String[response.length()];
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject cnstObj = (JSONObject) response.get(i);
                                // Each venue name becomes one suggestion, matched against what is
                                // typed in the venue field.
                                venue[i] = cnstObj.getString("VenueNme");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, venue);
                        // Unlike the spinners, the venue field works without this list: a failed
                        // request only removes the suggestions.
                        ACTVVenue.setAdapter(arrayAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", error);
                Toast.makeText(getApplicationContext(), "Error22", Toast.LENGTH_LONG).show();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
        Toast.makeText(getApplicationContext(),"Data Loaded Successfully",Toast.LENGTH_SHORT).show();
    }
   void fetchingDataEvntBatchNo() {
        loadUserData();
        String urlPostStatus = "https://www.server.example/SuggestedEvntBatchNo.php";
        // Request a JSON array response from the provided URL.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(urlPostStatus,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        String[] evntBatchNmeNew;

                        evntBatchNmeNew = new String[response.length()];
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject cnstObj = (JSONObject) response.get(i);
                                // Each object gives one suggested batch number under
                                // "SuggestedEvntBatchNo"; once the adapter is set, the first
                                // becomes the spinner's selection.
                                evntBatchNmeNew[i] = cnstObj.getString("SuggestedEvntBatchNo");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, evntBatchNmeNew);
                        spnrEvntBatchNo.setAdapter(arrayAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Volley Log", error);
                // Same outcome as a failed title request: without this list, no move to a
                // participant screen can happen.
                Toast.makeText(getApplicationContext(), "Error22", Toast.LENGTH_LONG).show();
            }
        });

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
