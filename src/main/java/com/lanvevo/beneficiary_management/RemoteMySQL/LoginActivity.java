/*
 * Signs a user in, either against a remote login endpoint when a network is reported or against
 * the local employee_data table otherwise, and on success records the user in SessionHandler and
 * opens DashboardActivity. Alongside sign in, it refreshes local SQLite tables from the server
 * with Volley POST requests: employee rows, participant rows, facility (OTP list) rows and OJT
 * rows. OJT rows use sync_status 1 for rows the server has not yet accepted. These are pushed
 * first, one request per row, and each is set to 0 when its insert is confirmed; the local OJT
 * table is replaced from the server only once no row is left at 1. The per-row OJT values, the row
 * counts, the shared cursor, the SQL strings and the progress dialog live in fields, so the Volley
 * callbacks, which run later on the main thread, read whatever those fields hold when they fire.
 * Credentials saved in SharedPreferences prefill the form at start, and a checkbox writes them
 * back.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanvevo.beneficiary_management.DashboardActivity;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.ProfileActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.Rules.RulesActivity;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    /**
     * Shared cursor slot reused by the counting and sending methods. Each one closes it before
     * assigning the next query, and the OJT response callback reuses it after the method that
     * queued the request has returned.
     */
    private Cursor cursor;
    /**
     * Assigned only in syncOJTInfo and kept in a field so that the OJT list response callback,
     * which runs after syncOJTInfo has returned, can recount, clear, refill and close the table.
     * Other methods use a local from DatabaseAccess.getInstance instead.
     */
    DatabaseAccess databaseAccess;
    /**
     * username and password hold the form entries trimmed by btnLogin, with username also
     * lowercased. login_online, SyncRegData and their callbacks read them later, and loadUserData
     * can overwrite username from the session. activityName is set by each sending method just
     * before it goes into a request.
     */
    private String name, date, usernameFull, com_name,
            activityName, id_address, username, password, source;
    /**
     * The fields from here that match ojt_mng_tbl columns carry one row at a time.
     * sendOJTDataLocalEntryOnly fills them from its cursor, and insertOJTDataOnline copies them
     * into a request body before the next row overwrites them.
     */
    private String editBy;
    private String entryBy;
    private String lastEntryBy;
    private String editTime;
    private String entryTime;
    private String lastEntryTime;
    private String idno;
    private String PrtcpntId;
    private String male_no;
    private String female_no;
    private Integer totalPerson;
    private String str_MixedInfo;
    private String ojt_receiver;
    private String FacilityType;
    private String OJTType;
    private String CareSprvsn;
    private String instituteName;
    private String campNo;
    private String FacilityId;
    private String visitDate;
    private String ojt_no;
    private String stoName;
    private String visitType;
    private String visitorJV;
    private String remarks;
    private String sync_status;
    private String strWhere, sql;
    /**
     * OJT row counts are set in syncOJTInfo before its request is queued. The response callback
     * shows them together with totalServerData, and after updating the label it recounts
     * totalLocaldataNotSync.
     */
    private Integer totalLocaldataNotSync;
    private Integer totalLocaldata;
    private Integer totalServerData;
    private TextView tvShowSaveData;
    int versionCode = 2;
    /**
     * Shown in the version label that onCreate builds.
     */
    String versionName = "1.5 (Demo)";
    private TextView tvError;
    private EditText etUsername, etPassword;
    private ProgressDialog pDialog;
    private SessionHandler session;
    /**
     * Volley queue created in onCreate for SyncRegData and the three pull requests; login and OJT
     * inserts go through MySingleton's queue instead.
     */
    private RequestQueue mQueue;
    private TextView tvAppVersionName;
    private String PrtcpntName;
    private CheckBox chkSaveDataLocally, chkShowPassword;
    private int totalRecord;
    private String info;
    private String strArray;
    // Name of Shared Preferences
    public static final String SHARED_PREFS = "sharedPrefs";
    // Three keys
    public static final String USER_NAME = "userName";
    public static final String USER_NAME_FULL = "userNameFull";
    public static final String PASSWORD = "password";

    private String strUserName;
    private String struserNameFull;
    private String strPassword;
    /**
     * JSON field names used in request bodies and when reading login and insert responses.
     * KEY_EMPTY is what validateInputs compares the trimmed entries against.
     */
    private static final String KEY_USERNAMEFULL = "usernameFull";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_EMPTY = "";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_REMARKS = "remarks";
    private static final String KEY_NAME = "name";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_INSTITUTE = "instituteName";
    private static final String KEY_ACTIVITY_NAME = "activityName";
    private static final String KEY_VISITDATE = "visitDate";
    private static final String KEY_FacilityId = "FacilityId";
    private static final String KEY_FacilityType = "FacilityType";
    private static final String KEY_OJTType = "ojtType";
    private static final String KEY_FemaleNo = "female_no";
    private static final String KEY_MaleNo = "male_no";
    private static final String KEY_CareSprvsn = "CareSprvsn";
    private static final String KEY_STO_Name = "stoName";
    private static final String KEY_CAMPNO = "campNo";
    private static final String KEY_VisitorJV = "visitorJV";
    private static final String KEY_IDNO = "idno";
    private static final String KEY_ojt_receiver = "ojt_receiver";
    private static final String KEY_sync_status = "sync_status";
    private static final String KEY_VisitType = "visitType";

    // Request code for the READ_PHONE_STATE runtime permission
    static final int PERMISSION_READ_STATE = 123;
    /**
     * Stays empty until MyTelephonyManager runs and sees one of the three listed phone types.
     */
    private String strPhoneType = "";   /* "NONE", "GSM" or "CDMA" */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Creating SessionHandler object
         */
        session = new SessionHandler(getApplicationContext());
        // User Already Login
        if(session.isLoggedIn()){
            // loadDashboard calls finish, which takes effect only after onCreate returns. The rest
            // of this method therefore still inflates the layout and prefills the form for an
            // activity that is already closing.
            loadDashboard();
        }

        setContentView(R.layout.activity_login);
        //set the title of the toolbar
        getSupportActionBar().setTitle("SIGN IN");
        // Hide AppBar from the page
        getSupportActionBar().hide();

        tvAppVersionName = findViewById(R.id.idAppVersionName);
        etUsername = findViewById(R.id.etLoginUsername);
        etPassword = findViewById(R.id.etLoginPassword);
        tvShowSaveData = findViewById(R.id.tvShowLocallySaveData);
        chkSaveDataLocally = findViewById(R.id.chkSaveDataLocally);
        chkShowPassword = findViewById(R.id.chkShowPassword);
        // One Volley queue per activity instance. Below, loadDataLoacally must run before
        // updateLocalData, because it fills the two fields that updateLocalData copies into the
        // views found above.
        mQueue = Volley.newRequestQueue(this);

        // Build date of the app
        Date buildDate = new Date(1581077059409L);
        // display
        tvAppVersionName.setText("Version: v-"+versionName+"\nBuild Date: "+buildDate);

        // Calling loadData method
        loadDataLoacally();
        //Calling updateData method
        updateLocalData();

        //----------------------------START: Button chkShowPassword code----------------------------
        chkShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticked restores dot masking; ticked switches to
                // HideReturnsTransformationMethod, which shows the password characters as typed.
                // Only the display changes, never the text itself.
                if (!isChecked){
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else
                {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        //----------------------------End: Button chkShowPassword code------------------------------
    }

    // Options Menu Starts
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // MenuInflater to inflate the layout file
        MenuInflater menuInflater = getMenuInflater();
        // Store MenuItem into menu file
        menuInflater.inflate(R.menu.menu_login, menu);
        // Return true to display menu
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items come from menu_login. Refresh only shows a toast and reloads nothing, while User
        // Manual and Settings both open RulesActivity, Settings after its own toast.
        switch (item.getItemId()){
            case R.id.refreshMenu:
                Toast.makeText(getApplicationContext(), "Clicked on Refresh",Toast.LENGTH_LONG).show();
                break;
            case R.id.userManualMenu:
                startActivity(new Intent(getApplicationContext(), RulesActivity.class));
                break;
            case R.id.settingsMenu:
                Toast.makeText(getApplicationContext(), "Clicked on Settings", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), RulesActivity.class));
                break;
            default:
                break;
        }
        // The switch never returns early, so the base class's result is returned for every item,
        // including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method to get Logged User Details
     */
    public void loadUserData() {
        /**
         * Creating SessionHandler obj
         */
        session = new SessionHandler(getApplicationContext());
        /**
         * Fetching the logged user's username from the session
         */
        username = session.getUserDetails().getUsername();
    }

    /**
     * Opens DashboardActivity without a session check and without finishing, so Back returns to
     * this screen.
     */
    public void btnHomepage(View v) {
        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
    }

    //Check Network Connectivity of ANdroid Device
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Online means only that getActiveNetworkInfo returned a network. A null result, as when
        // no default network exists, sends btnLogin to login_offline2.
        return (networkInfo != null);
    }

    /**
     * Queues the four syncs in this order. Apart from syncOJTInfo's local push, each only enqueues
     * a request, so responses may arrive in any order. SyncRegData posts the username field, which
     * only btnLogin or loadUserData set.
     */
    public void btnSyncRegData(View v) {
        SyncRegData();
        syncOJTInfo();
        syncTrainingData();
        syncFacilityInfo();
    }

    /**
     * Counts local OJT rows and shows them in a toast. The server figure stays 0 because no
     * request is made here. The loader it opens is dismissed after the synchronous queries finish.
     */
    public void checkOJTData() {
        displayLoader();
        //Create instance for Database Access
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        //Open the database to read and write
        databaseAccess.open();
        //Total Local Data not Sync
        strWhere = "WHERE sync_status = 1";
        // sync_status 1 marks an OJT row not yet accepted by the server; insertOJTDataOnline sets
        // it to 0 when the insert answers status 0.
        sql = "SELECT idno FROM ojt_mng_tbl "+strWhere;
        //Store in Cursor Address
        cursor = databaseAccess.countOfflineData(sql);
        //Count the records
        Integer notSyncCount = cursor.getCount();
        cursor.close();

        //OJT Local Data
        sql = "SELECT idno FROM ojt_mng_tbl ";
        cursor = databaseAccess.countOfflineData(sql);
        Integer localCount = cursor.getCount();
        cursor.close();

        Integer serverCount = 0;

        Toast.makeText(getApplicationContext(),  "OJT Local Data not Sync: " + notSyncCount + "\nOJT Local Data: "+ localCount+"\nOJT Server Data: " + serverCount, Toast.LENGTH_LONG).show();

        databaseAccess.close();
        pDialog.dismiss();
    }

    /**
     * Reads and normalises the form, validates it, then signs in online or offline. Every call
     * here returns at once: the online branch only queues requests, so the dashboard opens later
     * from the login response.
     */
    public void btnLogin(View view){
        activityName = "loginActivity";

        // The username is lowercased and trimmed, so " UserA " is sent as "usera". The password is
        // only trimmed, so its case is kept.
        username = etUsername.getText().toString().toLowerCase().trim();
        password = etPassword.getText().toString().trim();

        if (validateInputs()){
            displayLoader();
            // The syncs are queued before login_online, so syncOJTInfo pushes unsynced rows first.
            // Those inserts carry the session's user, not the name typed here.
            if ((checkNetworkConnection()) == true){
                // sync the data; the profile data is retrieved again once the server accepts the sign in
                syncOJTInfo();
                syncTrainingData();
                syncFacilityInfo();
                login_online();
            }else{
                // Without a network, only the local credentials are checked and no sync runs.
                login_offline2(username, password);
            }

            // A new listener replaces the previous one on each attempt. From then on, ticking the
            // box saves whatever the two fields hold at that moment; unticking never removes saved
            // values.
            chkSaveDataLocally.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        // Calling saveData method; Locally
                        saveDataLocally();
                    }
                }
            });
            // Calling save data method, only when Save Data Locally is ticked
            if (chkSaveDataLocally.isChecked()) saveDataLocally();
            // Each sync and login call replaced pDialog through displayLoader, so this closes the
            // last loader while the queued requests are still pending. Their callbacks dismiss
            // pDialog again when they arrive.
            pDialog.dismiss();
            return;
        }
    }


    /**
     * Checks the pair against the local database. On a match, it stores the username and the
     * person name read from the same database in the session, then leaves for the dashboard. The
     * parameters shadow the fields of the same name.
     */
    public void login_offline2(String username, String password) {
        //create an object for database
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        //open database
        databaseAccess.open();
        //call login_offline() method to check username & password is valid or not
        if (databaseAccess.login_offline(username, password)){
            // Method to Get Person Name
            String str_person_name = databaseAccess.get_logged_user_info(username, password);
            // Store username & and Person's Name into Session
            session.loginUser(username, str_person_name);
            // loadDashboard finishes this activity; the toast uses the application context, so it
            // still appears over the dashboard.
            loadDashboard();
            Toast.makeText(getApplicationContext(), "Offline Sign in with " + str_person_name, Toast.LENGTH_LONG).show();
        }
        else{
            // Every false result from login_offline lands here with the same message.
            Toast.makeText(getApplicationContext(), "Sign in Failed", Toast.LENGTH_SHORT).show();
        }
        //Close Database
        databaseAccess.close();
    }

    /**
     * Replaces the local employee_data table with the rows the server returns for the posted
     * username and activityName. activityName is set here because insertOJTDataOnline leaves it as
     * ojtMngmnt.
     */
    public void SyncRegData() {
        activityName = "loginActivity";
        //Create Object of JSONObject JsonObject
        JSONObject jsonObject = new JSONObject();
        try {
            // If username is still null, org.json's put removes the key instead of storing null,
            // so the body carries only activityName.
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String url = "https://www.server.example/getRegData.php";
        displayLoader();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    //Importing JSONArray
                    JSONArray jArray = response.getJSONArray("server_response");


                    //Create instance for Database Access
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    //Open the database to read and write
                    databaseAccess.open();

                    // Delete from employee_data Table in Offline Database
                    sql = "DELETE FROM employee_data ";
                    // The table is emptied before inserting, so afterwards it holds exactly the
                    // server rows: 3 local rows and 5 returned leave 5. An empty server_response
                    // array leaves the table empty.
                    databaseAccess.deleteLocalData(sql);

                    //Insert each record into employee_data Table
                    for (int i = 0; i < jArray.length(); i++) {

                        // getString throws when a key is missing. That ends the loop in the catch
                        // below, with the table already cleared and only the earlier rows
                        // inserted.
                        JSONObject object = jArray.getJSONObject(i);
                        databaseAccess.insertDataEmployee_data(object.getString("name"),
                                object.getString("position"),
                                object.getString("section"),
                                object.getString("project"),
                                object.getString("org_name"),
                                object.getString("username"),
                                object.getString("password"),
                                object.getString("salt"),
                                object.getString("verified"),
                                object.getString("mobileno"),
                                object.getString("email"),
                                object.getString("user_level"),
                                object.getString("entrytime"),
                                object.getString("entryby"),
                                object.getString("edittime"),
                                object.getString("editby"),
                                object.getString("transtime"),
                                object.getString("entrytime"));
                    }

                    //Close the database Connection
                    databaseAccess.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        });
        // The loader opened above is closed before the request is queued, so nothing stays on
        // screen while it runs. The listeners' dismiss then acts on whatever dialog pDialog holds
        // by then.
        pDialog.dismiss();
        mQueue.add(request);
    }

    /**
     * Pulls the participant list and fills the local prtcpntt table only when that table is empty
     * and has no rows waiting to sync. In every other case it only reports counts. The request
     * body is an empty JSON object.
     */
    public void syncTrainingData() {
        displayLoader();
        //Create Object of JSONObject JsonObject
        JSONObject jsonObject = new JSONObject();

        final String url = "https://www.server.example/getPrtcpnttData.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    //Importing JSONArray
                    JSONArray jArray = response.getJSONArray("server_response");
                    // Counts are boxed Integers, so the equal-count test below compares
                    // intValue(). Using == on two Integers compares references, and separately
                    // boxed values such as 500 and 500 fall outside the small cache and would not
                    // match.
                    Integer serverCount = jArray.length();

                    //Create instance for Database Access
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();

                    //Total Local Data not Sync
                    strWhere = "WHERE sync_status = 1";
                    sql = "SELECT idno FROM prtcpntt "+strWhere;
                    //Store in Cursor Address
                    cursor = databaseAccess.countOfflineData(sql);
                    //Count the records
                    Integer notSyncCount = cursor.getCount();
                    cursor.close();

                    //Total Local Data
                    sql = "SELECT idno FROM prtcpntt ";
                    cursor = databaseAccess.countOfflineData(sql);
                    Integer localCount = cursor.getCount();
                    cursor.close();

                        // Branches are tried in order: pending rows first, then an empty table,
                        // then equal counts. For example, notSync 0, local 0 and server 40 imports
                        // all 40 rows; local 40 and server 40 only reports; local 38 and server 40
                        // reports the mismatch without importing.
                        if (notSyncCount > 0) { /* if OJT Local not sync, then warn the user*/
                            Toast.makeText(getApplicationContext(), "OJT Local Data not Sync", Toast.LENGTH_LONG).show();
                        }else if (localCount == 0) { /* if local data is blank, then get data from server and store */
                            Toast.makeText(getApplicationContext(),  "OJT Local Data 0 ", Toast.LENGTH_LONG).show();

                            //Delete Data from participant Table
                            databaseAccess.deleteIntoPrtcpntT();
                            //Insert each record into participant Table
                            for (int i = 0; i < jArray.length(); i++) {
                                // Each server row is inserted as given, in parameter order. A
                                // missing key stops the import part way, as in SyncRegData.
                                JSONObject object = jArray.getJSONObject(i);
                                databaseAccess.insertIntoPrtcpntT(
                                        object.getString("GlSlNo"),
                                        object.getString("SLNo"),
                                        object.getString("SLNo2"),
                                        object.getString("EmplID"),
                                        object.getString("PrtcpntName"),
                                        object.getString("PrtcpntDsgn"),
                                        object.getString("PrtcpntDsgnCnsizd"),
                                        object.getString("Designation_Original"),
                                        object.getString("InstituteName"),
                                        object.getString("PrtcpntSex"),
                                        object.getString("MobileNo"),
                                        object.getString("OTPName"),
                                        object.getString("FacilityID"),
                                        object.getString("NutrtnCntrID"),
                                        object.getString("CampNo"),
                                        object.getString("WorkPlace"),
                                        object.getString("TrgRcivdDte"),
                                        object.getString("EvntStartDte"),
                                        object.getString("EvntStartTime"),
                                        object.getString("EvntEndDte"),
                                        object.getString("EvntEndTime"),
                                        object.getString("TotalDay"),
                                        object.getString("EvntBatchNo"),
                                        object.getString("EventTitle"),
                                        object.getString("EventTitleCode"),
                                        object.getString("VenueNme"),
                                        object.getString("VenueCode"),
                                        object.getString("EventType"),
                                        object.getString("PrtcpntType"),
                                        object.getString("EmailAddrss"),
                                        object.getString("Remarks"),
                                        object.getString("EntryTime"),
                                        object.getString("EntryBy"),
                                        object.getString("EditTime"),
                                        object.getString("EditBy"),
                                        object.getString("LastTranTime"),
                                        object.getString("LastTranBy"),
                                        object.getString("ImportTime"),
                                        object.getString("UserName"),
                                        object.getString("ComName"),
                                        object.getString("IPAddress"));
                            }
                        }else if (localCount.intValue() == serverCount.intValue()) {
                            // Synchronized, Nothing to do
                            Toast.makeText(getApplicationContext(), "OJT Local Data: " + localCount + "\nOJT Server Data: " + serverCount, Toast.LENGTH_LONG).show();
                        }
                        else {
                        //Local Data not Sync
                        Toast.makeText(getApplicationContext(), "Other Facility Local Data not Sync: "+notSyncCount+"\nOJT Local Data: "+localCount+"\nOJT Server Data: " + serverCount, Toast.LENGTH_LONG).show();
                    }

                    //Close the database Connection
                    databaseAccess.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        });
        // Closes the loader before queueing, as in SyncRegData; the listener's dismiss comes
        // later.
        pDialog.dismiss();
        mQueue.add(request);
    }
