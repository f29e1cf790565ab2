/*
 * Collects one event participant's details on a form and posts them, with the event's details, as
 * a JSON object to a server through Volley. onCreate reads the event type, title, dates, batch and
 * venue from the "userBundle" intent extra; these stay fixed for the activity's life and go out
 * with every submission, while the form fields start prefilled with fixed values. btnSubmit copies
 * the trimmed field text into the str_ fields, recomputes the sex code and validates the required
 * fields, and only then calls EventDataInsert. EventDataInsert shows a blocking progress dialog
 * that either Volley listener dismisses. The username comes from shared preferences and is
 * reloaded before each action.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class EvntPrtcpntMngmntActivity extends BaseActivity {
    /**
     * Bound in onCreate; btnSubmit reads them, so they must be set before any button handler runs.
     */
    EditText ETSLNo,ETPrticpntID,ETPrtcpntName,ETPrtcpntDsgn,ETCampNo,ETMobileNo,ETFacilityID,ETEmailAddrss,ETRemarks;
    AutoCompleteTextView AutoTVIPName;
    RadioGroup radioGroupPrtcpntSex;
    RadioButton radioButtonPrtcpntSex;

    private String username,activityName;
    /**
     * Suggestions for the institute autocomplete field only; any other typed text is accepted,
     * since validateInputs checks only that the field is not empty.
     */
    private static final String[] IPNames = {
            "ACF", "BRAC", "CWW", "SARPV",
            "SCI", "SHED"
    };

    /**
     * Created anew by each displayLoader call and dismissed by whichever Volley listener fires for
     * that request.
     */
    private ProgressDialog pDialog;
    /**
     * Values put into the JSON body; the form values are overwritten on each submit, while the
     * event values are set once in onCreate from the intent bundle.
     */
    private  String str_SLNo,str_PrticpntID,str_PrtcpntName,str_PrtcpntSex,str_PrtcpntDsgn,str_InstituteName,str_FacilityID,str_CampNo,str_MobileNo,str_EmailAddrss,str_EventType,str_EventTitle,str_EvntStartDte,str_EvntEndDte,str_EvntBatchNo,str_VenueNme,str_remarks,str_EntryBy;

    //JSON Params KEY Constants
    private static final String KEY_USERNAME="username";
    private static final String KEY_ACTIVITY_NAME="activityName";
    /**
     * validateInputs compares against this after trimming, so a field holding only spaces counts
     * as empty.
     */
    private static final String KEY_EMPTY="";
    private static final String KEY_SLNo="SLNo";
    private static final String KEY_PrticpntID="PrticpntID";
    private static final String KEY_PrtcpntName="PrtcpntName";
    private static final String KEY_PrtcpntSex="PrtcpntSex";
    private static final String KEY_PrtcpntDsgn="PrtcpntDsgn";
    private static final String KEY_InstituteName="InstituteName";
    private static final String KEY_FacilityID="FacilityID";
    private static final String KEY_CampNo="CampNo";
    private static final String KEY_MobileNo="MobileNo";
    private static final String KEY_EmailAddrss="EmailAddrss";
    private static final String KEY_EventType="EventType";
    private static final String KEY_EventTitle="EventTitle";
    private static final String KEY_EvntStartDte="EvntStartDte";
    private static final String KEY_EvntEndDte="EvntEndDte";
    private static final String KEY_EvntBatchNo="EvntBatchNo";
    private static final String KEY_VenueNme="VenueNme";
    private static final String KEY_remarks="remarks";
    private static final String KEY_EntryBy="EntryBy";

    /**
     * Keys read from the server's JSON reply: the status code picks which toast is shown and the
     * message is appended to it.
     */
    private static final String KEY_STATUS="status";
    private static final String KEY_MESSAGE="message";

    TextView tvContent;
    DatabaseAccess myDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evnt_prtcpnt_mngmnt);

        ETSLNo = (EditText) findViewById(R.id.txtSLNo);
        ETPrticpntID = (EditText) findViewById(R.id.txtPrticpntID);
        ETPrtcpntName = (EditText) findViewById(R.id.txtPrtcpntName);
        radioGroupPrtcpntSex=(RadioGroup)findViewById(R.id.idRadioGroupPrtcpntSex);
        ETPrtcpntDsgn = (EditText) findViewById(R.id.txtPrtcpntDsgn);
        ETCampNo = (EditText) findViewById(R.id.txtCampNo);
        ETMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        ETFacilityID = (EditText) findViewById(R.id.txtFacilityID);
        ETEmailAddrss = (EditText) findViewById(R.id.txtEmailAddrss);
        ETRemarks = (EditText) findViewById(R.id.txtRemarks);
        AutoTVIPName = (AutoCompleteTextView) findViewById(R.id.txtIPName);
        AutoTVIPName.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_layout_title_view, R.id.spnrTitle, IPNames));
        loadUserData();

        // The starting activity must supply this bundle; without it bundle.getString throws a
        // NullPointerException.
        Bundle bundle=getIntent().getBundleExtra("userBundle");
        str_EventType =  bundle.getString("str_EventType");
        str_EventTitle =   bundle.getString("str_EventTitle");
        str_EvntStartDte =   bundle.getString("str_EvntStartDte");
        str_EvntEndDte =   bundle.getString("str_EvntEndDte");
        str_EvntBatchNo =   bundle.getString("str_EvntBatchNo");
        str_VenueNme =   bundle.getString("str_VenueNme");

        str_SLNo="9999";
        str_PrticpntID="9999";
        str_PrtcpntName="sdsd";
        str_PrtcpntSex="1";
        str_PrtcpntDsgn="1";
        str_InstituteName="fsd";
        str_FacilityID="sdsd";
        str_CampNo="sd";
        str_MobileNo="332323";
        str_EmailAddrss="participant@mail.example";
        str_remarks="11";

        ETSLNo.setText(str_SLNo);
        ETPrticpntID.setText(str_PrticpntID);
        ETPrtcpntName.setText(str_PrtcpntName);
        // Overwrites the "1" set above with the code of whichever button the layout has checked.
        selectPrtcpntSex();

        ETPrtcpntDsgn.setText(str_PrtcpntDsgn);
        AutoTVIPName.setText(str_InstituteName);
        ETCampNo.setText(str_CampNo);
        ETMobileNo.setText(str_MobileNo);
        ETEmailAddrss.setText(str_EmailAddrss);
        ETFacilityID.setText(str_FacilityID);
        ETRemarks.setText(str_remarks);
    }

    // Maps the checked radio button's label to its sex code
    void selectPrtcpntSex(){
        radioButtonPrtcpntSex =(RadioButton) findViewById(radioGroupPrtcpntSex.getCheckedRadioButtonId());

        str_PrtcpntSex=radioButtonPrtcpntSex.getText().toString();

        // Compares the button label: for example "Female" gives "2", "Trangender" gives "3", and
        // any label not listed gives "99".
        if (str_PrtcpntSex.contentEquals("Male")){
            str_PrtcpntSex="1";
        }else if (str_PrtcpntSex.contentEquals("Female")){
            str_PrtcpntSex="2";
        }else if(str_PrtcpntSex.contentEquals("Trangender")){
            str_PrtcpntSex="3";
        }else {
            str_PrtcpntSex="99";
        }
    }
    public void btnRadioPrtcpntSex(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Each case refreshes the code only when the tapped button became checked, then toasts the
        // current code, for example "Selected Button 2" after tapping Female.
        switch(view.getId()) {
            case R.id.idRadioButtonMale:
                if (checked)
                    selectPrtcpntSex();
                Toast.makeText(getApplicationContext(),"Selected Button "+str_PrtcpntSex, Toast.LENGTH_LONG).show();
                break;
            case R.id.idRadioButtonFemale:
                if (checked)
                    selectPrtcpntSex();
                Toast.makeText(getApplicationContext(),"Selected Button "+str_PrtcpntSex, Toast.LENGTH_LONG).show();
                break;
            case R.id.idRadioButtonTrngender:
                if (checked)
                    selectPrtcpntSex();
                Toast.makeText(getApplicationContext(),"Selected Button "+str_PrtcpntSex, Toast.LENGTH_LONG).show();
                break;
        }
    }

    public void loadUserData() {
        // The "userName" key of the "sharedPrefs" file; if it is absent the username is the empty
        // string and is sent as such.
        SharedPreferences sharedPref = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        username = sharedPref.getString("userName", "");

    }



    public void btnSubmit (View view){
        // The username is reloaded first, so a change made elsewhere after onCreate is picked up
        // before sending.
        loadUserData();
        str_SLNo=ETSLNo.getText().toString().trim();
        str_PrticpntID=ETPrticpntID.getText().toString().trim();
        str_PrtcpntName=ETPrtcpntName.getText().toString().trim();
        selectPrtcpntSex();
        str_PrtcpntDsgn=ETPrtcpntDsgn.getText().toString().trim();
        str_InstituteName=AutoTVIPName.getText().toString().trim();
        str_CampNo=ETCampNo.getText().toString().trim();
        str_MobileNo=ETMobileNo.getText().toString().trim();
        str_FacilityID=ETFacilityID.getText().toString().trim();
        str_EmailAddrss=ETEmailAddrss.getText().toString().trim();
        str_remarks=ETRemarks.getText().toString().trim();
        // Fixed at "1" for every submission; the user is identified separately by the username
        // key.
        str_EntryBy="1";

        // On failure nothing is sent and the first empty field shows its error and holds focus.
        if (validateInputs() ){
            EventDataInsert();
        }



    }

    private void displayLoader() {
        // Not cancelable, so the user cannot reach the form again until a Volley listener
        // dismisses it.
        pDialog = new ProgressDialog(EvntPrtcpntMngmntActivity.this);
        pDialog.setMessage("Data Inserting... Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

    }

    /**
     * Reloads the username and shows a toast; no record is changed.
     */
    public void btnUpdate (View view){
        loadUserData();
        Toast.makeText(getApplicationContext(),"Clicked on Update", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only shows a toast; the field contents are left as they are.
     */
    public void btnClear (View view){
        Toast.makeText(getApplicationContext(),"All Data Clear", Toast.LENGTH_SHORT).show();
    }

    public void btnPreview (View view){
        loadUserData();

    }

    /**
     * Builds a cancelable alert; builder.show() creates and displays the dialog itself.
     */
    public void showMessage(String title,String message){
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.create();
        builder.show();
    }

    /**
     * Reloads the username and shows a toast; nothing is removed.
     */
    public void btnDelete (View view){
        loadUserData();
        Toast.makeText(getApplicationContext(),"Clicked", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the current str_ values as one POST; the call returns at once and the outcome arrives
     * later on a listener.
     */
    private void EventDataInsert() {
        loadUserData();
        displayLoader();

        String url="https://api.example/insertEventData.php";

        JSONObject request = new JSONObject();
        // A JSONException here is only logged, and the request still goes out with whatever keys
        // were already added.
        try {
            request.put(KEY_USERNAME,username);
            request.put(KEY_ACTIVITY_NAME,activityName);
            request.put(KEY_SLNo, str_SLNo);
            request.put(KEY_PrticpntID, str_PrticpntID);
            request.put(KEY_PrtcpntName, str_PrtcpntName);
            request.put(KEY_PrtcpntSex, str_PrtcpntSex);
            request.put(KEY_PrtcpntDsgn, str_PrtcpntDsgn);
            request.put(KEY_InstituteName, str_InstituteName);
            request.put(KEY_FacilityID, str_FacilityID);
            request.put(KEY_CampNo, str_CampNo);
            request.put(KEY_MobileNo, str_MobileNo);
            request.put(KEY_EmailAddrss, str_EmailAddrss);
            request.put(KEY_EventType, str_EventType);
            request.put(KEY_EventTitle, str_EventTitle);
            request.put(KEY_EvntStartDte, str_EvntStartDte);
            request.put(KEY_EvntEndDte, str_EvntEndDte);
            request.put(KEY_EvntBatchNo, str_EvntBatchNo);
            request.put(KEY_VenueNme, str_VenueNme);
            request.put(KEY_remarks, str_remarks);
            request.put(KEY_EntryBy, str_EntryBy);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //JSON request for volley

        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                pDialog.dismiss();
                try {

                    // Status 0 and 1 each show the server message with their own prefix; any other
                    // value shows it as an error. A missing status or message key throws
                    // JSONException, which is logged with no toast, though the loader is already
                    // dismissed.
                    if (response.getInt(KEY_STATUS) == 0) {
                        Toast.makeText(getApplicationContext(), "Event Data : " + response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();

                    } else if (response.getInt(KEY_STATUS) == 1) {
                        Toast.makeText(getApplicationContext(), "KEY_STATUS-1 : " + response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Error Found 2 : " + response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs on a network or HTTP failure, or a reply that is not valid JSON; it closes
                // the loader so the form is usable again.
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Error Found: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Queued on the app-wide queue held by MySingleton, which runs the request off the main
        // thread and delivers the result to the listeners above.
        MySingleton.getInstance(EvntPrtcpntMngmntActivity.this).addToRequestQue(jr);

    }

    /**
     * Checks, in this order, SL No, name, designation, institute and camp number, stopping at the
     * first empty one; for example an empty SL No marks ETSLNo and returns false without checking
     * the rest. Participant ID, mobile number, facility ID, email and remarks are never checked.
     */
    private boolean validateInputs() {
        if (KEY_EMPTY.equals(str_SLNo)) {
            ETSLNo.setError("SL No cannot be empty");
            ETSLNo.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(str_PrtcpntName)) {
            ETPrtcpntName.setError("Participants Name cannot be empty");
            ETPrtcpntName.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(str_PrtcpntDsgn)) {
            ETPrtcpntDsgn.setError("Participants Designation cannot be empty");
            ETPrtcpntDsgn.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(str_InstituteName)) {
            AutoTVIPName.setError("Institute Name cannot be empty");
            AutoTVIPName.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(str_CampNo)) {
            ETCampNo.setError("Camp No cannot be empty");
            ETCampNo.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Adds the slide animation to every close that goes through finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
