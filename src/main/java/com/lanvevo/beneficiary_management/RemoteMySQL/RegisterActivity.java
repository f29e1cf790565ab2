/*
 * Sign-up screen that collects account details, checks the required fields and the password match,
 * and posts everything as a JSON object to a remote register endpoint through Volley. onCreate
 * creates the session handler, binds the fields, reads the logged username from shared preferences
 * and wires the buttons. The register click copies the field text into instance fields, runs
 * validateInputs, then registerUser. registerUser shows a blocking progress dialog and sends the
 * body. A status 0 reply logs the new user into the session and opens the dashboard, status 1
 * flags the username as taken, and the response and error callbacks both dismiss the dialog.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.DashboardActivity;
import com.lanvevo.beneficiary_management.R;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    // Creating constants for Json Keywords
    private static final String KEY_MESSAGE = "message";
    /**
     * The reply's status decides the outcome in registerUser: 0 means registered, 1 means the
     * username is taken, and any other value shows the message text as an error.
     */
    private static final String KEY_STATUS = "status";


    // Values read from the text fields
    private String str_name, str_position, str_section, str_project, str_org_name, str_username, str_password, str_confirmPassword, str_mobileno, str_email, str_remarks, str_username_logged;
    // Creating variables for match keywords
    private static final String KEY_NAME = "name";
    /**
     * These constants are the field names registerUser writes into the JSON request body.
     */
    private static final String KEY_POSITION = "position";
    private static final String KEY_SECTION = "section";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_ORGNAME = "org_name";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_MOBILENO = "mobileno";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_REMARKS = "remarks";
    private static final String KEY_USERNAME_LOGGED = "username_logged";

    /**
     * validateInputs compares trimmed text against this, so whitespace-only input such as "   "
     * trims down and counts as empty.
     */
    private static final String KEY_EMPTY = "";

    // Creating Textfields for registration
    private EditText etName, etPosition, etSection, etProject, etOrg_name, etUsername, etPassword, etConfirmPassword, etMobileno, etEmail, etRemarks;

    // Session handler
    private SessionHandler session;

    // ProgressDialog for view loading progress
    private ProgressDialog pDialog;

    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calling of Session Handler
        session = new SessionHandler(getApplicationContext());

        setContentView(R.layout.activity_register);

        // Initializing TextFields
        etName = findViewById(R.id.etName);
        etPosition = findViewById(R.id.etPosition);
        etSection = findViewById(R.id.etSection);
        etProject = findViewById(R.id.etProject);
        etOrg_name = findViewById(R.id.etOrg_name);
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        etMobileno = findViewById(R.id.etMobileno);
        etEmail = findViewById(R.id.etEmail);
        etRemarks = findViewById(R.id.etRemarks);

        // btnRegisterLogin switches to LoginActivity and finishes this screen, so Back does not
        // return to the form.
        Button btnLogin = findViewById(R.id.btnRegisterLogin);
        Button btnRegister = findViewById(R.id.btnRegister);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                RegisterActivity.this.startActivity(intent);
                finish();
            }
        });


        // Reads the logged username before the toast uses it; an empty string is shown when none
        // is stored.
        loadUserData();
        Toast.makeText(getApplicationContext(),"Logged User: "+str_username_logged,Toast.LENGTH_LONG).show();

        // Execute when user click on Sign Up button
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read again on every click, so the body carries the username stored at send time,
                // not the one from onCreate.
                loadUserData();

                // get values from EditText fields
                str_name = etName.getText().toString().trim();
                str_position = etPosition.getText().toString().trim();
                // Section, project, org name and username are lowercased as well as trimmed, so
                // "Admin " is sent as "admin". Name, position, password, mobile number, email and
                // remarks keep their case.
                str_section = etSection.getText().toString().toLowerCase().trim();
                str_project = etProject.getText().toString().toLowerCase().trim();
                str_org_name = etOrg_name.getText().toString().toLowerCase().trim();
                str_username = etUsername.getText().toString().toLowerCase().trim();
                // Both password fields are trimmed, so leading and trailing spaces never become
                // part of the password.
                str_password = etPassword.getText().toString().trim();
                str_confirmPassword = etConfirmPassword.getText().toString().trim();
                str_mobileno = etMobileno.getText().toString().trim();
                str_email = etEmail.getText().toString().trim();
                str_remarks = etRemarks.getText().toString().trim();

                Toast.makeText(getApplicationContext(),"Logged User: "+str_username_logged,Toast.LENGTH_LONG).show();

                // Checking for Empty Fields
                if (validateInputs()) {
                    // Reached only when every required check passes; otherwise the first failing
                    // field already shows its error.
                    registerUser(); // call the function if all parameter is filled
                }
            }
        });
    }

    public void loadUserData(){
        // Reads the "sharedPrefs" file in private mode and falls back to an empty string when
        // "userName" was never saved.
        SharedPreferences pref= getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        str_username_logged=pref.getString("userName","");

    }

    //Display Progress bar while registering
    private void displayLoader(){
        // A new dialog replaces the pDialog field on each call, and because it cannot be cancelled
        // it stays up until one of the Volley callbacks dismisses it.
        pDialog = new ProgressDialog(RegisterActivity.this);
        pDialog.setMessage("Signing Up.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    // Intent for DashBoard Activity
    private void loadDashboard(){
        // finish() after startActivity removes this form from the back stack, and the finish
        // override adds the slide animation.
        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(i);
        finish();
    }

    //Implementing "Volley" to register
    private void registerUser(){

        // The dialog must be shown before the request is queued, because both callbacks dismiss
        // it.
        displayLoader(); // Display loading while registering

        // If a put throws, the stack trace is printed and the partly filled body is still sent.
        JSONObject request = new JSONObject();
        try{
            //Populating request parameters
            request.put(KEY_NAME, str_name);
            request.put(KEY_SECTION, str_section);
            request.put(KEY_POSITION, str_position);
            request.put(KEY_PROJECT, str_project);
            request.put(KEY_ORGNAME, str_org_name);
            request.put(KEY_USERNAME, str_username);
            request.put(KEY_PASSWORD, str_password);
            request.put(KEY_MOBILENO, str_mobileno);
            request.put(KEY_EMAIL, str_email);
            request.put(KEY_REMARKS, str_remarks);
            // Sent as an empty string when no logged username is stored.
            request.put(KEY_USERNAME_LOGGED, str_username_logged);

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        // POST with the JSON object as the body; Volley runs the callbacks on the main thread, so
        // they can update views and start activities.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://www.beneficiary-portal.example/register.php",
                request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss(); // Dismiss the progress dialog when server responds
                        try{
                            // getInt throws if "status" is missing, and the catch then only prints
                            // the trace after the dialog has already closed, so the user sees
                            // nothing.
                            if (response.getInt(KEY_STATUS) == 0) {
                                // On success the new username and name are stored through the
                                // session handler before the dashboard opens.
                                Toast.makeText(getApplicationContext(), "Registration: "+response.getString(KEY_MESSAGE),Toast.LENGTH_LONG).show();
                                // Launch Dashboard
                                session.loginUser(str_username, str_name);
                                loadDashboard();

                            } else if (response.getInt(KEY_STATUS) == 1) {
                                // A taken username marks the username field and moves focus there,
                                // keeping the form open for another try.
                                etUsername.setError("Username already taken!");
                                etUsername.requestFocus();
                            } else {
                                // Any other status shows the server's message and keeps the form
                                // open.
                                Toast.makeText(getApplicationContext(),
                                        "Error Found:\n\n"+response.getString(KEY_MESSAGE), Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers network and HTTP failures; if getMessage() returns null, string
                        // concatenation shows the word "null".
                        pDialog.dismiss(); // Dismiss the progress dialog when error occured
                        Toast.makeText(getApplicationContext(), "Error Found2: "+error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Access the RequestQueue through singleton class.
        MySingleton.getInstance(this).addToRequestQue(jsonObjectRequest);
    }


    // Check for any empty fields on Sign Up Form
    private boolean validateInputs() {
        // The checks run in this order: name, username, password, confirm, match, email, position,
        // project, org name. The first failure sets that field's error, moves focus to it and
        // returns false, so only one error shows at a time. Section, mobile number and remarks are
        // optional.
        if (KEY_EMPTY.equals(str_name)) {
            etName.setError("Full Name cannot be empty");
            etName.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(str_username)) {
            etUsername.setError("Username cannot be empty");
            etUsername.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(str_password)) {
            etPassword.setError("Password cannot be empty");
            etPassword.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(str_confirmPassword)) {
            etConfirmPassword.setError("Confirm Password cannot be empty");
            etConfirmPassword.requestFocus();
            return false;
        }

        // Both values are already trimmed, so a difference only in surrounding spaces still counts
        // as a match.
        if(!str_password.equals(str_confirmPassword)){
            etConfirmPassword.setError("Password and Confirm Password does not match");
            etConfirmPassword.requestFocus();
            return false;
        }

        if (KEY_EMPTY.equals(str_email)) {
            etEmail.setError("Email Address cannot be empty");
            etEmail.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(str_position)) {
            etPosition.setError("Designation cannot be empty");
            etPosition.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(str_project)) {
            etProject.setError("Project cannot be empty");
            etProject.requestFocus();
            return false;
        }
        if (KEY_EMPTY.equals(str_org_name)) {
            etOrg_name.setError("Organization Name cannot be empty");
            etOrg_name.requestFocus();
            return false;
        }
        // Every required field is filled and the passwords agree.
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Gives this screen the same slide exit that loadDashboard and the login button trigger
        // through finish().
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
