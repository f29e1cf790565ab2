/*
 * Form for creating, updating and deleting a user record, prefilled from the extras
 * PreviewActivity sends when a row is tapped. onCreate binds eight EditTexts and copies the extras
 * into them. The repeat-password box is filled from the same password extra. Each button handler
 * reads the current field text and hands an operation name, followed by positional values, to a
 * new BackgroundTask, so the argument order decides which value the task treats as which field.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvevo.beneficiary_management.DashboardActivity;
import com.lanvevo.beneficiary_management.R;

public class Register2Activity extends DashboardActivity {

    /**
     * ETId carries the record id that update and delete send, and ETPasswordRepeat exists only for
     * the check in btnSubmit.
     */
    EditText ETName, ETSurName, ETId, ETPassword, ETUserName, ETAge, ETRemarks, ETPasswordRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register2);

        ETId = findViewById(R.id.txtid);
        ETName = findViewById(R.id.txtName);
        ETSurName = findViewById(R.id.txtSurname);
        ETAge = findViewById(R.id.txtAge);
        ETUserName = findViewById(R.id.txtUserName);
        ETPassword = findViewById(R.id.txtPassword);
        ETPasswordRepeat = findViewById(R.id.txtPasswordRepeat);
        ETRemarks = findViewById(R.id.txtRemarks);

        // getting values from previous intent
        Intent intent = getIntent();

        // Opened without extras, each getStringExtra returns null, and setText(null) leaves that
        // field empty.
        String str_id = intent.getStringExtra("str_Id");
        String str_name = intent.getStringExtra("str_name");
        String str_surname = intent.getStringExtra("str_surname");
        String str_age = intent.getStringExtra("str_age");
        String str_username = intent.getStringExtra("str_username");
        String str_password = intent.getStringExtra("str_password");
        String str_remarks = intent.getStringExtra("str_remarks");


        //setting text to views
        ETId.setText(str_id);
        ETName.setText(str_name);
        ETSurName.setText(str_surname);
        ETAge.setText(str_age);
        ETUserName.setText(str_username);
        ETPassword.setText(str_password);
        // Filling the repeat box with the stored password lets btnSubmit's match check pass when
        // the password is left unchanged.
        ETPasswordRepeat.setText(str_password);
        ETRemarks.setText(str_remarks);

    }

    // Register a new record
    public void btnSubmit(View view){
            // Submit trims every value, while btnUpdate sends the text exactly as typed.
            String str_name = ETName.getText().toString().trim();
            String str_surname = ETSurName.getText().toString().trim();
            String str_age = ETAge.getText().toString().trim();
            String str_username = ETUserName.getText().toString().trim();
            String str_password = ETPassword.getText().toString().trim();
            String str_passwordRepeat = ETPasswordRepeat.getText().toString().trim();
            String str_remarks = ETRemarks.getText().toString().trim();
            // The comparison runs on trimmed text, so "abc " and "abc" count as matching.
            if (str_password.equals(str_passwordRepeat)) {
                String method = "register";
                // An AsyncTask instance can be executed only once, so each click creates a fresh
                // task.
                BackgroundTask backgroundTask = new BackgroundTask(this);
                // Register sends no id; the order is method, name, surname, age, username,
                // password, remarks.
                backgroundTask.execute(method, str_name, str_surname, str_age, str_username, str_password, str_remarks);
            } else {
                Toast.makeText(getApplicationContext(), "Password is not Matched", Toast.LENGTH_SHORT).show();
            }
    }

    // Updating an existing record
    public void btnUpdate(View view){
        // Update neither trims the values nor checks the repeat-password box.
        String str_id = ETId.getText().toString();
        String str_name = ETName.getText().toString();
        String str_surname = ETSurName.getText().toString();
        String str_age = ETAge.getText().toString();
        String str_username = ETUserName.getText().toString();
        String str_password = ETPassword.getText().toString();
        String str_remarks = ETRemarks.getText().toString();

        String method = "update";
        BackgroundTask backgroundTask = new BackgroundTask(this);
        // Unlike register, the id goes second, ahead of the other fields.
        backgroundTask.execute(method, str_id, str_name, str_surname, str_age, str_username, str_password, str_remarks);

    }


    // clearing TextField
    public void btnClear(View view){
        // Every field is cleared, including the id, so a later update or delete sends an empty id.
        ETId.setText("");
        ETName.setText("");
        ETSurName.setText("");
        ETAge.setText("");
        ETUserName.setText("");
        ETPassword.setText("");
        ETPasswordRepeat.setText("");
        ETRemarks.setText("");
    }




    // Previewing records
    public void btnPreview(View view){
        // Opens the list on top of this screen, which stays on the back stack.
        startActivity(new Intent(getApplicationContext(), PreviewActivity.class));
    }


    //Deleting an existing record
    public void btnDelete(View view){
        String str_id = ETId.getText().toString();

        String method = "delete";
        BackgroundTask backgroundTask = new BackgroundTask(this);
        // Only the id is sent, exactly as typed, even when it is empty.
        backgroundTask.execute(method, str_id);

    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with the slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