//*********************************************************************************
//*********************************************************************************
//************************* Sync OJT Info ---> START*******************************
    // send unsynced local OJT data, then get data from server and store into local db
    public void syncOJTInfo() {

        // Pushes unsynced OJT rows, then pulls the server's OJT list. It replaces ojt_mng_tbl with
        // that list only if no row is still waiting. The database opened here stays open for the
        // response callback, which closes it.
        displayLoader();

        //Local Database Access and Operation
        databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        //open database to write and read
        databaseAccess.open();

        //OJT Local Data not Sync
        strWhere = "WHERE sync_status = 1";
        sql = "SELECT idno FROM ojt_mng_tbl " + strWhere;
        cursor = databaseAccess.countOfflineData(sql);
        // Both counts are kept in fields because the response callback shows them after this
        // method returns.
        totalLocaldataNotSync = cursor.getCount();
        cursor.close();

        //OJT Local Data
        sql = "SELECT idno FROM ojt_mng_tbl ";
        cursor = databaseAccess.countOfflineData(sql);
        totalLocaldata = cursor.getCount();
        cursor.close();

        // The push runs synchronously only as far as queueing one insert per row. By the time the
        // pull response arrives, some rows may be confirmed and others still at 1.
        if (totalLocaldataNotSync > 0){ /* if OJT Local not sync, then send in server*/
            // Send already stored in Local database table to server
            sendOJTDataLocalEntryOnly();
            pDialog.dismiss();  //close loading option
            Toast.makeText(getApplicationContext(), "1. OJT Local Data sent which was not Synced", Toast.LENGTH_LONG).show();
        }
        //Create Object of JSONObject JsonObject
        JSONObject jsonObject = new JSONObject();

        // The request carries no filter fields; the body is an empty JSON object.
        final String url = "https://www.server.example/getOJTData.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // A response without server_response throws here, and no local row is touched.
                    JSONArray jArray = response.getJSONArray("server_response");
                    totalServerData = jArray.length();

                        // The local counts in this label are the ones taken before the request;
                        // totalServerData is the array length just received.
                        tvShowSaveData.setText("000. OJT Local Data not Sync: "+totalLocaldataNotSync+"\nOJT Local Data: "+totalLocaldata+"\nOJT Server Data: "+totalServerData);

                        Toast.makeText(getApplicationContext(), "2. OJT Local Data 0 ", Toast.LENGTH_LONG).show();

                        // Keep the local data while a record still waits for the server to save it
                        cursor = databaseAccess.countOfflineData("SELECT idno FROM ojt_mng_tbl WHERE sync_status = 1");
                        totalLocaldataNotSync = cursor.getCount();
                        cursor.close();
                        // Recounted now rather than reusing the earlier count, because insert
                        // confirmations arriving in between have set rows to 0. If even one row is
                        // still at 1, the table is left as it is, so that row is not deleted
                        // before the server has it. The next sync pushes it again.
                        if (totalLocaldataNotSync > 0) {
                            databaseAccess.close();
                            return;
                        }

                        // Delete Data before sync
                        sql = "DELETE FROM ojt_mng_tbl ";
                        // Full replace: every local row, all now synced, is deleted and the server
                        // list inserted, so afterwards the local count equals the array length.
                        databaseAccess.deleteLocalData(sql);

                        //Insert each record into OJT Table
                        for (int i = 0; i < jArray.length(); i++) {

                            JSONObject object = jArray.getJSONObject(i);
                            // Arguments follow insertOJT_data's parameter order; the server's
                            // sync_status and visitorsJointVisit values are stored as sent.
                            databaseAccess.insertOJT_data(object.getString("srvcCtgry"),
                                    object.getString("ojt_type"),
                                    object.getString("careSprvsn"),
                                    object.getString("IPName"),
                                    object.getString("campNo"),
                                    object.getString("FacilityId"),
                                    object.getString("visitDate"),
                                    object.getString("visitType"),
                                    object.getString("visitBy"),
                                    object.getString("remarks"),
                                    object.getString("entryTime"),
                                    object.getString("entryBy"),
                                    object.getString("editTime"),
                                    object.getString("editBy"),
                                    object.getString("lastEntryTime"),
                                    object.getString("lastEntryBy"),
                                    object.getString("source"),
                                    object.getString("id_address"),
                                    object.getString("com_name"),
                                    object.getString("ojt_receiver"),
                                    object.getString("ojt_no"),
                                    object.getString("male_no"),
                                    object.getString("female_no"),
                                    object.getString("sync_status"),
                                    object.getString("visitorsJointVisit"));
                            pDialog.dismiss();
                        }
                    databaseAccess.close();
                    pDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        });
        pDialog.dismiss();
        mQueue.add(request);

    }
    //	Send OJT Start Data to Server which already stored into Local Database
