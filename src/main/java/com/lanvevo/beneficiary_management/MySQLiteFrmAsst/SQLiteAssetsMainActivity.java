/*
 * Runs a screen that fills, clears and shows three local SQLite tables through the DatabaseAccess
 * singleton, and refreshes those tables from a remote server with Volley. Button handlers either
 * change a table directly from the two text fields, or post a request whose reply replaces that
 * table's rows with the records in its "server_response" array. Every database touch follows the
 * same order: getInstance, open, do the work, close. Most paths end by rereading a table into
 * tvResult, with the progress dialog held in pDialog shown before each step and dismissed after
 * it. Participant data also feeds a two-level pick: institute first, then the people at that
 * institute.
 */
package com.lanvevo.beneficiary_management.MySQLiteFrmAsst;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanvevo.beneficiary_management.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public methods that take a View have the signature Android needs for click handlers named in
 * a layout; each one starts one of the flows below.
 */
public class SQLiteAssetsMainActivity extends AppCompatActivity {
    TextView tvResult;
    EditText etUserName, etPassword;
    ListView lvShowData;

    /**
     * Created once in onCreate and shared by every sync call. Volley runs queued requests off the
     * main thread and delivers their listeners back on the main thread, which is why the response
     * handlers below can update views directly.
     */
    private RequestQueue mQueue;
    /**
     * Holds only the most recent dialog, because displayLoader replaces it on every call. Each
     * flow must dismiss the current dialog before another displayLoader call, or the earlier
     * dialog can no longer be reached through this field.
     */
    private ProgressDialog pDialog;


    /**
     * Scratch fields for the delete paths: strWhere is appended straight after the table name, so
     * any filter placed in it must carry its own WHERE keyword, and sql keeps the last statement
     * built.
     */
    private String strWhere;
    private String sql;
    Spinner spnrShowData;
    Spinner spnrShowData2;
    ArrayList<String> arrayList;
    private ArrayAdapter<String> adapter;
     private Cursor cursor;

    /**
     * Fetched in onCreate together with the listener below; the listener only receives fixes once
     * it is registered with this manager.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqlite_assets_main);
        // Assumes the AppCompat theme supplies an action bar, since getSupportActionBar would
        // return null otherwise and this call would throw.
        getSupportActionBar().hide();
        tvResult = findViewById(R.id.idSrchResult);
        etUserName = findViewById(R.id.idETUsername);
        etPassword = findViewById(R.id.idETPassword);
        lvShowData = findViewById(R.id.lvShowData);
        spnrShowData = findViewById(R.id.idspnrShowData);
        spnrShowData2 = findViewById(R.id.idspnrShowData2);
        mQueue = Volley.newRequestQueue(this);

        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix is appended instead of replacing the text, so coordinates collect below
                // whatever query result tvResult already shows.
                tvResult.append("\n" +location.getLatitude()+ " " +
                        location.getLongitude()+"\n");
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
                // When a provider is switched off, the listener opens the system location settings
                // screen so the user can turn it back on.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        };



    }

//************************************************************************************/
                              //This is start the registration table based//
//************************************************************************************/

    private void displayRegData(){
            // Reads the same otplistt summary as displayOTPListData, going by the DatabaseAccess
            // call. It shows the loader, reads the text while the database is open, closes it,
            // then dismisses the dialog.
            displayLoader();
            String info;
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            // getOTPlisttInfo builds one text block for the table, and setText replaces whatever
            // tvResult showed before.
            info=databaseAccess.getOTPlisttInfo();
            tvResult.setText(info);
            databaseAccess.close();
            pDialog.dismiss();


    }


