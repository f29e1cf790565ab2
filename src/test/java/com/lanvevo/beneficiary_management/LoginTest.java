/*
 * Checks the login screen end to end against the backend: online and offline sign-in, field
 * validation, remembered credentials, password reset, the rules menu and session reuse. It also
 * covers the Sync button, which copies server tables into the device store and uploads unsynced
 * OJT visits. signIn types a username and a password and taps Login, either on a fresh launch or
 * on a screen that is already open, so later steps can follow on it. Offline cases switch off the
 * network first. unsyncedVisit seeds a visit that only the device holds, so Sync finds it waiting.
 */
package com.lanvevo.beneficiary_management;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.RemoteMySQL.LoginActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.SessionHandler;
import com.lanvevo.beneficiary_management.Rules.RulesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity signIn(String username, String password) throws Exception {
        // Launches a fresh login screen and signs in on it.
        return signIn((LoginActivity) launch(), username, password);
    }

    private LoginActivity signIn(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** An OJT visit kept on the device only (sync_status 1), as the OJT screen stores it offline. */
    private void unsyncedVisit(String facilityId, String visitDate, String visitBy) {
        // The visit is written straight into the device store without going through any screen.
        DatabaseAccess.getInstance(app).insertOJT_data("OTP", "OTP", "Under Supervision", "ACF", "Camp-01", facilityId, visitDate,
                "General OJT", visitBy, "", "", "", "", "", "", "", "app", "", "", "", "1", "1", "2", "1", "");
    }

    @Test
    public void launcherIsTheLoginScreen() throws Exception {
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
        assertNotNull(screen.findViewById(R.id.etLoginUsername));
    }

    @Test
    public void onlineSignInOpensTheDashboard() throws Exception {
        LoginActivity login = signIn("demo_user", "demo123");
        // A successful online sign-in is reported by a toast ending with the user's full name.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("with Demo User"));
        // The session must hold the full name that the server returned.
        assertEquals("Demo User", new SessionHandler(app).getUserDetails().getFullName());
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        signIn("demo_user", "wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Sign in Failed:"));
        settle();
        // Issue 6.1: no loader stays over the login screen once the requests have answered.
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        for (Dialog loader : ShadowDialog.getShownDialogs()) assertFalse(loader.isShowing());
    }

    @Test
    public void onlyAnAcceptedSignInFetchesTheUsersForOfflineSignIn() throws Exception {
        LoginActivity login = signIn("demo_user", "wrong");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Sign in Failed:"));
        settle();
        // A refused sign-in must not fetch users, so the local user table stays empty.
        assertEquals("0;", local("SELECT count(*) FROM employee_data"));
        signIn(login, "demo_user", "demo123");
        // After an accepted sign-in, the user's row reaches the device store in the background.
        await(() -> !local("SELECT 1 FROM employee_data WHERE username = 'demo_user'").isEmpty());
        offline();
        signIn(login, "demo_user", "demo123");
        // With the network gone, the same credentials now succeed against the copied row.
        assertEquals("Offline Sign in with Demo User", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ojtSyncMarksAVisitSyncedOnlyWhenTheServerSavedIt() throws Exception {
        unsyncedVisit("ACF-OTP-01", "2017-09-14", "Rahim Uddin"); // the server holds this visit already and refuses it
        // A visitor name built from nanoTime makes this visit new to the server, so the server
        // accepts it.
        unsyncedVisit("ACF-OTP-02", "2020-05-06", "STO " + System.nanoTime());
        launch().findViewById(R.id.btnSyncRegData).performClick();
        String sql = "SELECT sync_status FROM ojt_mng_tbl WHERE idno <= 2 ORDER BY idno";
        // Right after the tap both visits are still unsynced; the reply must then turn the second
        // to 0 and leave the refused first at 1.
        assertEquals("1;1;", local(sql));
        awaitEquals("1;0;", () -> local(sql));
    }

    @Test
    public void ojtSyncKeepsTheLocalVisitsWhileOneIsNotSaved() throws Exception {
        unsyncedVisit("ACF-OTP-01", "2017-09-14", "Rahim Uddin"); // the server holds this visit already and refuses it
        LoginActivity login = (LoginActivity) launch();
        login.findViewById(R.id.btnSyncRegData).performClick();
        await(() -> !text(login, R.id.tvShowLocallySaveData).isEmpty());
        // With a refused visit pending, Sync leaves the local visit table as it was: one row,
        // still unsynced, and no server visits copied in.
        assertEquals("1|1;", local("SELECT idno, sync_status FROM ojt_mng_tbl"));
    }

    @Test
    public void onlineSignInWithAnUnsyncedVisitOpensTheDashboard() throws Exception {
        // An unsynced visit that the server accepts must not stop the online sign-in from
        // succeeding.
        unsyncedVisit("ACF-OTP-02", "2020-05-07", "STO " + System.nanoTime());
        signIn("demo_user", "demo123");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("with Demo User"));
    }

    @Test
    public void emptyFieldsShowTheFieldsError() throws Exception {
        LoginActivity login = signIn("", "demo123");
        // Empty fields are reported as errors on the field itself, and no activity starts.
        assertEquals("Username cannot be empty", String.valueOf(((EditText) login.findViewById(R.id.etLoginUsername)).getError()));
        signIn(login, "demo_user", "");
        assertEquals("Password cannot be empty", String.valueOf(((EditText) login.findViewById(R.id.etLoginPassword)).getError()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineSignInChecksTheSyncedUsers() throws Exception {
        // Sync copies the server's users first, so the offline checks below run against the
        // device's copy.
        LoginActivity login = sync();
        offline();
        // A wrong password is refused offline with a plain failure toast, and nothing is started.
        signIn(login, "rahim", "wrong");
        assertEquals("Sign in Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        signIn(login, "rahim", "rahim123");
        assertEquals("Offline Sign in with Rahim Uddin", ShadowToast.getTextOfLatestToast());
        next(login, DashboardActivity.class);
        // Offline sign-in also stores the session, with the full name from the synced row.
        assertEquals("Rahim Uddin", new SessionHandler(app).getUserDetails().getFullName());
    }

    @Test
    public void syncFillsTheLocalStoreWithTheServersRows() throws Exception {
        sync();
        assertEquals("demo_user|Demo User|1;rahim|Rahim Uddin|2;karima|Karima Begum|2;",
                local("SELECT username, name, user_level FROM employee_data ORDER BY rowid LIMIT 3"));
        assertEquals("ACF-OTP-01;ACF-OTP-02;ACF-TSFP-01;ACF-OTP-09;SCI-OTP-01;SCI-TSFP-01;SCI-TSFP-02;",
                local("SELECT FacilityID FROM otplistt ORDER BY rowid"));
        // Other tests may add visits and participants on the server: the seed's rows come first.
        assertEquals("2017-09-14;2018-03-22;2018-11-08;2019-04-17;2019-09-10;2019-11-20;2019-12-03;2019-12-10;"
                + "2019-12-18;2019-12-22;2020-01-15;2020-02-12;", local("SELECT visitDate FROM ojt_mng_tbl ORDER BY idno LIMIT 12"));
        // Every visit copied from the server is stored as synced, with status 0.
        assertEquals("0;", local("SELECT count(*) FROM ojt_mng_tbl WHERE sync_status <> 0"));
        // Participant rows keep the server's order, so employee ids repeat across trainings.
        assertEquals("1001|CMAM Basic Training;1002|CMAM Basic Training;1003|CMAM Basic Training;1004|CMAM Basic Training;"
                        + "1005|IYCF Counselling;1001|IYCF Counselling;1006|IYCF Counselling;"
                        + "1002|CMAM Refresher;1004|CMAM Refresher;1003|CMAM Refresher;",
                local("SELECT EmplID, EventTitle FROM prtcpntt ORDER BY idno LIMIT 10"));
    }

    @Test
    public void credentialsAreNotRememberedUnlessSaveIsTicked() throws Exception {
        offline();
        signIn("nobody", "secret1");
        assertEquals("Sign in Failed", ShadowToast.getTextOfLatestToast());
        LoginActivity again = (LoginActivity) launch();
        // Both fields of a new login screen are empty, so the joined text is just the separator.
        assertEquals("|", text(again, R.id.etLoginUsername) + "|" + text(again, R.id.etLoginPassword));
    }

    @Test
    public void credentialsAreRememberedAndThePasswordCanBeShown() throws Exception {
        offline();
        LoginActivity login = (LoginActivity) launch();
        ((CheckBox) login.findViewById(R.id.chkSaveDataLocally)).setChecked(true);
        // With the save box ticked, a sign-in attempt is enough to keep the typed credentials,
        // even when the attempt fails.
        signIn(login, "nobody", "secret1");
        assertEquals("Sign in Failed", ShadowToast.getTextOfLatestToast());
        LoginActivity again = (LoginActivity) launch();
        assertEquals("nobody", text(again, R.id.etLoginUsername));
        EditText password = again.findViewById(R.id.etLoginPassword);
        assertEquals("secret1", password.getText().toString());
        CheckBox show = again.findViewById(R.id.chkShowPassword);
        show.setChecked(true);
        // Ticking show-password swaps in a transformation that leaves the text visible, and
        // unticking it masks the text again.
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void passwordResetNeedsAUsernameThenOffersAMailChooser() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        login.findViewById(R.id.btnPWReset).performClick();
        // The reset button needs a username first and starts nothing without one.
        assertEquals("Username Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("demo_user");
        login.findViewById(R.id.btnPWReset).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // With a username it opens a chooser that wraps a send intent, so the user picks a mail
        // app.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void menuOpensTheRules() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        // The rules screen is reached through the options menu.
        shadowOf(login).clickMenuItem(R.id.userManualMenu);
        next(login, RulesActivity.class);
    }

    @Test
    public void sessionSurvivesANewLaunchAndTheProfileShowsTheUser() throws Exception {
        LoginActivity login = signIn("karima", "karima123");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(" with Karima Begum"));
        next(login, DashboardActivity.class);
        LoginActivity again = (LoginActivity) launch();
        // The stored session makes a second launch skip the form and go straight to the dashboard.
        next(again, DashboardActivity.class);
        ProfileActivity profile = open(again, R.id.btnProfile, ProfileActivity.class);
        // The profile labels show the session's username and full name.
        assertEquals("Username: karima", text(profile, R.id.tvProfileUsername));
        assertEquals("Full Name: Karima Begum", text(profile, R.id.tvProfileFullName));
    }
}
