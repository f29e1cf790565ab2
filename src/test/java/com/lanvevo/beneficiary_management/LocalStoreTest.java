/*
 * Drives the local-database bench screen, whose buttons copy server tables into the device store,
 * insert, update and delete rows, and fill a list and two spinners from them. Each test opens the
 * bench from the dashboard and types into its two fields with type. It taps buttons with tap to
 * check the exact toast, and reads back the store through count and the result text through shown.
 * The last test checks that replies still reach the store after it has been closed.
 */
package com.lanvevo.beneficiary_management;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.DatabaseAccess;
import com.lanvevo.beneficiary_management.MySQLiteFrmAsst.SQLiteAssetsMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LocalStoreTest extends AppTest {

    private SQLiteAssetsMainActivity bench;

    private int count(String sql) {
        // Any query that returns a cursor works here; only the row count is kept, and the cursor
        // is closed before returning.
        Cursor cursor = DatabaseAccess.getInstance(app).getOJT_OfflineDataForChart(sql);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private String shown() {
        return ((TextView) bench.findViewById(R.id.idSrchResult)).getText().toString();
    }

    private void tap(int buttonId, String toast) {
        bench.findViewById(buttonId).performClick();
        // Toast texts are compared exactly, spelling included.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void type(String username, String password) {
        ((EditText) bench.findViewById(R.id.idETUsername)).setText(username);
        ((EditText) bench.findViewById(R.id.idETPassword)).setText(password);
    }

    @Test
    public void syncButtonsFillTheLocalTablesAndTheSpinners() throws Exception {
        bench = open(home(), R.id.btnLocalDatabase, SQLiteAssetsMainActivity.class);
        final ListView list = bench.findViewById(R.id.lvShowData);
        bench.findViewById(R.id.btnSyncOJTInfo).performClick();
        await(() -> list.getAdapter() != null);
        int visits = count("SELECT idno FROM ojt_mng_tbl");
        // Other tests may add visits on the server, so only a lower bound is fixed, and the list
        // must show one row per stored visit.
        assertTrue(visits >= 12);
        assertEquals(visits, list.getCount());
        // The first row shows the first visit's fields on six lines, with category and OJT type
        // sharing the first line and camp and date the fourth.
        assertEquals("Category: OTP;   OJT Type: OTP\nFacility ID: ACF-OTP-01\nIP Name: ACF\nCamp No: Camp-01;  Visit Date: 2017-09-14\n"
                + "Visit By: Rahim Uddin\nMale: 1;   Female: 2", list.getItemAtPosition(0));
        assertTrue(shown().contains("FacilityId: ACF-OTP-01, visitDate: 2017-09-14, visitBy: Rahim Uddin, remarks: First visit"));

        bench.findViewById(R.id.btnSyncFacilityInfo).performClick();
        await(() -> shown().contains("FacilityID: SCI-TSFP-02"));
        assertEquals(7, count("SELECT * FROM otplistt"));
        bench.findViewById(R.id.btnDeleteFacilityInfo).performClick();
        // Deleting empties the table and also clears the result text.
        assertEquals(0, count("SELECT * FROM otplistt"));
        assertEquals("", shown());

        bench.findViewById(R.id.btnSyncPrtcpntInfo).performClick();
        await(() -> shown().contains("PrtcpntName: Kamal Ahmed"));
        assertTrue(count("SELECT * FROM prtcpntt") >= 10);
        // A row with no institute, as Insert Trn Info stores it, gives no spinner item
        type("P-1", "r1");
        tap(R.id.btnInsertTrnInfo, "Successully inserted");
        bench.findViewById(R.id.btnPasswordEncrypt).performClick();
        final Spinner institutes = bench.findViewById(R.id.idspnrShowData);
        final Spinner people = bench.findViewById(R.id.idspnrShowData2);
        await(() -> people.getAdapter() != null);
        // Each institute appears once in the first spinner.
        assertEquals(Arrays.asList("ACF", "SCI"), items(bench, R.id.idspnrShowData));
        // Names are not made unique here: a participant who is in several rows appears several
        // times.
        assertEquals(Arrays.asList("Ayesha Khatun", "Nurul Islam", "Rokeya Sultana", "Ayesha Khatun", "Kamal Ahmed", "Nurul Islam", "Rokeya Sultana"), items(bench, R.id.idspnrShowData2));
        // The list view is given the spinner's adapter, so both show the same items.
        assertEquals(people.getAdapter(), list.getAdapter());
        institutes.setSelection(1, false);
        // Choosing the second institute refills the people spinner with that institute's
        // participants, which the test waits for.
        await(() -> "Salma Akter".equals(people.getItemAtPosition(0)));
        assertEquals(Arrays.asList("Salma Akter", "Jamal Hossain", "Salma Akter"), items(bench, R.id.idspnrShowData2).subList(0, 3));
    }

    @Test
    public void benchInsertsShowsAndDeletesRows() throws Exception {
        bench = open(home(), R.id.btnLocalDatabase, SQLiteAssetsMainActivity.class);
        ListView list = bench.findViewById(R.id.lvShowData);
        // Surrounding spaces are trimmed before storing, so the facility is saved as F-1.
        type(" F-1 ", "pw1");
        tap(R.id.btnInsertOJTInfo, "Successully inserted");
        // The bench insert sets no visit date, so the text shows null.
        assertTrue(shown().contains("FacilityId: F-1, visitDate: null"));
        assertEquals(1, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().contains("Facility ID: F-1\n"));
        bench.findViewById(R.id.btnDeleteOJTInfo).performClick();
        assertEquals("", shown());
        assertEquals(0, list.getCount());

        type("u1", "pw1");
        tap(R.id.btnInsertFacilityInfo, "Successully inserted");
        type("u1", "pw2");
        tap(R.id.btnUpdateFacilityInfo, "Successully Updated");
        // Update changes the password of the row whose username matches.
        assertEquals(1, count("SELECT * FROM employee_data WHERE username='u1' AND password='pw2'"));
        type("nobody", "pw2");
        // An update for a username that is not in the table reports failure.
        tap(R.id.btnUpdateFacilityInfo, "Update Failed");
        // Delete succeeds even with a username that is not in the table, and it leaves the table
        // empty; a second delete finds nothing and reports failure.
        tap(R.id.btnDeleteRegInfo, "Successully Deleted");
        assertEquals(0, count("SELECT * FROM employee_data"));
        tap(R.id.btnDeleteRegInfo, "Deletion Failed");

        type("P-1", "r1");
        tap(R.id.btnInsertTrnInfo, "Successully inserted");
        assertTrue(shown().contains("EmplID: P-1, "));
        assertTrue(shown().contains("Remarks: r1, "));
        // The participant delete behaves the same way: it succeeds once, then fails on the empty
        // table.
        tap(R.id.btnDeletePrtcpntInfo, "Successully Deleted");
        assertEquals("", shown());
        tap(R.id.btnDeletePrtcpntInfo, "Deletion Failed");
    }

    @Test
    public void storeStillWritesForRepliesThatComeAfterAnotherCallersClose() throws Exception {
        // Login's Sync opens the store for its OJT reply when it asks; the test closes it as another caller would.
        launch().findViewById(R.id.btnSyncRegData).performClick();
        DatabaseAccess.getInstance(app).close();
        // The waits use lower bounds because other tests may add rows on the server.
        await(() -> count("SELECT * FROM employee_data") >= 3 && count("SELECT * FROM otplistt") == 7
                && count("SELECT * FROM prtcpntt") >= 10 && count("SELECT * FROM ojt_mng_tbl") >= 12);
    }
}
