/*
 * Records OJT visits from an Android form whose cascading spinners are filled from a server over
 * Volley when a network is reported, or else from a local SQLite table. Choosing an IP name
 * reloads facility types, which reload OJT types, then care supervision, camp numbers, facility
 * IDs and finally the beneficiary list, each step reading the selections above it. Submit, update,
 * delete and resend copy the form into shared instance fields, and the local database calls and
 * request bodies then read those fields. Rows saved offline carry sync_status 1 until the resend
 * button posts them, and a successful insert reply marks the local row 0.
 */
package com.lanvevo.beneficiary_management.OJT_Management;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.DateDialog;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by the view listeners and the Volley callbacks. Volley
 * delivers replies on the main thread, so a callback sees whatever the most recent handler left in
 * those fields, not the values from when its request was queued.
 */
public class OJTMngmntActivity extends BaseActivity
{

    //Variable List
    private Spinner spnrVisitedBy, spnrIPName, spnrFacilityType, spnrOJTType, spnrCareSprvsn, spnrCampNo, spnrFacilityId;
    private LinearLayout linearLayout, LinearLayoutVisitorsJV;
    private ScrollView scrollView;
    private PopupWindow mPopupWindow;
    private Context mContext;
    private Activity mActivity;
    /**
     * Row count shown in tvResult. The offline list, the online list reply and the offline branch
     * of the resend loop each set it from the size of the list they just built.
     */
    private int totalRecord;
    /**
     * Sum of the male and female counts, computed in btnSubmit. The save goes ahead only when it
     * is above zero.
     */
    private Integer totalPerson;
    /**
     * Holds the loader currently on screen. displayLoader replaces it, and each reply handler
     * dismisses whatever instance the field holds when that reply arrives, which may be a newer
     * loader than the one its own request showed.
     */
    private ProgressDialog pDialog;
    /// For Activity  and ListView
    EditText ETIdNo, ETVisitDate, ETMale, ETFemale, ETRemarks, ETojt_receiver, ETVisitorJV;
    private Spinner spnrVisitType;


    //For Database Access
    private SQLiteOpenHelper openHelper;
    private static DatabaseAccess instance;
    private SQLiteDatabase db;

    private ListView lvOJTInfo;
    //Adapter Class
    private ArrayAdapter<String> adapter;
    private ArrayAdapter<String> adapterMulti;
    //Cursor for Database
    Cursor cursor = null;

    List<String> labels = new ArrayList<String>();

    //For Loading Data
    ArrayList<Integer> mUserItems = new ArrayList<>();
    /**
     * Indices into listItemsJV in the order they were ticked, with no repeats. mUserItems does the
     * same for listItems and is shared by the receiver and remarks dialogs.
     */
    ArrayList<Integer> mUserItemsJV = new ArrayList<>();
    /**
     * listItems is rebuilt from each beneficiary reply, while listItemsJV is the fixed visitor
     * list set in onCreate.
     */
    String [] listItems;
    String [] listItemsJV;
    /**
     * Tick state for each item, always the same length as its item array. The dialogs are built
     * over these arrays, so ticks stay in place between openings until Clear all or a new
     * beneficiary reply.
     */
    boolean [] checkedItems;
    boolean [] checkedItemsJV;

    TextView tvResult;


    /**
     * Today's date as year-month-day, set once in onCreate. Entry, edit and last-entry stamps all
     * reuse it, so every save made from this screen carries the day the screen was opened.
     */
    private String date;
    /**
     * Form values copied from the views by the button handlers and the cascade loaders. The local
     * insert, update and duplicate check and the insert, update and delete request bodies read
     * these fields, not the views.
     */
    private String idno, visitDate, visitType, stoName, instituteName, FacilityId, ojt_no, remarks, entryTime, entryBy,
            editTime, editBy, lastEntryTime, lastEntryBy, source, id_address, com_name;
    /**
     * sync_status holds 1 for a local row still waiting to be posted and 0 once a post has been
     * made or confirmed. FacilityType, OJTType, CareSprvsn and campNo double as cascade filters
     * for the spinner fetches.
     */
    private String FacilityType, OJTType, CareSprvsn, campNo, sync_status, male_no, female_no, visitorJV, str_MixedInfo;
    private String PrtcpntId, PrtcpntName, ojt_receiver;
    /**
     * Refreshed from the stored session by loadUserData, which most request builders call before
     * reading it.
     */
    private String username;
    private String usernameFull, activityName;

    /**
     * Queue for the spinner lookups and list fetches. Inserts, updates and deletes go through
     * MySingleton's queue instead.
     */
    private RequestQueue mQueue;
    /**
     * Labels of the online OJT list, in reply order. The list view's adapter wraps this same list
     * object, so the reply clears and refills it in place.
     */
    final ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Beneficiary labels, each written as the name followed by the ID in brackets. adapterMulti
     * wraps it, and listItems is copied from it.
     */
    final ArrayList<String> arrayListMulti = new ArrayList<>();
    /**
     * Beneficiaries tapped in the add dialog, in tap order, repeats included. OK joins them into
     * the remarks field.
     */
    final ArrayList<String> arrayListPicked = new ArrayList<>();

    private SessionHandler session;