//	with Sync Status 1, if the Data Network is connected
    //	Each record is marked as synced in Local Database once the server has saved it
	public void sendOJTDataLocalEntryOnly(){
        // Sends every ojt_mng_tbl row with sync_status 1 to the server, one insert request per
        // row, reading the columns by position into the OJT fields. The network check is repeated
        // for each row; offline rows keep status 1 and only a toast is shown.
        displayLoader();
        //Local Database Access and Operation
        //Create Instance for Database Access
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        //Open the database to read and write
        databaseAccess.open();

        //read the unsynced records from local database
        cursor = databaseAccess.send_OJT_OfflineInputDataIntoServer("WHERE sync_status = 1");

        // On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
        // runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            // Indexes 0 to 25 must match the column order of the query inside
            // send_OJT_OfflineInputDataIntoServer. A shifted order would put values under the
            // wrong JSON keys.
            idno = cursor.getString(0);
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

            // Check Network connection are availabel or not
            if ((checkNetworkConnection()) == true){	//True if Network are Connected in online
                //send the record as synced; insertOJTDataOnline marks it synced when the server saves it
                sync_status = "0";
                // insertOJTDataOnline builds its request body from the fields before returning, so
                // the next pass overwriting them does not change the queued request.
                insertOJTDataOnline();
                Toast.makeText(getApplicationContext(), "333. OJT Local Data not Sync", Toast.LENGTH_LONG).show();
            }
            else{
                // Shown once for every pending row while offline.
                Toast.makeText(getApplicationContext(), "Wait for Network Connection and Try again", Toast.LENGTH_LONG).show();
            }
            cursor.moveToNext();
        }
        cursor.close();
        databaseAccess.close();
        pDialog.dismiss();
    }

    /**
     * Posts the OJT fields currently held by the activity to the insert endpoint. When the server
     * reports status 0, it marks the row with the captured idno as synced.
     */
    public void insertOJTDataOnline() {
        displayLoader();
        // The session's user, kept apart from the username field that a sign in in progress still uses
        String username = session.getUserDetails().getUsername();
        activityName = "ojtMngmnt";
        //Create Object of JSONObject JsonObject
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(KEY_VISITDATE, visitDate);
            jsonObject.put(KEY_VisitType, visitType);
            jsonObject.put(KEY_STO_Name, stoName);
            jsonObject.put(KEY_INSTITUTE, instituteName);
            jsonObject.put(KEY_FacilityType, FacilityType);
            jsonObject.put(KEY_USERNAME, username);
            jsonObject.put(KEY_ACTIVITY_NAME, activityName);
            jsonObject.put(KEY_OJTType, OJTType);
            jsonObject.put(KEY_CareSprvsn, CareSprvsn);
            jsonObject.put(KEY_CAMPNO, campNo);
            jsonObject.put(KEY_FacilityId, FacilityId);
            jsonObject.put(KEY_MaleNo, male_no);
            jsonObject.put(KEY_FemaleNo, female_no);
            jsonObject.put(KEY_REMARKS, remarks);
            jsonObject.put(KEY_sync_status, sync_status);
            jsonObject.put(KEY_VisitorJV, visitorJV);
            jsonObject.put(KEY_ojt_receiver, ojt_receiver);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String url = "https://www.server.example/ojt_insert.php";
        // idno is copied into a final local now because the next row overwrites the field long
        // before this response arrives. The callback then updates the row that was actually sent.
        final String syncedIdno = idno;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    // Status 0 is the only outcome that changes local data.
                    if (response.getInt(KEY_STATUS) == 0){
                        //Mark this record as synced in Local Database
                        DatabaseAccess.getInstance(getApplicationContext()).updateOJT_sync_status("ojt_mng_tbl", "0", syncedIdno);
                        //Show Message
                        Toast.makeText(getApplicationContext(), "Submit: "+response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                    }
                    else if (response.getInt(KEY_STATUS) == 1){
                        // Status 1 shows the server's message only. The row keeps sync_status 1,
                        // so it is sent again on the next sync and meanwhile keeps syncOJTInfo
                        // from replacing the table.
                        Toast.makeText(getApplicationContext(), "Exiting Data: " + response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                    }
                    else {
                        //Show Error Message if String data is available
                        Toast.makeText(getApplicationContext(), "Error Found1: " + response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error also leaves the row at status 1.
                pDialog.dismiss();
                //Show Error Message if String data is available
                Toast.makeText(getApplicationContext(), "Error Found2: "+error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Queued on MySingleton's queue, not mQueue.
        MySingleton.getInstance(LoginActivity.this).addToRequestQue(request);
    }

    /**
     * Pulls the facility list and always replaces the local OTP list table with it. There is no
     * pending-row check, since this method never sends that table.
     */
    public void syncFacilityInfo() {
        displayLoader();
        //Create Object of JSONObject JsonObject
        JSONObject jsonObject = new JSONObject();

        final String url = "https://www.server.example/getOTPlistData.php";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    //Importing JSONArray
                    JSONArray jArray = response.getJSONArray("server_response");

                    //Create instance for Database Access
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();

                    //Delete Data from OTP List Table
                    databaseAccess.deleteDataotplistt();
                    //Insert each record into OTP List Table
                    for (int i = 0; i < jArray.length(); i++) {
                        // A missing key stops the loop with the table already cleared, as in
                        // SyncRegData.
                        JSONObject object = jArray.getJSONObject(i);
                        databaseAccess.insert_Into_otplistt(
                                object.getString("NutrtnCntrID"),
                                object.getString("FacilityID"),
                                object.getString("CampNo"),
                                object.getString("Area"),
                                object.getString("ProgPartner"),
                                object.getString("InstituteName"),
                                object.getString("CARESprvsn"),
                                object.getString("SiteMngmnt"),
                                object.getString("Status"),
                                object.getString("FacilityStatus"),
                                object.getString("Zone"),
                                object.getString("Block"),
                                object.getString("latitude"),
                                object.getString("longitude"),
                                object.getString("SiteType"),
                                object.getString("SrvcType"),
                                object.getString("SprvsrName"),
                                object.getString("MobileNo"),
                                object.getString("EmailAddress"),
                                object.getString("CARE"),
                                object.getString("LastUpdtDte"),
                                object.getString("Remarks"),
                                object.getString("EntryTime"),
                                object.getString("EntryBy"),
                                object.getString("EditTime"),
                                object.getString("EditBy"),
                                object.getString("LastTranTime"),
                                object.getString("LastTranBy"),
                                object.getString("UserName"),
                                object.getString("ComName"),
                                object.getString("IPAddress"));
                    }

                    //Close the database Connection
                    databaseAccess.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                error.printStackTrace();
            }
        });
        pDialog.dismiss();
        mQueue.add(request);
    }

    /**
     * Stores the current form text in the sharedPrefs file under USER_NAME and PASSWORD so
     * onCreate can prefill the form next time.
     */
    public void saveDataLocally(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // Taken straight from the EditText: trimmed but not lowercased, unlike the username
        // btnLogin sends.
        editor.putString(USER_NAME, etUsername.getText().toString().trim());
        editor.putString(PASSWORD, etPassword.getText().toString().trim());

        // apply returns at once and writes to disk in the background; later reads in this process
        // see the new values immediately.
        editor.apply();
    }

    public void loadDataLoacally(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // A missing key yields an empty string, so the first launch shows empty fields.
        strUserName = sharedPreferences.getString(USER_NAME, "");
        strPassword = sharedPreferences.getString(PASSWORD, "");
    }

    /**
     * Must run after onCreate has found the views and after loadDataLoacally has filled the two
     * fields.
     */
    public void updateLocalData(){
        etUsername.setText(strUserName);
        etPassword.setText(strPassword);
    }


    /**
     * Opens the dashboard and finishes this activity, so Back from the dashboard does not return
     * here; the finish override adds the slide animation.
     */
    private void loadDashboard() {
        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    private void displayLoader() {
        // Any earlier loader is closed first, because the field is about to lose its reference to
        // it; the sync and login methods call this one after another.
        if (pDialog != null) pDialog.dismiss();
        pDialog = new ProgressDialog(LoginActivity.this);
        pDialog.setMessage("Logging In.. Please wait...");
        pDialog.setIndeterminate(false);
        // Not cancelable: Back cannot close it, only a dismiss call can.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Posts username and password to the login endpoint. Status 0 starts the session with the
     * returned name, queues SyncRegData, writes the typed password into local employee_data and
     * opens the dashboard; any other status shows the server's message. SyncRegData only queues a
     * request, so the password update runs first, and the employee_data rows are replaced when
     * that later response arrives.
     */
    private void login_online() {
        displayLoader();
        JSONObject request = new JSONObject();
        try {
            //Populate the request parameters
            request.put(KEY_USERNAME, username);
            request.put(KEY_PASSWORD, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Perform the request and check the response
        final String url = "https://www.server.example/login.php";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, request, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {
                    //Check oif the response string
                    if (response.getInt(KEY_STATUS) == 0){
                        //Set User Sessions
                        session.loginUser(username,response.getString(KEY_NAME));
                        //Sync profile data now that the user is authenticated
                        SyncRegData();
                        //create an object for database
                        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                        //open database
                        databaseAccess.open();
                        //call updateDataEmployee_data_test() for updating the password
                        databaseAccess.updateDataEmployee_data_test(username,password);
                        //close Database
                        databaseAccess.close();

                        Toast.makeText(getApplicationContext(), response.getString(KEY_MESSAGE)+ " with " + response.getString(KEY_NAME), Toast.LENGTH_LONG).show();
                        loadDashboard();
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Sign in Failed:\n"+response.getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Connectivity Problem:\n"+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Same early dismiss as the sync methods; the listeners dismiss again on reply.
        pDialog.dismiss();
        MySingleton.getInstance(LoginActivity.this).addToRequestQue(jsonObjectRequest);

    }

    /**
     * Checks the username first, so when both are blank only the username error shows. The entries
     * are already trimmed, so "   " counts as blank.
     */
    private boolean validateInputs(){
        if (KEY_EMPTY.equals(username)){
            etUsername.setError("Username cannot be empty");
            etUsername.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(password)){
            etPassword.setError("Password cannot be empty");
            etPassword.requestFocus();
            return false;
        }
        return true;
    }

    public void btnPWReset(View view){
        // The text is checked untrimmed here, so a username made only of spaces passes. The
        // username is not put into the message.
        if (etUsername.getText() == null || etUsername.getText().toString().isEmpty()){
            Toast.makeText(getApplicationContext(), "Username Empty", Toast.LENGTH_SHORT).show();
            return;
        }
        else{
            // ACTION_SEND with text/plain, shown through a chooser so the user picks the mail app;
            // the subject and body are fixed strings.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");
            email.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
            email.putExtra(Intent.EXTRA_TEXT, "body of email");
            try {
                startActivity(Intent.createChooser(email, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Open ProfileActivity from Login Activity
     */

    public void btnProfile(View view){
        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
        // Slides the profile screen in from the right, the reverse of the animation that finish
        // uses.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reads phone details only once READ_PHONE_STATE is granted; otherwise it requests the
     * permission and onRequestPermissionsResult continues.
     */
    public void LoadPhoneDetails(){
        // First Check permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            MyTelephonyManager();
        }else{
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_READ_STATE){      // to check requested Action perform which permission
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                MyTelephonyManager();
            }
            else{
                Toast.makeText(this, "You don't have required permission to make the Action", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Records the phone type as text in strPhoneType; any other type leaves the previous value.
     * The roaming flag is read into a local only.
     */
    public void MyTelephonyManager() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        //to know phone Type
        /* PHONE_TYPE_NONE: no radio, or PHONE_TYPE_GSM: GSM, or PHONE_TYPE_CDMA: CDMA */
        int phoneType = telephonyManager.getPhoneType();
        switch (phoneType){
            case (TelephonyManager.PHONE_TYPE_NONE):
                strPhoneType = "NONE";
                break;
            case (TelephonyManager.PHONE_TYPE_GSM):
                strPhoneType = "GSM";
                break;
            case (TelephonyManager.PHONE_TYPE_CDMA):
                strPhoneType = "CDMA";
                break;
        }
        /*
            Determine Phone Manager to help detect roaming on a GSM or CDMA network.
            for CDMA phones,the ERI(Enhanced Roaming Indicator) is used.
            No detection is possible if on an LTE Network, >>> isNetworkRoaming()
         */
        boolean isRoaming = telephonyManager.isNetworkRoaming();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation applies to this closing transition,
        // including the one started from loadDashboard.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
