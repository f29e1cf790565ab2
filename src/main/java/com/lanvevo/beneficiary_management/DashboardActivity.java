/*
 * Main menu shown after login: it greets the session user and opens each feature screen through
 * its own handler. Every handler builds an explicit intent for one target activity and starts it
 * on top, so the dashboard stays underneath. Logout goes through the LogoutListener callback,
 * which clears the session and replaces this screen with the login screen.
 */
package com.lanvevo.beneficiary_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.BenMngmnt.DashBoardCMAMActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.TrainingParticipantActivity;
import com.lanvevo.beneficiary_management.Chart.ChartMainActivity;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.SQLiteAssetsMainActivity;
import com.lanvevo.beneficiary_management.OJT_Management.OJTDashboardActivity;
import com.lanvevo.beneficiary_management.OJT_Management.OJTMngmntActivity;
import com.lanvevo.beneficiary_management.OJT_Management.OJTMonitoringActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.LoginActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.LogoutListener;
import com.lanvevo.beneficiary_management.RemoteMySQL.PreviewActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.RegisterActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;
import com.lanvevo.beneficiary_management.TableLayout.TableLayoutActivity;

public class DashboardActivity extends BaseActivity implements LogoutListener {
    /**
     * Created once in onCreate and kept for the logout path, which needs the same handler to end
     * the session.
     */
    private SessionHandler session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        session = new SessionHandler(getApplicationContext());
        TextView tvWelcomeUser = (TextView) findViewById(R.id.tvWelcomeUser);
        // The greeting comes from the user details the session holds when the screen is created
        // and is not refreshed later.
        tvWelcomeUser.setText("Welcome " + session.getUserDetails().getFullName());
    }

    public void btnOJTMngmnt(View view) {
        Intent intent = new Intent(getApplicationContext(), OJTMngmntActivity.class);
        startActivity(intent);
    }

    public void btnOJTDashboard(View view) {
        Intent intent = new Intent(getApplicationContext(), OJTDashboardActivity.class);
        startActivity(intent);
    }

    public void btnOJTMonitoring(View view) {
        Intent intent = new Intent(getApplicationContext(), OJTMonitoringActivity.class);
        startActivity(intent);
    }

    public void btnTrainingDashboard(View view) {
        Intent intent = new Intent(getApplicationContext(), DashBoardCMAMActivity.class);
        startActivity(intent);
    }

    public void btnTrainingParticipant(View view) {
        Intent intent = new Intent(getApplicationContext(), TrainingParticipantActivity.class);
        startActivity(intent);
    }

    public void btnParticipantTable(View view) {
        Intent intent = new Intent(getApplicationContext(), TableLayoutActivity.class);
        startActivity(intent);
    }

    public void btnCharts(View view) {
        Intent intent = new Intent(getApplicationContext(), ChartMainActivity.class);
        startActivity(intent);
    }

    public void btnLocalDatabase(View view) {
        Intent intent = new Intent(getApplicationContext(), SQLiteAssetsMainActivity.class);
        startActivity(intent);
    }

    public void btnRegisterUser(View view) {
        Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
        startActivity(intent);
    }

    public void btnUserList(View view) {
        Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
        startActivity(intent);
    }

    /**
     * Routes the button through onSessionLogout so the button and any LogoutListener caller share
     * one logout path.
     */
    public void btnLogout(View view) {
        onSessionLogout();
    }

    @Override
    public void onSessionLogout() {
        // The session is cleared before the login screen starts, so that screen sees no logged-in
        // user; finish then drops the dashboard from the back stack so Back cannot return to it.
        session.logoutUser();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
