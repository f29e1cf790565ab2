/*
 * Drives the user screens end to end against the server: registration, the user list, the record
 * form opened from a row, and list search. Each test starts from the home dashboard, clicks views
 * by id and waits for server replies before asserting on field errors, toasts or rows. Helpers
 * read EditTexts, join a form's texts into one string, collect the rows and tap a row to open the
 * record form. Usernames carry a System.nanoTime suffix so reruns don't clash on the server.
 */
package com.lanvevo.beneficiary_management;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.RemoteMySQL.PreviewActivity;
import com.lanvevo.beneficiary_management.RemoteMySQL.Register2Activity;
import com.lanvevo.beneficiary_management.RemoteMySQL.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserTest extends AppTest {

    private static final int[] REG2_FIELDS = {R.id.txtName, R.id.txtSurname, R.id.txtAge, R.id.txtUserName, R.id.txtPassword, R.id.txtRemarks};

    private static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    /**
     * Each value, empty or not, is followed by '|', so two fields holding "a" and "" give "a||",
     * and eight empty fields give "||||||||".
     */
    private static String fields(Activity screen, int... ids) {
        StringBuilder values = new StringBuilder();
        for (int id : ids) values.append(field(screen, id).getText()).append('|');
        return values.toString();
    }

    /** The user list's rows once the server has answered. */
    private static List<String> rows(PreviewActivity list) throws Exception {
        ListView lv = list.findViewById(R.id.myList);
        await(() -> lv.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) rows.add((String) lv.getAdapter().getItem(i));
        return rows;
    }

    private Register2Activity tapRow(PreviewActivity list, int position) {
        ((ListView) list.findViewById(R.id.myList)).performItemClick(null, position, 0);
        return next(list, Register2Activity.class);
    }

    @Test
    public void registrationValidatesInOrderAndRefusesATakenUsername() throws Exception {
        // etConfirmPassword appears twice because the form checks it twice: first for being empty,
        // then for matching the password.
        int[] ids = {R.id.etName, R.id.etUsername, R.id.etPassword, R.id.etConfirmPassword, R.id.etConfirmPassword,
                R.id.etEmail, R.id.etPosition, R.id.etProject, R.id.etOrg_name};
        String[] errors = {"Full Name cannot be empty", "Username cannot be empty", "Password cannot be empty",
                "Confirm Password cannot be empty", "Password and Confirm Password does not match",
                "Email Address cannot be empty", "Designation cannot be empty", "Project cannot be empty",
                "Organization Name cannot be empty"};
        // The nanoTime suffix gives a username the server has not seen yet.
        String[] values = {"New Person", "user" + System.nanoTime(), "pw1", "pw2", "pw1", "new@mail.example", "Officer", "CMAM", "CARE"};
        RegisterActivity register = open(home(), R.id.btnRegisterUser, RegisterActivity.class);
        // Each pass clicks Register with only the first i fields filled, expects the error on
        // field i, then fills it; at i = 4 the confirm field still holds "pw2" against "pw1", so
        // the mismatch message is expected.
        for (int i = 0; i < ids.length; i++) {
            register.findViewById(R.id.btnRegister).performClick();
            assertEquals(errors[i], String.valueOf(field(register, ids[i]).getError()));
            field(register, ids[i]).setText(values[i]);
        }
        register.findViewById(R.id.btnRegister).performClick();
        // Registration goes to the server, so the test waits for its reply toast before expecting
        // the dashboard.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Registration: "));
        DashboardActivity home = next(register, DashboardActivity.class);
        assertEquals("Welcome New Person", ((TextView) home.findViewById(R.id.tvWelcomeUser)).getText().toString());

        RegisterActivity again = open(home, R.id.btnRegisterUser, RegisterActivity.class);
        // Filling in ids order writes the confirm field twice, ending with "pw1", so every local
        // check passes and only the server can refuse the repeated username.
        for (int i = 0; i < ids.length; i++) field(again, ids[i]).setText(values[i]);
        again.findViewById(R.id.btnRegister).performClick();
        await(() -> "Username already taken!".equals(String.valueOf(field(again, R.id.etUsername).getError())));
    }

    @Test
    public void userListOpensAUserAndEachRecordActionShowsTheServersMessage() throws Exception {
        PreviewActivity list = open(home(), R.id.btnUserList, PreviewActivity.class);
        // containsAll ignores order and any further users, so only these three need to exist.
        assertTrue(rows(list).containsAll(Arrays.asList("Full Name: Demo User\nUser Name: demo_user",
                "Full Name: Rahim Uddin\nUser Name: rahim", "Full Name: Karima Begum\nUser Name: karima")));
        // Row 0 is expected to be Demo User, so this relies on the server listing that user first.
        Register2Activity record = tapRow(list, 0);
        assertEquals("Demo User|User|35|demo_user|demo123|Sample user|", fields(record, REG2_FIELDS));

        String username = "copy" + System.nanoTime();
        field(record, R.id.txtUserName).setText(username);
        record.findViewById(R.id.btnSubmit).performClick();
        awaitToast("User registered");

        PreviewActivity again = open(record, R.id.btnPreview, PreviewActivity.class);
        // The copy is found by its row text rather than by position, since the list also holds
        // other users.
        Register2Activity mine = tapRow(again, rows(again).indexOf("Full Name: Demo User\nUser Name: " + username));
        assertEquals("Demo User|User|35|" + username + "|demo123|Sample user|", fields(mine, REG2_FIELDS));
        field(mine, R.id.txtName).setText("Renamed User");
        mine.findViewById(R.id.btnUpdate).performClick();
        awaitToast("User updated");
        mine.findViewById(R.id.btnDelete).performClick();
        awaitToast("User deleted");
        mine.findViewById(R.id.btnClear).performClick();
        // Clear empties all eight fields, including the id and the repeated password that
        // REG2_FIELDS leaves out.
        assertEquals("||||||||", fields(mine, R.id.txtid, R.id.txtName, R.id.txtSurname, R.id.txtAge, R.id.txtUserName,
                R.id.txtPassword, R.id.txtPasswordRepeat, R.id.txtRemarks));
    }

    @Test
    public void differingPasswordsAreRefusedWithoutShowingThem() throws Exception {
        PreviewActivity list = open(home(), R.id.btnUserList, PreviewActivity.class);
        // Called only for its wait, so the row tap happens after the list has loaded.
        rows(list);
        Register2Activity record = tapRow(list, 0);
        field(record, R.id.txtPassword).setText("pw1");
        field(record, R.id.txtPasswordRepeat).setText("pw2");
        record.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Password is not Matched", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingTheUserListOpensTheTappedUser() throws Exception {
        PreviewActivity list = open(home(), R.id.btnUserList, PreviewActivity.class);
        rows(list);
        ((SearchView) list.findViewById(R.id.SearchIdForUserInfo)).setQuery("karima", false);
        await(() -> ((ListView) list.findViewById(R.id.myList)).getAdapter().getCount() == 1);
        assertEquals("Karima Begum|karima|", fields(tapRow(list, 0), R.id.txtName, R.id.txtUserName));
    }
}