    /**
     * Called after each change to otplistt so that the text view mirrors the table's current
     * contents.
     */
    private void displayOTPListData(){
        displayLoader();
        String info;
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        info=databaseAccess.getOTPlisttInfo();


        tvResult.setText(info);
        databaseAccess.close();
        pDialog.dismiss();

    }

/**
 * Inserts one OJT test row from the two text fields, reports the outcome in a toast and then
 * redraws the OJT view. On failure the toast includes the ID that was tried.
 */
public void btnInsertOJTInfo(View view){
    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
    databaseAccess.open();

    String employeeID,employeePassword;

    // Both fields are trimmed, so an ID typed as " E12 " is stored as "E12".
    employeeID=etUserName.getText().toString().trim();
    employeePassword=etPassword.getText().toString().trim();


    boolean inserted;
    // The boolean only chooses the toast; close and the refresh run whether or not the insert
    // succeeded.
    inserted=databaseAccess.insertOJT_dataTest(employeeID, employeePassword);

    if(inserted){
        Toast.makeText(getApplicationContext(),"Successully inserted",Toast.LENGTH_LONG).show();

    }else {
        Toast.makeText(getApplicationContext(),employeeID+" insert Failed",Toast.LENGTH_LONG).show();
    }


    databaseAccess.close();
    // displayOJTData opens the database again on its own, so it is called after close instead of
    // while this connection is still open.
    displayOJTData();
}


/**
 * Posts an empty JSON object to the OJT endpoint; on success, the local ojt_mng_tbl rows are
 * replaced by the returned records. The loader is shown here and dismissed in whichever listener
 * Volley calls.
 */
public void btnSyncOJTInfo(View view){
    displayLoader();
    String URL =  "https://sync.example/getOJTData.php";

    JSONObject mJSONObject = new JSONObject();

    // JsonObjectRequest sends mJSONObject as the body and parses the reply as a JSON object. A
    // reply that cannot be parsed that way goes to the error listener, not to onResponse.
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
            URL, mJSONObject, new com.android.volley.Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // Dismissed first so the dialog closes even if parsing fails below. It also has to
            // happen before displayOJTData, which puts a new dialog into pDialog.
            pDialog.dismiss();

            try {

                // Throws JSONException when the reply has no "server_response" array. Because
                // nothing has been deleted at that point, the local table is left as it was.
                JSONArray serverResponse = response.getJSONArray("server_response");
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();

                // The local rows are removed before the loop, so after a full run the table holds
                // only what this response inserted.
                strWhere = "";
                sql = "DELETE FROM ojt_mng_tbl "+strWhere;
                databaseAccess.deleteLocalData(sql);

                // For an array of n records the loop inserts n rows; an empty array leaves the
                // table cleared with no rows.
                for (int i = 0 ; i <serverResponse.length() ; i++) {

                    JSONObject jsonObject = serverResponse.getJSONObject(i);

                    // getString throws when a key is absent, and non-string values such as numbers
                    // come back as text. A failure on record k stops the loop: records 0 to k-1
                    // stay in the cleared table, and close and the refresh are skipped.
                    String srvc_ctgry =jsonObject.getString("srvcCtgry");
                    String ojt_type =jsonObject.getString("ojt_type");
                    String care_spvsn =jsonObject.getString("careSprvsn");
                    String ip_name =jsonObject.getString("IPName");
                    String camp_no =jsonObject.getString("campNo");
                    String facility_id =jsonObject.getString("FacilityId");
                    String visit_date =jsonObject.getString("visitDate");
                    String visit_type =jsonObject.getString("visitType");
                    String visit_by =jsonObject.getString("visitBy");
                    String remarks =jsonObject.getString("remarks");
                    String entry_time =jsonObject.getString("entryTime");
                    String entry_by =jsonObject.getString("entryBy");
                    String edit_time =jsonObject.getString("editTime");
                    String edit_by =jsonObject.getString("editBy");
                    String last_entry_time =jsonObject.getString("lastEntryTime");
                    String last_entry_by =jsonObject.getString("lastEntryBy");
                    String source =jsonObject.getString("source");
                    String id_address =jsonObject.getString("id_address");
                    String com_name =jsonObject.getString("com_name");
                    String ojt_receiver =jsonObject.getString("ojt_receiver");
                    String ojt_no =jsonObject.getString("ojt_no");
                    String male_no =jsonObject.getString("male_no");
                    String female_no =jsonObject.getString("female_no");
                    String sync_status =jsonObject.getString("sync_status");
                    String jointVisit =jsonObject.getString("visitorsJointVisit");


                    // All 25 arguments are Strings, so the compiler cannot catch a swap; the order
                    // must follow insertOJT_data's parameter list exactly. The insert result is
                    // not checked.
                    databaseAccess.insertOJT_data(srvc_ctgry,
                            ojt_type, care_spvsn, ip_name, camp_no, facility_id, visit_date
                            ,visit_type, visit_by, remarks, entry_time, entry_by, edit_time
                            ,edit_by, last_entry_time, last_entry_by, source, id_address, com_name
                            , ojt_receiver, ojt_no, male_no, female_no, sync_status,jointVisit);

                }

                databaseAccess.close();

                // Redraws the text view and the list from the rebuilt table; this reopens the
                // database after the close above.
                displayOJTData();

            } catch (JSONException e) {
                // Only logs the error; no message is shown to the user.
                e.printStackTrace();
            }
        }
    }, new com.android.volley.Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network and parse failures only close the dialog and log the error. Local data is
            // untouched, since deleting happens only in the success path.
            pDialog.dismiss();
            error.printStackTrace();


        }
    });
    // Queuing starts the request; the method returns at once and the rest of the work happens in
    // the listeners.
    mQueue.add(jsonObjectRequest);
}

    /**
     * Clears ojt_mng_tbl with the same DELETE statement the sync uses, then redraws the OJT view.
     */
    public void btnDeleteOJTInfo(View view){
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        strWhere = "";
        sql = "DELETE FROM ojt_mng_tbl "+strWhere;
        databaseAccess.deleteLocalData(sql);

        databaseAccess.close();

        displayOJTData();
    }
    public void btnViewOJTInfo(View view){
        displayOJTData();
    }


    //For OJT Data
    public void displayOJTData(){
        // Shows the OJT table in two ways: as one text block in tvResult, and as one list row per
        // entry returned by getOJTInfoListView.
        displayLoader();
        String info;
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        info=databaseAccess.getOJTInfo();
        // Declared final so the anonymous listener below can read it. List positions match array
        // indexes one-to-one because the adapter is built from this array.
        final String[] resultlv=databaseAccess.getOJTInfoListView();


        tvResult.setText(info);
        // Each row uses spinner_layout_title_view with its text in spnrTitle. A new adapter is
        // created on every call, replacing the list's previous content.
        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle,resultlv);
        lvShowData.setAdapter(adapter);
        // Fires when the list's selected row changes, and shows that row's text by indexing
        // resultlv with the reported position.
        lvShowData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getApplicationContext(), "Select data "+resultlv[position], Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter holds the array, so the list does not need the database to stay open.
        databaseAccess.close();
        pDialog.dismiss();

    }

    /**
     * Deletes the employee data through deleteDataEmployee_data, reports the result in a toast,
     * then redraws through displayRegData.
     */
    public void btnDeleteRegInfo(View view){

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();




        boolean deleted;
        deleted=databaseAccess.deleteDataEmployee_data();

        if(deleted){
            Toast.makeText(getApplicationContext(),"Successully Deleted",Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(getApplicationContext(),"Deletion Failed",Toast.LENGTH_LONG).show();
        }


        databaseAccess.close();
        // Runs after close because displayRegData opens its own connection.
        displayRegData();

    }
    /**
     * Builds a fresh dialog on each call and stores it in pDialog. Because it cannot be cancelled,
     * the back button does not close it; only the dismiss calls in each flow do. Every operation
     * shows the same message.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(SQLiteAssetsMainActivity.this);
        pDialog.setMessage("Logging In.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }
    public void btnSyncFacilityInfo(View view){
        syncFacilityInfoData();
    }
    /**
     * Sends the same request to the same endpoint as syncFacilityInfoData and rebuilds otplistt
     * the same way; the only difference is that it redraws through displayRegData.
     */
    public void syncRegData(){
        displayLoader();
        String URL =  "https://sync.example/getOTPlistData.php";

        JSONObject mJSONObject = new JSONObject();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                URL, mJSONObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();

                try {

                    // A missing array throws here, before deleteDataotplistt runs, so the old rows
                    // survive.
                    JSONArray serverResponse = response.getJSONArray("server_response");
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();


                    // The table is emptied before the loop. A JSONException partway through leaves
                    // only the records read so far, and close and the refresh are skipped.
                    databaseAccess.deleteDataotplistt();

                    for (int i = 0 ; i <serverResponse.length() ; i++) {

                        JSONObject jsonObject = serverResponse.getJSONObject(i);


                        // Keys are case-sensitive and must match the server's field names; each
                        // record needs all 31 of them. Latitude and longitude are kept as text,
                        // just as they arrive.
                        String NutrtnCntrID =jsonObject.getString("NutrtnCntrID");
                        String FacilityID =jsonObject.getString("FacilityID");
                        String CampNo =jsonObject.getString("CampNo");
                        String Area =jsonObject.getString("Area");
                        String ProgPartner =jsonObject.getString("ProgPartner");
                        String InstituteName =jsonObject.getString("InstituteName");
                        String CARESprvsn =jsonObject.getString("CARESprvsn");
                        String SiteMngmnt =jsonObject.getString("SiteMngmnt");
                        String Status =jsonObject.getString("Status");
                        String FacilityStatus =jsonObject.getString("FacilityStatus");
                        String Zone =jsonObject.getString("Zone");
                        String Block =jsonObject.getString("Block");
                        String latitude =jsonObject.getString("latitude");
                        String longitude =jsonObject.getString("longitude");
                        String SiteType =jsonObject.getString("SiteType");
                        String SrvcType =jsonObject.getString("SrvcType");
                        String SprvsrName =jsonObject.getString("SprvsrName");
                        String MobileNo =jsonObject.getString("MobileNo");
                        String EmailAddress =jsonObject.getString("EmailAddress");
                        String CARE =jsonObject.getString("CARE");
                        String LastUpdtDte =jsonObject.getString("LastUpdtDte");
                        String Remarks =jsonObject.getString("Remarks");
                        String EntryTime =jsonObject.getString("EntryTime");
                        String EntryBy =jsonObject.getString("EntryBy");
                        String EditTime =jsonObject.getString("EditTime");
                        String EditBy =jsonObject.getString("EditBy");
                        String LastTranTime =jsonObject.getString("LastTranTime");
                        String LastTranBy =jsonObject.getString("LastTranBy");
                        String UserName =jsonObject.getString("UserName");
                        String ComName =jsonObject.getString("ComName");
                        String IPAddress =jsonObject.getString("IPAddress");


                        // All 31 arguments are Strings passed in insert_Into_otplistt's parameter
                        // order; the return value is ignored.
                        databaseAccess.insert_Into_otplistt(NutrtnCntrID, FacilityID, CampNo, Area, ProgPartner,
                                InstituteName, CARESprvsn, SiteMngmnt, Status, FacilityStatus, Zone,
                                Block, latitude, longitude, SiteType, SrvcType, SprvsrName, MobileNo, EmailAddress,
                                CARE, LastUpdtDte, Remarks, EntryTime, EntryBy, EditTime, EditBy,
                                LastTranTime, LastTranBy, UserName, ComName, IPAddress)

                              ;

                    }

                    databaseAccess.close();

                    // Redraws tvResult from the rebuilt otplistt.
                    displayRegData();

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
        mQueue.add(jsonObjectRequest);
    }


    /**
     * Reached from btnSyncFacilityInfo. It posts an empty body and replaces every otplistt row
     * with the server's records, keeping the same order of steps: dismiss, delete, insert, close,
     * then redraw.
     */
    public void syncFacilityInfoData(){
        displayLoader();
        String URL =  "https://sync.example/getOTPlistData.php";

        JSONObject mJSONObject = new JSONObject();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                URL, mJSONObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();

                try {

                    JSONArray serverResponse = response.getJSONArray("server_response");
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();


                    // Emptied before the inserts, so after a complete run the table holds only
                    // this response.
                    databaseAccess.deleteDataotplistt();

                    for (int i = 0 ; i <serverResponse.length() ; i++) {

                        JSONObject jsonObject = serverResponse.getJSONObject(i);


                        String NutrtnCntrID =jsonObject.getString("NutrtnCntrID");
                        String FacilityID =jsonObject.getString("FacilityID");
                        String CampNo =jsonObject.getString("CampNo");
                        String Area =jsonObject.getString("Area");
                        String ProgPartner =jsonObject.getString("ProgPartner");
                        String InstituteName =jsonObject.getString("InstituteName");
                        String CARESprvsn =jsonObject.getString("CARESprvsn");
                        String SiteMngmnt =jsonObject.getString("SiteMngmnt");
                        String Status =jsonObject.getString("Status");
                        String FacilityStatus =jsonObject.getString("FacilityStatus");
                        String Zone =jsonObject.getString("Zone");
                        String Block =jsonObject.getString("Block");
                        String latitude =jsonObject.getString("latitude");
                        String longitude =jsonObject.getString("longitude");
                        String SiteType =jsonObject.getString("SiteType");
                        String SrvcType =jsonObject.getString("SrvcType");
                        String SprvsrName =jsonObject.getString("SprvsrName");
                        String MobileNo =jsonObject.getString("MobileNo");
                        String EmailAddress =jsonObject.getString("EmailAddress");
                        String CARE =jsonObject.getString("CARE");
                        String LastUpdtDte =jsonObject.getString("LastUpdtDte");
                        String Remarks =jsonObject.getString("Remarks");
                        String EntryTime =jsonObject.getString("EntryTime");
                        String EntryBy =jsonObject.getString("EntryBy");
                        String EditTime =jsonObject.getString("EditTime");
                        String EditBy =jsonObject.getString("EditBy");
                        String LastTranTime =jsonObject.getString("LastTranTime");
                        String LastTranBy =jsonObject.getString("LastTranBy");
                        String UserName =jsonObject.getString("UserName");
                        String ComName =jsonObject.getString("ComName");
                        String IPAddress =jsonObject.getString("IPAddress");


                        databaseAccess.insert_Into_otplistt(NutrtnCntrID, FacilityID, CampNo, Area, ProgPartner,
                                InstituteName, CARESprvsn, SiteMngmnt, Status, FacilityStatus, Zone,
                                Block, latitude, longitude, SiteType, SrvcType, SprvsrName, MobileNo, EmailAddress,
                                CARE, LastUpdtDte, Remarks, EntryTime, EntryBy, EditTime, EditBy,
                                LastTranTime, LastTranBy, UserName, ComName, IPAddress)

                        ;

                    }

                    databaseAccess.close();

                    // Called after close; it opens its own connection and shows its own loader.
                    displayOTPListData();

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
        mQueue.add(jsonObjectRequest);
    }



    //Insert Facility Data
    public void btnInsertFacilityInfo(View view){
        // Shows the loader, inserts, closes, dismisses, then redraws through displayRegData, which
        // shows a second short-lived loader of its own.
        displayLoader();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();

        String employeePassword,employeeID;

        // Unlike the update and participant handlers, these values are not trimmed, so surrounding
        // spaces are passed on exactly as typed.
        employeePassword=etPassword.getText().toString();
        employeeID=etUserName.getText().toString();



        boolean inserted;
        inserted=databaseAccess.insertDataEmployee_data_test(employeePassword,employeeID);


        if(inserted){
            Toast.makeText(getApplicationContext(),"Successully inserted",Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(getApplicationContext(),"insert Failed",Toast.LENGTH_LONG).show();
        }


        databaseAccess.close();
        // Dismissed before displayRegData, which replaces pDialog with a new dialog.
        pDialog.dismiss();

        displayRegData();


    }
    /**
     * Updates the employee test data from the trimmed fields, reports the result in a toast and
     * redraws through displayRegData.
     */
    public void btnUpdateFacilityInfo(View view){
        displayLoader();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();

        String employeePassword,employeeID;




        employeePassword=etPassword.getText().toString().trim();
        employeeID=etUserName.getText().toString().trim();

        boolean updated;
        // Receives the trimmed ID first and the trimmed password second; the boolean only chooses
        // the toast message.
        updated=databaseAccess.updateDataEmployee_data_test(employeeID, employeePassword);


        if(updated){
            Toast.makeText(getApplicationContext(),"Successully Updated",Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(getApplicationContext(),"Update Failed",Toast.LENGTH_LONG).show();
        }


        databaseAccess.close();
        pDialog.dismiss();
        displayRegData();

    }
    public void btnPreviewFacilityInfo(View view){
        displayOTPListData();
    }
    /**
     * Clears otplistt with a DELETE built from strWhere and run by deleteLocalData, then redraws
     * the otplistt summary.
     */
    public void btnDeleteFacilityInfo(View view){
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        strWhere = "";
        sql = "DELETE FROM otplistt "+strWhere;
        databaseAccess.deleteLocalData(sql);

        databaseAccess.close();

        displayOTPListData();
    }

//************************************************************************************/
                                   //This is start the trainning table based//
//************************************************************************************/

    public  void btnInsertTrnInfo(View view){
        // Inserts one participant test row from the trimmed fields, reports the result, closes,
        // dismisses, then redraws the participant summary.
        displayLoader();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();

        String participantID,participantPassword;

        participantID=etUserName.getText().toString().trim();
        participantPassword=etPassword.getText().toString().trim();



        boolean inserted;
        // Each field has been trimmed, so " P7 " is passed as "P7"; the boolean only picks the
        // toast message.
        inserted=databaseAccess.insertIntoPrtcpntTest(participantID, participantPassword);


        if(inserted){
            Toast.makeText(getApplicationContext(),"Successully inserted",Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(getApplicationContext(),"insert Failed",Toast.LENGTH_LONG).show();
        }


        databaseAccess.close();
        pDialog.dismiss();
        displayTrainingData();

    }

    public void btnPreviewTrnInfo(View view){
        displayTrainingData();
    }


    /**
     * Puts the prtcpntt summary from getTrnPrtcpntInfo into tvResult. It shows the loader, reads
     * while the database is open, then closes and dismisses.
     */
    private void displayTrainingData(){
        displayLoader();
        String info;
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        info=databaseAccess.getTrnPrtcpntInfo();

        tvResult.setText(info);
        databaseAccess.close();
        pDialog.dismiss();
    }




    public void btnSyncPrtcpntInfo(View view){
        syncTrainingData();
    }
    /**
     * getInstance runs before the loader is shown; the order does not matter, since nothing
     * touches the database until open.
     */
    public void btnDeletePrtcpntInfo(View view){
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        displayLoader();
        databaseAccess.open();



        boolean deleted;
        // The sync below calls this same delete but ignores its result; here the result only
        // chooses the toast message.
        deleted=databaseAccess.deleteIntoPrtcpntT();

        if(deleted){
            Toast.makeText(getApplicationContext(),"Successully Deleted",Toast.LENGTH_LONG).show();

        }else {
            Toast.makeText(getApplicationContext(),"Deletion Failed",Toast.LENGTH_LONG).show();
        }


        databaseAccess.close();
        pDialog.dismiss();
        displayTrainingData();
    }
//////////////// /Sync Training
    public void syncTrainingData(){
        // Posts an empty body to the participant endpoint and, on success, replaces every prtcpntt
        // row with the returned records, then redraws the participant summary.
        displayLoader();
        String URL =  "https://sync.example/getPrtcpnttData.php";

        JSONObject mJSONObject = new JSONObject();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                URL, mJSONObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();

                try {

                    JSONArray serverResponse = response.getJSONArray("server_response");
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                    databaseAccess.open();


                    // Clears prtcpntt before the loop. A JSONException on a later record leaves
                    // only the earlier records inserted, and skips close and the refresh.
                    databaseAccess.deleteIntoPrtcpntT();

                    for (int i = 0 ; i <serverResponse.length() ; i++) {

                        JSONObject jsonObject = serverResponse.getJSONObject(i);


                        // Each record must carry all 41 keys. InstituteName, EmplID and
                        // PrtcpntName stored from here later drive the two spinner queries.
                        String GlSlNo =jsonObject.getString("GlSlNo");
                        String SLNo =jsonObject.getString("SLNo");
                        String SLNo2 =jsonObject.getString("SLNo2");
                        String EmplID =jsonObject.getString("EmplID");
                        String PrtcpntName =jsonObject.getString("PrtcpntName");
                        String PrtcpntDsgn =jsonObject.getString("PrtcpntDsgn");
                        String PrtcpntDsgnCnsizd =jsonObject.getString("PrtcpntDsgnCnsizd");
                        String Designation_Original =jsonObject.getString("Designation_Original");
                        String InstituteName =jsonObject.getString("InstituteName");
                        String PrtcpntSex =jsonObject.getString("PrtcpntSex");
                        String MobileNo =jsonObject.getString("MobileNo");
                        String OTPName =jsonObject.getString("OTPName");
                        String FacilityID =jsonObject.getString("FacilityID");
                        String NutrtnCntrID =jsonObject.getString("NutrtnCntrID");
                        String CampNo =jsonObject.getString("CampNo");
                        String WorkPlace =jsonObject.getString("WorkPlace");
                        String TrgRcivdDte =jsonObject.getString("TrgRcivdDte");
                        String EvntStartDte =jsonObject.getString("EvntStartDte");
                        String EvntStartTime =jsonObject.getString("EvntStartTime");
                        String EvntEndDte =jsonObject.getString("EvntEndDte");
                        String EvntEndTime =jsonObject.getString("EvntEndTime");
                        String TotalDay =jsonObject.getString("TotalDay");
                        String EvntBatchNo =jsonObject.getString("EvntBatchNo");
                        String EventTitle =jsonObject.getString("EventTitle");
                        String EventTitleCode =jsonObject.getString("EventTitleCode");
                        String VenueNme =jsonObject.getString("VenueNme");
                        String VenueCode =jsonObject.getString("VenueCode");
                        String EventType =jsonObject.getString("EventType");
                        String PrtcpntType =jsonObject.getString("PrtcpntType");
                        String EmailAddrss =jsonObject.getString("EmailAddrss");
                        String Remarks =jsonObject.getString("Remarks");
                        String EntryTime =jsonObject.getString("EntryTime");
                        String EntryBy =jsonObject.getString("EntryBy");
                        String EditTime =jsonObject.getString("EditTime");
                        String EditBy =jsonObject.getString("EditBy");
                        String LastTranTime =jsonObject.getString("LastTranTime");
                        String LastTranBy =jsonObject.getString("LastTranBy");
                        String ImportTime =jsonObject.getString("ImportTime");
                        String UserName =jsonObject.getString("UserName");
                        String ComName =jsonObject.getString("ComName");
                        String IPAddress =jsonObject.getString("IPAddress");




                        // All 41 arguments are Strings, so they must follow insertIntoPrtcpntT's
                        // parameter order exactly; a swap would compile and store values in the
                        // wrong columns.
                        databaseAccess.insertIntoPrtcpntT(GlSlNo, SLNo, SLNo2, EmplID,
                                PrtcpntName, PrtcpntDsgn, PrtcpntDsgnCnsizd, Designation_Original,
                                InstituteName, PrtcpntSex, MobileNo, OTPName, FacilityID, NutrtnCntrID,
                                CampNo, WorkPlace, TrgRcivdDte, EvntStartDte, EvntStartTime, EvntEndDte,
                                EvntEndTime, TotalDay, EvntBatchNo, EventTitle, EventTitleCode,
                               VenueNme, VenueCode, EventType, PrtcpntType,EmailAddrss,Remarks, EntryTime, EntryBy,
                                EditTime, EditBy, LastTranTime, LastTranBy,
                                ImportTime, UserName, ComName, IPAddress);

                    }

                    databaseAccess.close();

                    // Redraws tvResult from the rebuilt prtcpntt table after the connection is
                    // closed.
                    displayTrainingData();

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
        mQueue.add(jsonObjectRequest);
    }



/**
 * Starts the institute drill-down by calling loadListViewData; no hashing happens on this path.
 */
public void btnPasswordEncrypt(View view){
    loadListViewData();
}

/**
 * Returns the MD5 digest of the password's bytes in the platform default charset as 32 lowercase
 * hex characters, and also shows it in tvResult.
 */
public final String getMd5Key(String password) {
    MessageDigest m = null;
    try {
        m = MessageDigest.getInstance("MD5");
        m.update(password.getBytes());


        // Simple digest
        byte[] digest = m.digest();
        StringBuffer hexString = new StringBuffer();
        for (byte f : digest) {
            // Adding 256 forces a three-digit hex value, and substring(1) keeps the last two
            // digits. For example, byte 0x0A gives 266, then "10a", then "0a"; byte -1 gives
            // 255+256=511, then "1ff", then "ff".
            hexString.append(Integer.toString((f & 0xFF) + 256, 16).substring(1));
        }
        tvResult.setText("Digest(in hex format):: " + hexString.toString());

        // Full digest
        StringBuffer sbuffer = new StringBuffer();
        // Builds the same string by padding instead: toHexString(10) is "a", which is one
        // character long, so '0' is added first to make "0a".
        for (byte b : digest) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sbuffer.append('0');
            }
            sbuffer.append(hex);
        }
        // Replaces the text set by the first loop. Both loops yield the same string, so what the
        // user sees does not change.
        tvResult.setText("Digest(in hex format):: " + sbuffer.toString());


        return sbuffer.toString();
    } catch (Exception e) {
        // Any exception, such as a null password, returns an empty string instead of throwing, and
        // tvResult is not updated.
        return "";
    }
}
    public void btnCompareFacilityInfo(View view){

    }
    /**
     * Fills spnrShowData with institute names from prtcpntt. Choosing one fills spnrShowData2 and
     * the list with that institute's participants.
     */
    private void loadListViewData() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        // GROUP BY InstituteName returns one row per distinct name, so an institute with 12
        // participants appears once.
        String strsql="SELECT  InstituteName,InstituteName FROM  prtcpntt GROUP BY InstituteName";

        // The database is closed right after reading, since the label list already holds all the
        // data the adapter needs.
        final List<String> labels = databaseAccess.getAllLabels(strsql);
        databaseAccess.close();

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labels);
        // simple_spinner_item draws the closed spinner, and the drop-down resource draws the rows
        // of the open list.
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnrShowData.setAdapter(dataAdapter);
        // Each selection reloads the participants for the chosen institute, including the first
        // selection Android usually reports once the adapter is attached.
        spnrShowData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadListViewData2();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




    }


    private void loadListViewData2() {
        // Only called from the spinner's selection callback, so a selected item exists here and
        // getSelectedItem does not return null.
        String strname=spnrShowData.getSelectedItem().toString();
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();

        // Quotes are doubled so the name stays inside the SQL string literal
        String strsql="SELECT  EmplID,PrtcpntName FROM  prtcpntt WHERE InstituteName = '"+strname.replace("'", "''")+"'";

        // Labels come from the EmplID and PrtcpntName columns for the chosen institute. For
        // example, a name A'B reaches SQL as the literal 'A''B'.
        final List<String> labels = databaseAccess.getAllLabels(strsql);
        databaseAccess.close();

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, labels);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The same adapter backs both the second spinner and the list, so both show the same
        // participants after each selection.
        spnrShowData2.setAdapter(dataAdapter);
        lvShowData.setAdapter(dataAdapter);


    }




public void btnComparePrtcpntInfo(View view){

}

public void btnCompareOJTInfo(View view){

}
    public void btnGPSInfo(View view) {

    }

}