    /**
     * Field names of the JSON request bodies. The server reads values under these exact names, so
     * renaming one changes what the server receives.
     */
    private static final String KEY_ACTIVITY_NAME = "activityName";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_USERNAMEFULL = "usernameFull";
    private static final String KEY_IDNO = "idno";
    private static final String KEY_VISITDATE = "visitDate";
    private static final String KEY_VisitType = "visitType";
    private static final String KEY_STO_Name = "stoName";
    private static final String KEY_INSTITUTE = "instituteName";
    private static final String KEY_FacilityType = "FacilityType";
    private static final String KEY_OJTType = "ojtType";
    private static final String KEY_CareSprvsn = "CareSprvsn";
    private static final String KEY_campNo = "campNo";
    private static final String KEY_FacilityId = "FacilityId";
    private static final String KEY_MaleNo = "male_no";
    private static final String KEY_FemaleNo = "female_no";
    private static final String KEY_VisitorJV = "visitorJV";
    private static final String KEY_REMARKS = "remarks";
    private static final String KEY_ojt_receiver = "ojt_receiver";
    private static final String KEY_sync_status = "sync_status";
    /**
     * Reply fields. status is an integer code that decides the branch, and message is the text
     * shown in tvResult and in the toast.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_EMPTY = "";

    private String strResult, strArray;

    // Shows the sum of male and female counts
    TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if (TextUtils.isEmpty(ETMale.getText().toString().trim()) && TextUtils.isEmpty(ETFemale.getText().toString().trim()))
            {
                tvResult.setText("");
            }
            else
            {
                int result = Integer.parseInt(ETMale.getText().toString().trim()) + Integer.parseInt(ETFemale.getText().toString().trim());
                Log.e("RESULT", String.valueOf(result));
                tvResult.setText(String.valueOf(result));
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ojtmngmnt);
        getSupportActionBar().setTitle("OJT Management");
        getSupportActionBar().hide();

        // For Actitiy
        //Initialize Views
        ETIdNo = (EditText) findViewById(R.id.idIdNo);
        ETVisitDate = (EditText) findViewById(R.id.idVisitDte);
        spnrVisitedBy = (Spinner) findViewById(R.id.idSpnrVisitedBy);
        spnrIPName = (Spinner) findViewById(R.id.idSpnrIPName);
        spnrCareSprvsn = (Spinner) findViewById(R.id.idSpnrCareSprvsn);
        spnrFacilityType = (Spinner) findViewById(R.id.idSpnrFacilityType);
        spnrOJTType = (Spinner) findViewById(R.id.idSpnrOJTType);
        spnrFacilityId = (Spinner) findViewById(R.id.idSpnrFacilityId);
        spnrCampNo = (Spinner) findViewById(R.id.idSpnrCampNo);
        ETMale = (EditText) findViewById(R.id.idMale);
        ETFemale = (EditText) findViewById(R.id.idFemale);
        ETojt_receiver = (EditText) findViewById(R.id.idETojt_receiver);
        ETRemarks = (EditText) findViewById(R.id.idRemarks);
        spnrVisitType =(Spinner) findViewById(R.id.idspnrVisitType);
        ETVisitorJV = (EditText) findViewById(R.id.idETVisitorJV);

        LinearLayoutVisitorsJV = (LinearLayout) findViewById(R.id.idLinearLayoutVisitorsJV);
        tvResult = (TextView) findViewById(R.id.tvResult);
        //Initialize ListView;
        lvOJTInfo = (ListView) findViewById(R.id.lvIPName);
        linearLayout = (LinearLayout) findViewById(R.id.idLinearLayout);
        scrollView = (ScrollView) findViewById(R.id.idScrollView);

        // Created before any load call below, because the fetch methods add their requests to this
        // queue.
        mQueue = Volley.newRequestQueue(this);

        closeKeyboard(); // Programmatically Close Keyboard
        //Get Current Date and Set It on EditText ETVisitDate
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ETVisitDate.setText(date);

        //For Visitors Information
        LinearLayoutVisitorsJV.setVisibility(View.GONE);

        // The visit type spinner gets its two fixed labels before its listener is attached. The
        // listener shows the joint-visitor panel only for the joint label.
        loadspnrVisitType();

        spnrVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                final String  strVisitType = adapterView.getItemAtPosition(i).toString();

                // The switch compares the displayed text, so the cases must match the labels in
                // loadspnrVisitType exactly. Any other text leaves the panel's visibility
                // unchanged.
                switch (strVisitType)
                {
                    case "General OJT":
                        LinearLayoutVisitorsJV.setVisibility(View.GONE);
                        break;
                    case "Joint OJT":
                        LinearLayoutVisitorsJV.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        // Fixed joint-visitor choices. checkedItemsJV is sized from this array so the dialog's two
        // arrays stay the same length.
        listItemsJV = new String[]{"xxxx", "yyyy", "zzzz", "aaaa", "bbbbb"};
        checkedItemsJV = new boolean[listItemsJV.length];

        // Both counts start at "0". The empty checks in btnSubmit pass, but totalPerson is then 0
        // and the save is refused until one count is raised.
        ETFemale.setText(String.valueOf(0));
        ETMale.setText(String.valueOf(0));
        //-----------------------------------------------------------------------------------------------------------------
        loadUserData();

        // Fills the visited-by and IP name spinners. The listeners attached below carry each new
        // selection down the cascade.
        loadDefaultData();

        // Start of the cascade. Each listener below reloads the next spinner from the current
        // selections. Giving a spinner a new adapter makes it report a selection, which fires the
        // next listener in turn, so one IP name change can reload every spinner down to the
        // beneficiary list.
        spnrIPName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                loadFacilityType();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spnrFacilityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                loadOJTType();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });


        spnrOJTType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                loadCareSprvsn();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        spnrCareSprvsn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                loadCampNo();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });


        spnrCampNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()

        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                loadFacilityId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Changing the visited-by name reloads the OJT list filtered by that name.
        spnrVisitedBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                loadlvDetailOJTInfo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Last link of the cascade. A facility ID selection loads the beneficiary list that the
        // add dialog and the receiver and remarks dialogs use.
        spnrFacilityId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                loadDataBenList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }


    /**
     * Hides the soft keyboard using the window token of the focused view. When no view has focus
     * it does nothing.
     */
    private void closeKeyboard()
    {
        // this will give us the view which is currently focus in this layout
        View view = this.getCurrentFocus();

        if (view != null)
        {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The focus listener is set on every start. setOnFocusChangeListener replaces the earlier
     * listener, so the date field never holds more than one.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        ETVisitDate.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // Gaining focus opens the date dialog and passes it the visit-date field. Losing
                // focus hides the keyboard.
                if (b)
                {
                    DateDialog datePicker = new DateDialog(view);
                    datePicker.show(getSupportFragmentManager().beginTransaction(), "DatePicker");
                }
                else {
                    closeKeyboard();
                }
            }
        });
    }

    /**
     * Builds a new SessionHandler on each call and rereads the username, so every caller sends the
     * user currently stored in the session.
     */
    public void loadUserData()
    {
        session = new SessionHandler(getApplicationContext());
        username = session.getUserDetails().getUsername(); // For Server
    }

    //For checking Connection
    public boolean checkNetworkConnection()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null);
    }


    /**
     * Fills the two top spinners. The STO list makes its own online check, and the IP name list
     * then picks the server or the local table.
     */
    public void loadDefaultData()

    {
        loadUserData();
        activityName = "ojtMngmnt";

        loadSTOName();

        //Check Internet Connection
        if (checkNetworkConnection() == true)
        {
            // Only this online path shows a loader. Its reply and error handlers both dismiss it.
            fetchingDataIPNameOnline();
        }
        else
        {
            loadDataIPNameOffline();
        }
    }


    public void loadspnrVisitType()
    {
        String[] strVisitType ={"General OJT","Joint OJT"};
        ArrayAdapter<String> adapterVisitType = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle, strVisitType);
        spnrVisitType.setAdapter(adapterVisitType);
    }


    /**
     * Copies the IP name selection into instituteName because the online fetch sends that field,
     * while the offline query rereads the spinner. The spinner must hold a selection, since
     * getSelectedItem returns null on an empty one and toString would then throw.
     */
    public void loadFacilityType()
    {
        loadUserData();
        activityName ="ojtMngmnt";
        instituteName = spnrIPName.getSelectedItem().toString();

        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingDataFacilityType();
        }
        else
        {
            loadDataFacilityTypeOffline();
        }
    }

    /**
     * Each cascade step copies every selection above it into fields, because the fetch methods
     * read fields and not spinners. The result is the same whichever spinner changed last.
     */
    public void loadOJTType()
    {
        loadUserData();
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        activityName ="ojtMngmnt";

        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingDataOJTType();
        }
        else
        {
            loadDataOJTTypeOffline();
        }
    }

    public void loadCareSprvsn()
    {
        loadUserData();
        activityName ="ojtMngmnt";
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        OJTType = spnrOJTType.getSelectedItem().toString();

        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingDataCareSprvsn();
        }
        else
        {
            loadDataCARESprvsnOffline();
        }
    }

    /**
     * Copies four upstream selections before fetching camp numbers. OJTType is copied too, but the
     * camp request does not send it.
     */
    public void loadCampNo ()
    {
        loadUserData();
        activityName ="ojtMngmnt";
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        OJTType = spnrOJTType.getSelectedItem().toString();
        CareSprvsn = spnrCareSprvsn.getSelectedItem().toString();

        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingDataCampNo();
        }
        else
        {
            loadDataCampNoOffline();
        }


    }

    /**
     * Copies all five upstream selections, and the facility ID fetch sends every one of them
     * except OJTType.
     */
    public void loadFacilityId ()
    {
        loadUserData();
        activityName ="ojtMngmnt";
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        OJTType = spnrOJTType.getSelectedItem().toString();
        CareSprvsn = spnrCareSprvsn.getSelectedItem().toString();
        campNo = spnrCampNo.getSelectedItem().toString();

        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingDataFacilityId();
        }
        else
        {
            loadDataFacilityIdOffline();
        }
    }

    /**
     * Each call dismisses the dialog already on screen before it shows a new non-cancelable one, so
     * the field always holds the only loader. Every path that shows it must dismiss it, on
     * both success and error.
     */
    public void displayLoader()
    {
        if (pDialog != null) pDialog.dismiss();
        pDialog = new ProgressDialog(OJTMngmntActivity.this);
        pDialog.setMessage("Loading Data.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void btnAddOJTBen(View view)
    {
      loadBenListDialog();
    }

    /**
     * Copies the whole form into fields, checks the counts, saves a local row and also posts it
     * when online, and then reloads the list.
     */
    public void btnSubmit (View view)
    {
        loadUserData();
        activityName ="ojtMngmnt";
        visitDate = ETVisitDate.getText().toString().trim();
        visitType = spnrVisitType.getSelectedItem().toString();
        visitorJV = ETVisitorJV.getText().toString().trim();
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        stoName = spnrVisitedBy.getSelectedItem().toString();
        OJTType = spnrOJTType.getSelectedItem().toString();
        CareSprvsn = spnrCareSprvsn.getSelectedItem().toString();
        campNo = spnrCampNo.getSelectedItem().toString();
        FacilityId = spnrFacilityId.getSelectedItem().toString();
        ojt_receiver = ETojt_receiver.getText().toString().trim();
        // Each submitted visit is recorded with ojt_no 1.
        ojt_no = "1";
        male_no = ETMale.getText().toString().trim();
        female_no = ETFemale.getText().toString().trim();
        remarks = ETRemarks.getText().toString().trim();
        sync_status = "1";
        // Entry and last-entry stamps both use the day fixed in onCreate and the current session
        // user.
        entryTime =date;
        entryBy = username;
        editTime = "SAFE_PARCELABLE_NULL_STRING";
        editBy = "SAFE_PARCELABLE_NULL_STRING";
        lastEntryTime= date;
        lastEntryBy = username;
        source = "android";
        id_address = "android";
        com_name = "android";

        // matches with an empty pattern is true only for the empty string. The values were trimmed
        // above, so a field of spaces counts as empty.
        if (male_no.matches(""))
        {
            Toast.makeText(getApplicationContext(), "Male Empty", Toast.LENGTH_LONG).show();
            return;
        }
        else if(female_no.matches(""))
        {
            Toast.makeText(getApplicationContext(), "Female Empty", Toast.LENGTH_LONG).show();
            return;

        }

        // Both counts must parse as integers, for example male "3" and female "2" give 5. Text
        // that is not a whole number throws NumberFormatException here, before any save.
        totalPerson = Integer.parseInt(ETMale.getText().toString().trim()) + Integer.parseInt(ETFemale.getText().toString().trim());

        // Checks the same two values again. On failure it marks the field with an error and
        // focuses it.
        if (validateInputs())
        {
            // A total of 0, as with the default "0" and "0", shows a toast and focuses the male
            // field without saving anything.
            if(totalPerson > 0)
            {

                if (checkNetworkConnection())
                {
                    // The row is saved with sync_status "1", which marks a row that
                    // sendOJTDataLocalEntryOnly picks up later, since it selects only rows with
                    // sync_status = 1. The server's success reply to the post marks it "0".
                    // The local save runs first and does its own duplicate check. The online post
                    // below is made whatever that check returns, and the server reports an
                    // existing record through status 1.
                    insertOJTDataOffline();
                    sync_status = "0";
                    insertOJTDataOnline();
                }
                else
                {
                    sync_status = "1";
                    insertOJTDataOffline();
                }
            }
            else
            {
                ETMale.requestFocus();
                Toast.makeText(getApplicationContext(), "Enter OJT receiver Information (No of Male and Female) and try again", Toast.LENGTH_LONG).show();
            }
        }

        // Runs on every path that gets past the early returns. It starts before any server reply,
        // because the posts are asynchronous.
        loadlvDetailOJTInfo();

    }

    /**
     * Like btnSubmit, but only visitorJV and ojt_receiver are trimmed, and ojt_no is not read, so
     * the update carries whatever ojt_no last held.
     */
    public void btnUpdate (View view)
    {
        loadUserData();
        activityName ="ojtMngmnt";
        // ETIdNo is filled when a row of the online list is tapped, so the update targets the row
        // last picked there.
        idno = ETIdNo.getText().toString();
        visitDate = ETVisitDate.getText().toString();
        visitType = spnrVisitType.getSelectedItem().toString();
        visitorJV = ETVisitorJV.getText().toString().trim();
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        stoName = spnrVisitedBy.getSelectedItem().toString();
        OJTType = spnrOJTType.getSelectedItem().toString();
        CareSprvsn = spnrCareSprvsn.getSelectedItem().toString();
        campNo = spnrCampNo.getSelectedItem().toString();
        FacilityId = spnrFacilityId.getSelectedItem().toString();
        ojt_receiver = ETojt_receiver.getText().toString().trim();
        male_no = ETMale.getText().toString();
        female_no = ETFemale.getText().toString();
        remarks = ETRemarks.getText().toString();
        // Only the edit and last-entry stamps are set. Both use the onCreate date and the session
        // user.
        editTime = date;
        editBy = username;
        lastEntryTime= date;
        lastEntryBy = username;
        source = "android";
        id_address = "android";
        com_name = "android";

        if (male_no.matches(""))
        {
            Toast.makeText(getApplicationContext(), "Male Empty", Toast.LENGTH_LONG).show();
            return;
        }
        else if(female_no.matches(""))
        {
            Toast.makeText(getApplicationContext(), "Female Empty", Toast.LENGTH_LONG).show();
            return;

        }

        if (validateInputs())
        {
            // Online, the local row is rewritten already marked 0 before the server answers, and
            // the update reply does not change it. Offline it is marked 1, so the resend loop
            // picks it up.
            if(checkNetworkConnection())
            {
                sync_status = "0";
                updateOJTDataOffline();
                updateOJTDataOnline();
            }
            else
            {
                sync_status = "1";
                updateOJTDataOffline();
            }
        }

        loadlvDetailOJTInfo();

    }

    /**
     * Copies the identifying selections into fields and asks for confirmation. The dialog returns
     * at once, so the list reload and the toast below run before the user chooses.
     */
    public void btnDelete (View view)
    {
        loadUserData();
        activityName ="ojtMngmnt";
        visitDate = ETVisitDate.getText().toString();
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        OJTType = spnrOJTType.getSelectedItem().toString();
        CareSprvsn = spnrCareSprvsn.getSelectedItem().toString();
        campNo = spnrCampNo.getSelectedItem().toString();
        FacilityId = spnrFacilityId.getSelectedItem().toString();

        runDeleteOJTRecord();
        loadlvDetailOJTInfo();

        Toast.makeText(getApplicationContext(), "Under Development", Toast.LENGTH_LONG).show();

    }

    /**
     * The delete goes only to the server and only when online, and no local row is removed. idno
     * is reread from ETIdNo at the moment Delete is pressed.
     */
    public void runDeleteOJTRecord ()
    {
        new AlertDialog.Builder(this)
                .setTitle("Alert")
                .setMessage("Do you want to Delete this record?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                        //Call DeleteOJT Method for deletion
                        if (checkNetworkConnection())
                        {
                            idno = ETIdNo.getText().toString();
                            deleteOJTDataOnline();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "You are in offline "+ FacilityId, Toast.LENGTH_LONG).show();
                        }
                    }})
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }

                })
                .create()
                .show();
    }

    /**
     * Reloads the visited-by and IP name spinners, which restarts the whole cascade. The toast
     * shows at once, not when the reloads finish.
     */
    public void btnRefresh(View view)
    {
        loadDefaultData();
        Toast.makeText(getApplicationContext(), "Refresh Successfully Completed", Toast.LENGTH_LONG).show();
    }

    public void btnVisitorJV(View view)
    {
        loadMultipleDialogListJointVisitor();
    }

    public void btnRemarks(View view)
    {
        loadMultipleDialogListRemarks();
    }

    /**
     * Posts every local row still marked 1, one request per row.
     */
    public void btnSendOfflineData (View view)
    {
      sendOJTDataLocalEntryOnly();
    }

    public void btnAddOJTBenString(View view)
    {
        loadMultipleDialogList();
    }

    /**
     * Lets the user tick entries of listItems and writes them to ETojt_receiver. It shares
     * listItems, checkedItems and mUserItems with the remarks dialog, so ticks made in one dialog
     * appear in the other.
     */
    public void loadMultipleDialogList()
    {
        AlertDialog.Builder mBuilder = new  AlertDialog.Builder(this);
        mBuilder.setTitle("Staff List");
        mBuilder.setMultiChoiceItems(listItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean isChecked)
            {
                // mUserItems keeps the tick order without repeats. Unticking removes by value
                // through Integer.valueOf, since remove with an int would remove by index.
                if (isChecked)
                {
                    if (! mUserItems.contains(position))
                    {
                        mUserItems.add(position);
                    }
                }
                else if (mUserItems.contains(position))
                {
                    mUserItems.remove(Integer.valueOf(position));
                }
            }
        });

        // Back presses and outside taps do not close the dialog. Only its three buttons do, and
        // AlertDialog closes itself after each button's handler runs.
        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // With listItems A, B and C and ticks on C and then A, mUserItems holds 2 and 0
                // and the field becomes "C, A". With no ticks the field is set to an empty string.
                String item = "";

                for (int g = 0; g < mUserItems.size(); g++)
                {
                    item = item + listItems[mUserItems.get(g)];

                    if (g != mUserItems.size()-1)
                    {
                        item = item + ", ";
                    }
                }

                ETojt_receiver.setText(item);
            }
        });



        mBuilder.setNegativeButton("Dismis", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                 dialogInterface.dismiss();
            }
        });

        mBuilder.setNeutralButton("Clear all", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Clears every tick, the tick order and the field. With an empty item array the
                // loop body never runs, so nothing is cleared.
                for (int r = 0; r < checkedItems.length; r++)
                {
                    checkedItems[r] = false;
                    mUserItems.clear();
                    ETojt_receiver.setText("");
                }
            }
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /**
     * Same flow as the receiver dialog, but over the fixed visitor list and its own arrays, and it
     * writes the joined picks to ETVisitorJV.
     */
    public void loadMultipleDialogListJointVisitor()
    {
        AlertDialog.Builder mBuilder = new  AlertDialog.Builder(this);
        mBuilder.setTitle("Staff List");
        mBuilder.setMultiChoiceItems(listItemsJV, checkedItemsJV, new DialogInterface.OnMultiChoiceClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean isChecked)
            {
                if (isChecked)
                {
                    if (! mUserItemsJV.contains(position))
                    {
                        mUserItemsJV.add(position);
                    }
                }
                else if (mUserItemsJV.contains(position))
                {
                    mUserItemsJV.remove(Integer.valueOf(position));
                }
            }
        });

        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                String item = "";

                for (int g = 0; g < mUserItemsJV.size(); g++)
                {
                    item = item + listItemsJV[mUserItemsJV.get(g)];

                    if (g != mUserItemsJV.size()-1)
                    {
                        item = item + ", ";
                    }
                }

                ETVisitorJV.setText(item);
            }
        });



        mBuilder.setNegativeButton("Dismis", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });

        mBuilder.setNeutralButton("Clear all", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                for (int r = 0; r < checkedItemsJV.length; r++)
                {
                    checkedItemsJV[r] = false;
                    mUserItemsJV.clear();
                    ETVisitorJV.setText("");
                }
            }
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /**
     * Same items and tick state as the receiver dialog, but OK writes the joined picks to
     * ETRemarks, replacing any text already there.
     */
    void loadMultipleDialogListRemarks ()
    {
        AlertDialog.Builder mBuilder = new  AlertDialog.Builder(this);
        mBuilder.setTitle("Staff List");
        mBuilder.setMultiChoiceItems(listItems, checkedItems, new DialogInterface.OnMultiChoiceClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean isChecked)
            {
                if (isChecked)
                {
                    if (! mUserItems.contains(position))
                    {
                        mUserItems.add(position);
                    }
                }
                else if (mUserItems.contains(position))
                {
                    mUserItems.remove(Integer.valueOf(position));
                }
            }
        });

        mBuilder.setCancelable(false);
        mBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                String item = "";

                for (int g = 0; g < mUserItems.size(); g++)
                {
                    item = item + listItems[mUserItems.get(g)];

                    if (g != mUserItems.size()-1)
                    {
                        item = item + ", ";
                    }
                }

                ETRemarks.setText(item);
            }
        });



        mBuilder.setNegativeButton("Dismis", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {

                dialogInterface.dismiss();
            }
        });

        mBuilder.setNeutralButton("Clear all", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                for (int r = 0; r < checkedItems.length; r++)
                {
                    checkedItems[r] = false;
                    mUserItems.clear();
                    ETRemarks.setText("");
                }
            }
        });

        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }


    /**
     * Shows the beneficiary list in a custom-view dialog and writes the tapped names to ETRemarks
     * on OK. Before the first beneficiary reply, adapterMulti is null and the list is empty.
     */
    void loadBenListDialog()
    {
        // Each opening starts with no picks
        arrayListPicked.clear();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(OJTMngmntActivity.this);
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_ben, null);
        final ListView lvBenList = (ListView) mView.findViewById(R.id.lvBenList);
        final Button btnDismis = (Button) mView.findViewById(R.id.btnDismis);
        final Button btnClear = (Button) mView.findViewById(R.id.btnClear);
        final Button btnOK = (Button) mView.findViewById(R.id.btnOK);
        lvBenList.setAdapter(adapterMulti);

        lvBenList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Every tap appends, so tapping one row twice puts that name twice in the joined
                // result.
                Toast.makeText(getApplicationContext(), "Selected Item Name: "+arrayListMulti.get(position), Toast.LENGTH_LONG).show();
                arrayListPicked.add(arrayListMulti.get(position));

            }
        });

        // Not cancelable, and the custom buttons do not close the dialog on their own. Only Dismis
        // and OK close it, and Clear leaves it open.
        mBuilder.setCancelable(false);
        mBuilder.setView(mView);

        final AlertDialog alertDialog = mBuilder.create();


        btnOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // All picks, in the order they were tapped
                ETRemarks.setText(TextUtils.join(", ", arrayListPicked));

                alertDialog.dismiss();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Scrolls back to the first row and drops the picks. ETRemarks keeps its text
                // until OK is pressed.
                lvBenList.setSelection(0);
                arrayListPicked.clear();

                Toast.makeText(getApplicationContext(), "All Data Cleared", Toast.LENGTH_LONG).show();
            }
        });

        btnDismis.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    public void loadSTOName()
    {
        loadUserData();
        activityName ="ojtMngmnt";
        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingDataSTOName();
        }
        else
        {
            loadDataSTONameOffline();
        }
    }


    /**
     * Copies the visited-by selection into stoName, which the online request sends. The offline
     * path rereads the spinner itself.
     */
    private void loadlvDetailOJTInfo()
    {
        loadUserData();
        activityName ="ojtMngmnt";
        stoName = spnrVisitedBy.getSelectedItem().toString();

        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingOJTInfoOnline();
        }
        else
        {
            displayOJTDataOffline();
        }
    }


    /**
     * The beneficiary list comes only from the server. When offline, listItems and adapterMulti
     * keep whatever was last loaded. Every value sent is read from the spinners here, since the
     * OJT list response overwrites the same fields.
     */
    private void loadDataBenList()
    {
        loadUserData();
        activityName ="ojtMngmnt";
        instituteName = spnrIPName.getSelectedItem().toString();
        FacilityType = spnrFacilityType.getSelectedItem().toString();
        CareSprvsn = spnrCareSprvsn.getSelectedItem().toString();
        campNo = spnrCampNo.getSelectedItem().toString();
        FacilityId = spnrFacilityId.getSelectedItem().toString();

        //Check Internet Connection
        if (checkNetworkConnection())
        {
            fetchingDataBenList();
        }
    }

    /**
     * Local staff names with a user level below 3, one entry per name, in ascending order.
     */
    private void loadDataSTONameOffline()
    {
        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        List<String> labels = databaseAccess.getAllLabels("SELECT name FROM employee_data WHERE user_level<3 GROUP BY name ORDER BY name ASC");

        //Close the database connection
        databaseAccess.close();

        // Creating adapter for spinner
        ArrayAdapter<String> adapterVisitedBy = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to spinner
        spnrVisitedBy.setAdapter(adapterVisitedBy);
    }

    /**
     * Posts the username and activity name, and fills the visited-by spinner from each reply row's
     * visitBy value. A missing array or key throws JSONException, which is logged, and the spinner
     * keeps its previous adapter. A network error does the same.
     */
    private void fetchingDataSTOName()
    {
        loadUserData();
        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method. POST,
                "https://api.ojt-records.example/getSTOName.php",
                reqData,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            ArrayList<String> labels = new ArrayList<>();
                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i=0 ; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                labels.add(c.getString("visitBy"));

                            }
                            // creating adapter for spinner
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

                            // attaching data adapter to spinner
                            spnrVisitedBy.setAdapter(dataAdapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }




    /**
     * Offline IP names, limited to rows under supervision, one entry per institute, in ascending
     * order.
     */
    private void loadDataIPNameOffline()
    {
        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        List<String> labels = databaseAccess.getAllLabels("SELECT InstituteName FROM otplistt WHERE CARESprvsn='Under Supervision'GROUP BY InstituteName ORDER BY InstituteName ASC");

        //Close the database connection
        databaseAccess.close();

        // Creating adapter for spinner
        ArrayAdapter<String> adpater = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to spinner
        spnrIPName.setAdapter(adpater);
    }

    /**
     * Same request shape as the STO fetch, reading InstituteName from each row. The new adapter
     * fires the IP name listener, which starts the cascade.
     */
    private void fetchingDataIPNameOnline()
    {
        loadUserData();
        displayLoader();
        JSONObject reqData = new JSONObject();

        try {
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/getIPName.php",
                reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The loader is dismissed before parsing, so a reply that fails to parse
                        // does not leave it on screen.
                        pDialog.dismiss();
                        try {
                            ArrayList<String> labels = new ArrayList<>();
                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i = 0; i < responseObj.length(); i++) {
                                JSONObject c = responseObj.getJSONObject(i);
                                labels.add(c.getString("InstituteName"));

                            }
                            // creating adapter for spinner
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle, labels);

                            // attaching data adapter to spinner
                            spnrIPName.setAdapter(dataAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pDialog.dismiss();
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    /**
     * Filters the local rows by institute, service type, care supervision and camp, all read from
     * the spinners now. With quote doubling, a name such as a'b appears in the query as 'a''b'.
     */
    private void loadDataFacilityIdOffline()
    {
        // Quotes are doubled so that values with apostrophes keep the query valid
        String instituteName = spnrIPName.getSelectedItem().toString().replace("'", "''");
        String FacilityType = spnrFacilityType.getSelectedItem().toString().replace("'", "''");
        String CareSprvsn = spnrCareSprvsn.getSelectedItem().toString().replace("'", "''");
        String campNo = spnrCampNo.getSelectedItem().toString().replace("'", "''");

        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        List<String>labels = databaseAccess.getAllLabels("SELECT FacilityID FROM otplistt WHERE InstituteName = '"+instituteName+"' AND SrvcType = '"+ FacilityType +"' AND CareSprvsn = '"+CareSprvsn+"' AND CampNo = '"+campNo+"' GROUP BY FacilityID ORDER BY FacilityID ASC");

        databaseAccess.close();

        // Creating adapter for spinner
        ArrayAdapter<String>adapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to spinner
        spnrFacilityId.setAdapter(adapter);
    }

    /**
     * Sends the fields set by loadFacilityId and fills the facility ID spinner from each row's
     * FacilityID. That spinner's listener then loads the beneficiary list.
     */
    private void fetchingDataFacilityId()
    {
        loadUserData();
        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_USERNAME,username);
            reqData.put(KEY_ACTIVITY_NAME,activityName);
            reqData.put(KEY_INSTITUTE,instituteName);
            reqData.put(KEY_FacilityType,FacilityType);
            reqData.put(KEY_CareSprvsn,CareSprvsn);
            reqData.put(KEY_campNo,campNo);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/getFacility.php",
                reqData,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            ArrayList<String> labels = new ArrayList<>();
                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i=0 ; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                labels.add(c.getString("FacilityID"));

                            }
                            // creating adapter for spinner
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle, labels);

                            // attaching data adapter to spinner
                            spnrFacilityId.setAdapter(dataAdapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    /**
     * Camp numbers for the selected institute, service type and care supervision, one per camp, in
     * ascending order.
     */
    private void loadDataCampNoOffline()
    {
        // Quotes are doubled so that values with apostrophes keep the query valid
        String instituteName = spnrIPName.getSelectedItem().toString().replace("'", "''");
        String FacilityType = spnrFacilityType.getSelectedItem().toString().replace("'", "''");
        String CareSprvsn = spnrCareSprvsn.getSelectedItem().toString().replace("'", "''");

        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        List<String>labels = databaseAccess.getAllLabels("SELECT CampNo FROM otplistt WHERE InstituteName = '"+instituteName+"' AND SrvcType = '"+ FacilityType +"' AND CareSprvsn = '"+CareSprvsn+"'  GROUP BY CampNo ORDER BY CampNo ASC");

        databaseAccess.close();

        // Creating adapter for spinner
        ArrayAdapter<String>adapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to spinner
        spnrCampNo.setAdapter(adapter);
    }

    /**
     * The loader is shown here and dismissed by both the reply handler and the error handler.
     */
    private void fetchingDataCampNo()
    {
        loadUserData();
        displayLoader();
        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_USERNAME,username);
            reqData.put(KEY_ACTIVITY_NAME,activityName);
            reqData.put(KEY_INSTITUTE,instituteName);
            reqData.put(KEY_FacilityType,FacilityType);
            reqData.put(KEY_CareSprvsn,CareSprvsn);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/getCampNo.php",
                reqData,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        pDialog.dismiss();
                        try
                        {
                            ArrayList<String> labels = new ArrayList<>();
                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i=0 ; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                labels.add(c.getString("CampNo"));

                            }
                            // creating adapter for spinner
                            ArrayAdapter<String> dataAdapter;
                            dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle, labels);

                            // attaching data adapter to spinner
                            spnrCampNo.setAdapter(dataAdapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pDialog.dismiss();
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    /**
     * Service types of the selected institute, restricted to rows under supervision, in ascending
     * order.
     */
    private void loadDataFacilityTypeOffline()
    {
        // Quotes are doubled so that values with apostrophes keep the query valid
        String instituteName = spnrIPName.getSelectedItem().toString().replace("'", "''");

        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        List<String>labels = databaseAccess.getAllLabels("SELECT SrvcType FROM otplistt WHERE InstituteName = '"+instituteName+"' AND CARESprvsn='Under Supervision' GROUP BY SrvcType ORDER BY SrvcType ASC");

        //Close the database connection
        databaseAccess.close();

        // Creating adapter for spinner
        ArrayAdapter<String>adapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to spinner
        spnrFacilityType.setAdapter(adapter);
    }

    /**
     * Sends only the IP name as a filter and reads SrvcType from each reply row.
     */
    private void fetchingDataFacilityType()
    {
        loadUserData();

        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
            reqData.put(KEY_INSTITUTE,instituteName);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/getFacilityType.php",
                reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            ArrayList<String> labels = new ArrayList<>();

                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i = 0; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                labels.add(c.getString("SrvcType"));

                            }
                            // creating adapter for spinner
                            ArrayAdapter<String> dataAdapter;
                            dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle, labels);

                            // attaching data adapter to spinner
                            spnrFacilityType.setAdapter(dataAdapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    private void loadDataOJTTypeOffline()
    {
        // Quotes are doubled so that values with apostrophes keep the query valid
        String instituteName = spnrIPName.getSelectedItem().toString().replace("'", "''");
        String FacilityType = spnrFacilityType.getSelectedItem().toString();

        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        List<String>labels = databaseAccess.getAllLabels("SELECT SrvcType FROM otplistt WHERE InstituteName = '"+instituteName+"' AND CARESprvsn='Under Supervision' GROUP BY SrvcType ORDER BY SrvcType ASC");

        //Close the database connection
        databaseAccess.close();

        // Creating adapter for spinner
        ArrayAdapter<String>adapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to spinner
        spnrOJTType.setAdapter(adapter);
    }

    /**
     * Does not call loadUserData. It sends the username its caller loadOJTType has just refreshed,
     * and fills the OJT type spinner from each row's ojt_type.
     */
    private void fetchingDataOJTType()
    {
        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
            reqData.put(KEY_INSTITUTE,instituteName);
            reqData.put(KEY_FacilityType,FacilityType);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/getOJTType.php",
                reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            ArrayList<String> labels = new ArrayList<>();
                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i=0 ; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                labels.add(c.getString("ojt_type"));

                            }
                            // creating adapter for spinner
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle, labels);

                            // attaching data adapter to spinner
                            spnrOJTType.setAdapter(dataAdapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    /**
     * Descending order, so the first entry, which the spinner selects by default, is the one that
     * sorts last alphabetically.
     */
    private void loadDataCARESprvsnOffline()
    {
        // Quotes are doubled so that values with apostrophes keep the query valid
        String instituteName = spnrIPName.getSelectedItem().toString().replace("'", "''");
        String FacilityType = spnrFacilityType.getSelectedItem().toString().replace("'", "''");

        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        List<String>labels = databaseAccess.getAllLabels("SELECT CARESprvsn FROM otplistt WHERE InstituteName = '"+instituteName+"' AND SrvcType = '"+ FacilityType +"' GROUP BY CARESprvsn ORDER BY CARESprvsn DESC");

        //Close the database connection
        databaseAccess.close();

        // Creating adapter for spinner
        ArrayAdapter<String>adapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to spinner
        spnrCareSprvsn.setAdapter(adapter);
    }

    /**
     * Sends the OJT type along with the institute and service type, and reads CARESprvsn from each
     * reply row.
     */
    private void fetchingDataCareSprvsn()
    {
        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
            reqData.put(KEY_INSTITUTE,instituteName);
            reqData.put(KEY_FacilityType,FacilityType);
            reqData.put(KEY_OJTType,OJTType);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/getFacilityCareSprvsn.php",
                reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            ArrayList<String> labels = new ArrayList<>();
                            JSONArray responseObj = response.getJSONArray("server_response");
                            for (int i=0 ; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                labels.add(c.getString("CARESprvsn"));

                            }
                            // creating adapter for spinner
                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle, labels);

                            // attaching data adapter to spinner
                            spnrCareSprvsn.setAdapter(dataAdapter);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    //Inesrt Data Into Local Database Table
    private void insertOJTDataOffline()
    {
        displayLoader();

        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        // The duplicate check uses nine values: facility type, OJT type, care supervision, IP
        // name, camp, facility ID, visit date, visit type and visitor. On a match nothing is
        // inserted, so a second submit of the same visit while online reaches only the server.
        if (databaseAccess.exist_ojtMngData(FacilityType, OJTType, CareSprvsn, instituteName, campNo, FacilityId, visitDate, visitType, stoName))
        {
            Toast.makeText(getApplicationContext(), "Allready Entered this data "+FacilityId, Toast.LENGTH_LONG).show();
        }
        else
        {

            // All 25 arguments are strings, so a swapped position still compiles. The order must
            // match insertOJT_data's parameter list. A false return shows the failure toast.
            if (databaseAccess.insertOJT_data(FacilityType, OJTType, CareSprvsn, instituteName, campNo, FacilityId, visitDate, visitType, stoName,
                    remarks, entryTime, entryBy, editTime, editBy, lastEntryTime, lastEntryBy, source, id_address, com_name, ojt_receiver, ojt_no, male_no, female_no, sync_status, visitorJV) == true)
            {
                Toast.makeText(getApplicationContext(), "Successully inserted", Toast.LENGTH_LONG).show();
            } else
            {
                Toast.makeText(getApplicationContext(), "" + FacilityId + " insert Failed", Toast.LENGTH_LONG).show();
            }

        }

        //Close the database connection
        databaseAccess.close();

        // Closes the loader shown at the start. The duplicate branch also reaches this line.
        pDialog.dismiss();

    }



    /**
     * Posts the current field values. The body and the visit array are built during this call, so
     * later changes to the fields by other handlers do not alter this request or which row its
     * reply marks.
     */
    public void insertOJTDataOnline ()
    {
        displayLoader();
        loadUserData();
        // The local row that the success reply marks as synced, by its duplicate-check values
        final String[] visit = {FacilityType, OJTType, CareSprvsn, instituteName, campNo, FacilityId, visitDate, visitType, stoName};

        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_VISITDATE, visitDate);
            reqData.put(KEY_VisitType, visitType);
            reqData.put(KEY_STO_Name, stoName);
            reqData.put(KEY_INSTITUTE, instituteName);
            reqData.put(KEY_FacilityType, FacilityType);
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
            reqData.put(KEY_USERNAMEFULL, usernameFull);
            reqData.put(KEY_OJTType, OJTType);
            reqData.put(KEY_CareSprvsn, CareSprvsn);
            reqData.put(KEY_campNo, campNo);
            reqData.put(KEY_FacilityId, FacilityId);
            reqData.put(KEY_MaleNo, male_no);
            reqData.put(KEY_FemaleNo, female_no);
            reqData.put(KEY_REMARKS, remarks);
            reqData.put(KEY_sync_status, sync_status);
            reqData.put(KEY_VisitorJV, visitorJV);
            reqData.put(KEY_ojt_receiver, ojt_receiver);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/ojt_insert.php",
                reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        pDialog.dismiss();
                        try
                        {
                            // Status 0 is a successful insert, which marks the local row as
                            // synced, 1 means the server already holds this record, and any other
                            // value is an error. The message goes to both tvResult and a toast.
                            if (response.getInt(KEY_STATUS) == 0)
                            {
                                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                                databaseAccess.open();
                                // Marks the row found by the nine values captured when the request
                                // was made. During a resend loop the shared fields have already
                                // moved on to later rows by the time this runs.
                                databaseAccess.updateOJT_visit_sync_status("0", visit);
                                databaseAccess.close();
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Submit: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                            else if(response.getInt(KEY_STATUS) == 1)
                            {
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Exiting Data: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Error Found1: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pDialog.dismiss();
                        // Network and HTTP failures land here. The local row keeps its sync
                        // status, so a row saved as 1 is sent again by the next resend.
                        tvResult.setText(error.getMessage());
                        Toast.makeText(getApplicationContext(),"Error Found2: "+ error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Access the RequestQue through your singleton class
        MySingleton.getInstance(this).addToRequestQue(jsonObjectRequest);

    }



    /**
     * Rewrites the local row, passing idno first and then the edited values, with the sync status
     * chosen by btnUpdate. The toast reports the boolean result.
     */
    private void updateOJTDataOffline()
    {
        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        if (databaseAccess.updateOJT_data( idno, FacilityType, OJTType, CareSprvsn, instituteName, campNo, FacilityId, visitDate, visitType, stoName,
                remarks, editTime, editBy, lastEntryTime, lastEntryBy, source, id_address, com_name, ojt_receiver, ojt_no, male_no, female_no, sync_status, visitorJV) == true)
        {
            Toast.makeText(getApplicationContext(), "Successully inserted", Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "" + FacilityId + " insert Failed", Toast.LENGTH_LONG).show();

        }
        //Close the database connection
        databaseAccess.close();
    }

    /**
     * Same body as the insert plus idno. Status 0 and status 1 differ only in the toast prefix,
     * and no local row is changed by either reply.
     */
    private void updateOJTDataOnline ()
    {
        displayLoader();
        loadUserData();

        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_IDNO, idno);
            reqData.put(KEY_VISITDATE, visitDate);
            reqData.put(KEY_VisitType, visitType);
            reqData.put(KEY_STO_Name, stoName);
            reqData.put(KEY_INSTITUTE, instituteName);
            reqData.put(KEY_FacilityType, FacilityType);
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
            reqData.put(KEY_USERNAMEFULL, usernameFull);
            reqData.put(KEY_OJTType, OJTType);
            reqData.put(KEY_CareSprvsn, CareSprvsn);
            reqData.put(KEY_campNo, campNo);
            reqData.put(KEY_FacilityId, FacilityId);
            reqData.put(KEY_MaleNo, male_no);
            reqData.put(KEY_FemaleNo, female_no);
            reqData.put(KEY_REMARKS, remarks);
            reqData.put(KEY_sync_status, sync_status);
            reqData.put(KEY_VisitorJV, visitorJV);
            reqData.put(KEY_ojt_receiver, ojt_receiver);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/ojt_update.php",
                reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        pDialog.dismiss();
                        try
                        {
                            if (response.getInt(KEY_STATUS) == 0)
                            {
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Update: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();

                            }
                            else if(response.getInt(KEY_STATUS) == 1)
                            {
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Exiting Data: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Error Found1: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pDialog.dismiss();
                        tvResult.setText(error.getMessage());
                        Toast.makeText(getApplicationContext(),"Error Found2: "+ error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Access the RequestQue through your singleton class
        MySingleton.getInstance(this).addToRequestQue(jsonObjectRequest);

    }



    /**
     * Sends idno with the identifying selections. Status 0 is reported as deleted, any other
     * status as an error, and the local table is never touched.
     */
    private void deleteOJTDataOnline()
    {

        displayLoader();
        loadUserData();
        JSONObject reqData = new JSONObject();

        try
        {
            reqData.put(KEY_IDNO, idno);
            reqData.put(KEY_VISITDATE, visitDate);
            reqData.put(KEY_INSTITUTE, instituteName);
            reqData.put(KEY_FacilityType, FacilityType);
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
            reqData.put(KEY_USERNAMEFULL, usernameFull);
            reqData.put(KEY_OJTType, OJTType);
            reqData.put(KEY_CareSprvsn, CareSprvsn);
            reqData.put(KEY_campNo, campNo);
            reqData.put(KEY_FacilityId, FacilityId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/ojt_delete.php",
                reqData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        pDialog.dismiss();
                        try
                        {
                            if (response.getInt(KEY_STATUS) == 0)
                            {
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Deleted: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                tvResult.setText(response.getString(KEY_MESSAGE));
                                Toast.makeText(getApplicationContext(),"Error Found1: "+ response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        pDialog.dismiss();
                        tvResult.setText(error.getMessage());
                        Toast.makeText(getApplicationContext(),"Error Found2: "+ error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Access the RequestQue through your singleton class
        MySingleton.getInstance(this).addToRequestQue(jsonObjectRequest);

    }



    //Display OJT List View
    public void displayOJTData2 ()
    {
        displayLoader();

        String stoName = spnrVisitedBy.getSelectedItem().toString();

        //Access Database Before Display Data
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //Get Data Information
        cursor = (Cursor) databaseAccess.getOJTInfoListView2(stoName);

        if (cursor.moveToFirst())
        {
            do
            {
                labels.add("Category: " + cursor.getString(0)+";   OJT Type: "+cursor.getString(1)+"\nFacility ID: "+cursor.getString(2)+"\nIP Name: "+cursor.getString(3)+"\nCamp No: "+cursor.getString(4)+";  Visit Date: "+cursor.getString(5)+"\nVisit By: "+cursor.getString(6)+"\nMale: "+cursor.getString(7)+";   Female: "+cursor.getString(8));
            } while (cursor.moveToNext());
        }

        //Close Cursor
        cursor.close();

        tvResult.setText("Total OJT Found: "+ totalRecord);

        //Set Adapter to ListView
        lvOJTInfo.setAdapter(adapter);
        lvOJTInfo.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {

            }
        });

        //Close the database connection
        databaseAccess.close();

        pDialog.dismiss();

    }



    /**
     * Lists the local rows for the selected visitor. An empty result shows "Total OJT Found: 0".
     * The click handler reads from the final labels list captured here.
     */
    public void displayOJTDataOffline ()
    {
        displayLoader();
        String stoName = spnrVisitedBy.getSelectedItem().toString();

        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //get the labels
        final List<String>labels = databaseAccess.getOJTInfoListView2(stoName);

        totalRecord = labels.size();
        tvResult.setText("Total OJT Found: "+ totalRecord);

        // Creating adapter for list view
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,labels);

        // attaching data adapter to list view
        lvOJTInfo.setAdapter(adapter);
        lvOJTInfo.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String dataValue = labels.get(position);
                Toast.makeText(getApplicationContext(), "Select data "+dataValue, Toast.LENGTH_SHORT).show();
            }
        });

        //Close the database connection
        databaseAccess.close();

        pDialog.dismiss();
    }



    /**
     * Walks every local row marked 1, loading its columns into the shared fields and posting the
     * row when online. Each post reads those fields while building its body, so the assignment
     * block must finish before insertOJTDataOnline is called.
     */
    public void sendOJTDataLocalEntryOnly ()
    {
        ArrayList<String> labels = new ArrayList<>();

        displayLoader();

        //Access Database Before Display Data
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        // The string is passed to send_OJT_OfflineInputDataIntoServer as the filter, and the rows
        // come back with their columns in the order read below.
        Cursor cursor = databaseAccess.send_OJT_OfflineInputDataIntoServer("WHERE sync_status = 1");

        // On an empty result moveToFirst returns false and isAfterLast is true, so the loop is
        // skipped and only the loader is shown and closed.
        cursor.moveToFirst();

        //Database Tables Attributes
        while (!cursor.isAfterLast())
        {
            //Database Used Attributes
            idno = cursor.getString(0);
            // Column indexes 0 to 25 follow the query's select order, which differs from
            // insertOJT_data's argument order: visit type is at 23 and visitor JV at 24 here.
            FacilityType = cursor.getString(1);
            OJTType = cursor.getString(2);
            CareSprvsn = cursor.getString(3);
            instituteName = cursor.getString(4);
            campNo = cursor.getString(5);
            FacilityId = cursor.getString(6);
            visitDate = cursor.getString(7);
            stoName = cursor.getString(8);
            remarks = cursor.getString(9);
            entryTime = cursor.getString(10);
            entryBy = cursor.getString(11);
            editTime = cursor.getString(12);
            editBy = cursor.getString(13);
            lastEntryTime = cursor.getString(14);
            lastEntryBy = cursor.getString(15);
            source = cursor.getString(16);
            id_address = cursor.getString(17);
            com_name = cursor.getString(18);
            ojt_receiver = cursor.getString(19);
            ojt_no = cursor.getString(20);
            male_no = cursor.getString(21);
            female_no = cursor.getString(22);
            visitType = cursor.getString(23);
            visitorJV = cursor.getString(24);
            sync_status = cursor.getString(25);

            labels.add("Category: " + FacilityType+";   OJT Type: "+OJTType+"\nFacility ID: "+FacilityId+"\nIP Name: "+instituteName+"\nCamp No: "+campNo+";  Visit Date: "+visitDate+"\nVisit By: "+stoName+"\nMale: "+male_no+";   Female: "+female_no);

            if (checkNetworkConnection())
            {
                // Each uploaded row is posted with sync_status "0", and stays marked "1" locally
                // until the server's success reply for that row.
                sync_status = "0";
                insertOJTDataOnline();
            }
            else
            {
                // Offline, the adapter is rebuilt on every pass over all rows read so far. With
                // three pending rows the count shows 1, then 2, then 3, and the toast repeats for
                // each row.
                totalRecord = labels.size();

                tvResult.setText(" Total Offline OJT Entry Found: " + totalRecord);

                //Set Adapter to ListView
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, labels);
                lvOJTInfo.setAdapter(dataAdapter);
                lvOJTInfo.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
                    {
                        Toast.makeText(getApplicationContext(), "Select data "+"" , Toast.LENGTH_SHORT).show();
                    }
                });

                Toast.makeText(getApplicationContext(), "Wail for Network Connection and Try again", Toast.LENGTH_LONG).show();
            }

            cursor.moveToNext();
        }

        //Close Cursor
        cursor.close();

        //Close the database connection
        databaseAccess.close();

        // Each post called displayLoader, which replaced pDialog, so this line closes the loader
        // of the last post, possibly before that post's reply arrives.
        pDialog.dismiss();
    }

    private void loadOJTInfoOffline()
    {
        //Get DatabaseAccess instance
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());

        //Open the database connection
        databaseAccess.open();

        //Close the database connection
        databaseAccess.close();
    }
    /**
     * The caller sets stoName. The reply rebuilds arrayList and fills one list per column in the
     * same loop, so index i of every list refers to reply row i.
     */
    private void fetchingOJTInfoOnline()
    {
        loadUserData();
        JSONObject reqData = new JSONObject();
        try
        {
            reqData.put(KEY_USERNAME, username);
            reqData.put(KEY_ACTIVITY_NAME, activityName);
            reqData.put(KEY_STO_Name,stoName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method. POST,
                "https://api.ojt-records.example/getOJTDataList2.php",
                reqData,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // Cleared first so a reload replaces the rows rather than appending. The
                        // adapter set below wraps this same list object.
                        arrayList.clear();
                        try
                        {
                            ArrayList<String> arrayList_visitDate = new ArrayList<String>();
                            ArrayList<String> arrayList_instituteName = new ArrayList<String>();
                            ArrayList<String> arrayList_FacilityType = new ArrayList<String>();
                            ArrayList<String> arrayList_idno = new ArrayList<String>();
                            ArrayList<String> arrayList_OJTType = new ArrayList<String>();
                            ArrayList<String> arrayList_CareSprvsn = new ArrayList<String>();
                            ArrayList<String> arrayList_campNo = new ArrayList<String>();
                            ArrayList<String> arrayList_FacilityId = new ArrayList<String>();
                            ArrayList<String> arrayList_stoName = new ArrayList<String>();
                            ArrayList<String> arrayList_ojt_no = new ArrayList<String>();
                            ArrayList<String> arrayList_male_no = new ArrayList<String>();
                            ArrayList<String> arrayList_female_no = new ArrayList<String>();
                            ArrayList<String> arrayList_remarks = new ArrayList<String>();

                            JSONArray responseObj = response.getJSONArray("server_response");

                            for (int i=0 ; i < responseObj.length(); i++)
                            {
                                JSONObject c = responseObj.getJSONObject(i);
                                // These assignments also overwrite the activity's form fields.
                                // After the loop they hold the last row's values.
                                idno = c.getString("idno");
                                FacilityType = c.getString("srvcCtgry");
                                OJTType = c.getString("ojt_type");
                                CareSprvsn = c.getString("careSprvsn");
                                instituteName = c.getString("IPName");
                                campNo = c.getString("campNo");
                                FacilityId = c.getString("FacilityId");
                                visitDate = c.getString("visitDate");
                                stoName = c.getString("visitBy");
                                ojt_no = c.getString("ojt_no");
                                male_no = c.getString("male_no");
                                female_no = c.getString("female_no");
                                remarks = c.getString("remarks");
                                // Each label is built in the same multi-line format used by the
                                // offline list and the resend loop.
                                str_MixedInfo = "Category: " + c.getString("srvcCtgry")+";   OJT Type: "
                                        +c.getString("ojt_type")
                                        +"\nFacility ID: "+c.getString("FacilityId")
                                        +"\nIP Name: "+c.getString("IPName")+"\nCamp No: "
                                        +c.getString("campNo")
                                        +";  Visit Date: " +c.getString("visitDate")
                                        +"\nVisit By: "
                                        +c.getString("visitBy")
                                        +"\nMale: "+c.getString("male_no")
                                        +";   Female: "
                                        +c.getString("female_no");

                                arrayList.add(str_MixedInfo);
                                arrayList_visitDate.add(visitDate);
                                arrayList_instituteName.add(instituteName);
                                arrayList_FacilityType.add(FacilityType);
                                arrayList_idno.add(idno);
                                arrayList_OJTType.add(OJTType);
                                arrayList_CareSprvsn.add(CareSprvsn);
                                arrayList_campNo.add(campNo);
                                arrayList_FacilityId.add(FacilityId);
                                arrayList_stoName.add(stoName);
                                arrayList_ojt_no.add(ojt_no);
                                arrayList_male_no.add(male_no);
                                arrayList_female_no.add(female_no);
                                arrayList_remarks.add(remarks);
                            }

                            // A reply with no rows shows a count of 0 and an empty list.
                            totalRecord = arrayList.size();
                            tvResult.setText("Total OJT Found: "+ totalRecord);

                            adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_layout_title_view,R.id.spnrTitle,arrayList);
                            lvOJTInfo.setAdapter(adapter);

                            // Tapping row n copies that row's values into the form and selects the
                            // matching spinner entries through getIndex. A value missing from a
                            // spinner selects its first entry instead.
                            lvOJTInfo.setOnItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    ETIdNo.setText(arrayList_idno.get(position));
                                    ETVisitDate.setText(arrayList_visitDate.get(position));
                                    spnrVisitedBy.setSelection(getIndex(spnrVisitedBy, arrayList_stoName.get(position)));
                                    spnrIPName.setSelection(getIndex(spnrIPName, arrayList_instituteName.get(position)));
                                    spnrFacilityType.setSelection(getIndex(spnrFacilityType, arrayList_FacilityType.get(position)));
                                    spnrOJTType.setSelection(getIndex(spnrOJTType, arrayList_OJTType.get(position)));
                                    spnrCareSprvsn.setSelection(getIndex(spnrCareSprvsn, arrayList_CareSprvsn.get(position)));
                                    spnrCampNo.setSelection(getIndex(spnrCampNo, arrayList_campNo.get(position)));
                                    spnrFacilityId.setSelection(getIndex(spnrFacilityId, arrayList_FacilityId.get(position)));
                                    ETMale.setText(arrayList_male_no.get(position));
                                    ETFemale.setText(arrayList_female_no.get(position));
                                    ETRemarks.setText(arrayList_remarks.get(position));

                                }
                            });

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    /**
     * Sends the selections down to the facility ID and rebuilds the beneficiary data. For example,
     * a row with name A and ID 7 becomes "A (7)".
     */
    private void fetchingDataBenList()
    {
        loadUserData();
        JSONObject reqData = new JSONObject();

        try
        {

            reqData.put(KEY_USERNAME,username);
            reqData.put(KEY_ACTIVITY_NAME,activityName);
            reqData.put(KEY_INSTITUTE,instituteName);
            reqData.put(KEY_FacilityType,FacilityType);
            reqData.put(KEY_CareSprvsn,CareSprvsn);
            reqData.put(KEY_campNo,campNo);
            reqData.put(KEY_FacilityId,FacilityId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://api.ojt-records.example/getBenList.php",
                reqData,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            JSONArray BenList = response.getJSONArray("server_response");

                            // Cleared only after the array has been read, so a reply without
                            // server_response keeps the previous list.
                            arrayListMulti.clear();
                            for (int i = 0; i < BenList.length(); i++)
                            {
                                JSONObject c = BenList.getJSONObject(i);
                                PrtcpntId = c.getString("PrticpntID");
                                PrtcpntName = c.getString("PrtcpntName");

                                arrayListMulti.add(PrtcpntName + " (" + PrtcpntId + ")");
                            }

                            // A new adapter over the same arrayListMulti. The add dialog uses it
                            // the next time it opens.
                            adapterMulti = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, arrayListMulti);

                            // listItems and checkedItems are rebuilt together with the same
                            // length, so every dialog index is valid in both. Previous ticks are
                            // reset, in checkedItems and in mUserItems.
                            listItems = new String[arrayListMulti.size()];

                            for (int i = 0; i < arrayListMulti.size(); i++) {
                                listItems[i] = arrayListMulti.get(i);
                            }

                            checkedItems = new boolean[listItems.length];
                            mUserItems.clear();

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                    }
                }
        );
        mQueue.add(jsonObjectRequest);
    }



    /**
     * Returns the last position whose item equals myString, or 0 when there is no match. With
     * items A, B, A, searching for A gives 2, and searching for C gives 0.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).equals(myString)){
                index = i;
            }
        }
        return index;
    }

    /**
     * Returns false on the first count that equals KEY_EMPTY, setting an error on that field and
     * focusing it. The male count is checked before the female count.
     */
    private boolean validateInputs()
    {
        if (KEY_EMPTY.equals(male_no)) {
            ETMale.setError("Male No cannot be empty");
            ETMale.requestFocus();
            return false;
        }


        if (KEY_EMPTY.equals(female_no)) {
            ETFemale.setError("Female No cannot be empty");
            ETFemale.requestFocus();
            return false;
        }



        return true;
    }

    /**
     * Adds the slide-out animation to every call of finish on this screen.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

}
