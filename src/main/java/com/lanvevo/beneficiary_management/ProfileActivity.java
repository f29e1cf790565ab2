/*
 * Shows the username and full name of the user held by the session, read once when the screen is
 * created.
 */
package com.lanvevo.beneficiary_management;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;
import com.lanvevo.beneficiary_management.RemoteMySQL.User;

public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // A new SessionHandler is made just for this read; no reference to it is kept after
        // onCreate.
        User user = new SessionHandler(getApplicationContext()).getUserDetails();
        TextView tvProfileUsername = (TextView) findViewById(R.id.tvProfileUsername);
        TextView tvProfileFullName = (TextView) findViewById(R.id.tvProfileFullName);
        tvProfileUsername.setText("Username: " + user.getUsername());
        tvProfileFullName.setText("Full Name: " + user.getFullName());
    }
}
