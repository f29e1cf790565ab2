/*
 * Checks navigation from the dashboard and the chart menu: each button must start the expected
 * activity, and sign-out must end the session. It also checks that the passing-data experiment
 * validates its name field and builds a greeting. Every test signs in through home, so the
 * launcher redirects straight to the dashboard. openEach walks a table of button ids and screen
 * classes against one activity, and relies on next consuming each started intent, so every tap is
 * checked on its own.
 */
package com.lanvevo.beneficiary_management;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.BenMngmnt.DashBoardCMAMActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.TrainingParticipantActivity;
import com.lanvevo.beneficiary_management.Chart.BarChartActivity;
import com.lanvevo.beneficiary_management.Chart.BarChartTrnSumActivity;
import com.lanvevo.beneficiary_management.Chart.ChartMainActivity;
import com.lanvevo.beneficiary_management.Chart.ChartTagCloudActivity;
import com.lanvevo.beneficiary_management.Chart.Chart_All_Activity;
import com.lanvevo.beneficiary_management.Chart.LineChartActivity;
import com.lanvevo.beneficiary_management.Chart.ListViewMultiChartActivity;
import com.lanvevo.beneficiary_management.Chart.PieChartActivity;
import com.lanvevo.beneficiary_management.Chart.RadarChartTrnSumActivity;
import com.lanvevo.beneficiary_management.Experiment.ExperimentActivity;
import com.lanvevo.beneficiary_management.Experiment.PHP_mysql_sqlite.ShowDataActivity;
import com.lanvevo.beneficiary_management.Experiment.PassingData.FirstActivity;
import com.lanvevo.beneficiary_management.Experiment.PassingData.SecondActivity;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.SQLiteAssetsMainActivity;
import com.lanvevo.beneficiary_management.OJT_Management.OJTDashboardActivity;
import com.lanvevo.beneficiary_management.OJT_Management.OJTMngmntActivity;
import com.lanvevo.beneficiary_management.OJT_Management.OJTMonitoringActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.LoginActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.PreviewActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.RegisterActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;
import com.lanvevo.beneficiary_management.TableLayout.TableLayoutActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    /** Taps each (button id, screen class) of the table on from and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    private void openEach(Activity from, Object[][] buttons) {
        // Each row is an Object array holding an Integer id and a Class, which is why the casts
        // are unchecked; a row of any other shape fails with a ClassCastException.
        for (Object[] b : buttons) open(from, (Integer) b[0], (Class<? extends Activity>) b[1]);
    }

    @Test
    public void dashboardGreetsTheUserAndEachButtonOpensItsModule() throws Exception {
        DashboardActivity home = home();
        // The greeting uses the full name that home stored in the session.
        assertEquals("Welcome Demo User", ((TextView) home.findViewById(R.id.tvWelcomeUser)).getText().toString());
        // All of these buttons are tapped on the same dashboard; each screen is started and left
        // open while the next button is tapped.
        openEach(home, new Object[][]{{R.id.btnOJTMngmnt, OJTMngmntActivity.class},
                {R.id.btnOJTDashboard, OJTDashboardActivity.class}, {R.id.btnOJTMonitoring, OJTMonitoringActivity.class},
                {R.id.btnTrainingDashboard, DashBoardCMAMActivity.class},
                {R.id.btnTrainingParticipant, TrainingParticipantActivity.class},
                {R.id.btnParticipantTable, TableLayoutActivity.class}, {R.id.btnCharts, ChartMainActivity.class},
                {R.id.btnLocalDatabase, SQLiteAssetsMainActivity.class},
                {R.id.btnRegisterUser, RegisterActivity.class}, {R.id.btnUserList, PreviewActivity.class}});
    }

    @Test
    public void signOutReturnsToTheLoginScreenForGood() throws Exception {
        // The logout button must lead back to the login screen.
        open(home(), R.id.btnLogout, LoginActivity.class);
        // Logging out must clear the stored session, not just leave the dashboard.
        assertFalse(new SessionHandler(app).isLoggedIn());
        Activity again = launch();
        assertTrue(again instanceof LoginActivity);
        // A fresh launch must stay on the login screen: with no session it starts no further
        // activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void chartAndExperimentButtonsOpenTheirScreens() throws Exception {
        ChartMainActivity charts = open(home(), R.id.btnCharts, ChartMainActivity.class);
        openEach(charts, new Object[][]{{R.id.btnChartAll, Chart_All_Activity.class},
                {R.id.btnAnyChart, ChartTagCloudActivity.class}, {R.id.btnBarChart2, RadarChartTrnSumActivity.class},
                {R.id.btnBarChart, BarChartActivity.class}, {R.id.btnBarChartTrnSum, BarChartTrnSumActivity.class},
                {R.id.btnLineChart, LineChartActivity.class}, {R.id.btnPieChart, PieChartActivity.class},
                {R.id.btnHomepage, DashboardActivity.class}});
        // The experiment menu is opened from the chart menu, and its three buttons are checked the
        // same way.
        openEach(open(charts, R.id.btnExperiment, ExperimentActivity.class), new Object[][]{
                {R.id.btnPassingData, FirstActivity.class}, {R.id.btnShowData, ShowDataActivity.class},
                {R.id.btnMultiChartList, ListViewMultiChartActivity.class}});
    }

    @Test
    public void passingDataRefusesAnEmptyNameAndGreetsByAgeGroup() throws Exception {
        ChartMainActivity charts = open(home(), R.id.btnCharts, ChartMainActivity.class);
        FirstActivity first = open(open(charts, R.id.btnExperiment, ExperimentActivity.class), R.id.btnPassingData, FirstActivity.class);
        // Submitting with an empty name must show the error toast and start nothing.
        first.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Name Cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        ((EditText) first.findViewById(R.id.editTxtName)).setText("Ana");
        ((Spinner) first.findViewById(R.id.ageGroupSpinner)).setSelection(2);
        settle();
        SecondActivity second = open(first, R.id.btnSubmit, SecondActivity.class);
        // The third age group produces the greeting about old memories that follows the typed
        // name.
        assertEquals("Hi, Ana Celebrate your life with old memories!",
                ((TextView) second.findViewById(R.id.displayMsg)).getText().toString());
    }
}
