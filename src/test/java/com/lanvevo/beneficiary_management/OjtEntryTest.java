/*
 * Exercises OJT visit entry from the form through to the server and the local ojt_mng_tbl store.
 * openForSci walks the cascading institute, facility and camp spinners to SCI-OTP-01; submit fills
 * a date and counts and then presses submit; choose drives the multi-choice pickers. server and
 * visit query the backend directly over HttpURLConnection to check what actually landed, and
 * postFromElsewhere inserts the same visit as another device would. The online tests cover submit,
 * duplicate refusal, update and delete of the tapped row. The offline tests check that a stored
 * row keeps sync_status 1 until a send is accepted and then gets 0. Random dates far ahead keep
 * runs from colliding with each other or with the seed.
 */
package com.lanvevo.beneficiary_management;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.OJT_Management.OJTMngmntActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OJT visit entry (job 11). Visits go to SCI-OTP-01 by Demo User on dates after 2029, outside what other tests assert on. */
public class OjtEntryTest extends AppTest {

    /**
     * String.valueOf turns a missing selection into "null", so awaitEquals compares strings
     * instead of throwing.
     */
    static String selected(Activity a, int id) {
        return String.valueOf(((Spinner) a.findViewById(id)).getSelectedItem());
    }

    /** The server_response rows that the stand-in backend answers on that page. */
    static JSONArray server(String php, String body) throws Exception {
        // setDoOutput(true) makes the request a POST; the body is the page's JSON filter.
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.beneficiary-server.example/" + php).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // Reads the whole reply, parses it as a JSON object and returns its "server_response"
        // array; a failing HTTP status throws from getInputStream.
        return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONArray("server_response");
    }

    /** Demo User's visit on that date as the server lists it on that page, or null. */
    static org.json.JSONObject visit(String php, String date) throws Exception {
        // Rows are filtered again by date and visitor, and the first match is returned; null when
        // none matches, which the delete test uses to prove removal.
        JSONArray rows = server(php, "{\"stoName\":\"Demo User\"}");
        for (int i = 0; i < rows.length(); i++) {
            org.json.JSONObject row = rows.getJSONObject(i);
            if (row.getString("visitDate").equals(date) && row.getString("visitBy").equals("Demo User")) return row;
        }
        return null;
    }

    static org.json.JSONObject visit(String date) throws Exception {
        // Defaults to getOJTDataList2.php; the update check reads getOJTData.php instead.
        return visit("getOJTDataList2.php", date);
    }

    /** Another device's post of Demo User's visit at SCI-OTP-01 on that date; the server's status. */
    private static int postFromElsewhere(String date) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://www.beneficiary-server.example/ojt_insert.php").openConnection();
        c.setDoOutput(true);
        // Posts the same fields that the form sends for SCI-OTP-01 with the given date, 1 male and
        // 1 female.
        c.getOutputStream().write(new org.json.JSONObject().put("FacilityType", "OTP").put("ojtType", "OTP").put("CareSprvsn", "Under Supervision")
                .put("instituteName", "SCI").put("campNo", "Camp-03").put("FacilityId", "SCI-OTP-01").put("visitDate", date)
                .put("visitType", "General OJT").put("stoName", "Demo User").put("male_no", "1").put("female_no", "1").toString().getBytes("UTF-8"));
        // Returns the reply's "status"; the test expects 0 when the insert is accepted.
        return new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getInt("status");
    }

    /** Fills the facility chain with SCI and the visitor with Demo User, after the chain's first fill (ACF) ended. */
    private OJTMngmntActivity openForSci() throws Exception {
        // It waits for the first fill of the chain to reach ACF-OTP-01, so picking SCI is not
        // overwritten by the tail of that first fill.
        OJTMngmntActivity ojt = open(home(), R.id.btnOJTMngmnt, OJTMngmntActivity.class);
        awaitEquals("ACF-OTP-01", () -> selected(ojt, R.id.idSpnrFacilityId));
        assertEquals("[ACF, SCI]", items(ojt, R.id.idSpnrIPName).toString());
        assertEquals("OTP OTP Under Supervision Camp-01", selected(ojt, R.id.idSpnrFacilityType) + " " + selected(ojt, R.id.idSpnrOJTType)
                + " " + selected(ojt, R.id.idSpnrCareSprvsn) + " " + selected(ojt, R.id.idSpnrCampNo));
        // Picking SCI cascades: the facility becomes SCI-OTP-01 and the camp Camp-03, and both are
        // checked before the visitor is chosen.
        pick(ojt, R.id.idSpnrIPName, "SCI");
        awaitEquals("SCI-OTP-01", () -> selected(ojt, R.id.idSpnrFacilityId));
        assertEquals("Camp-03", selected(ojt, R.id.idSpnrCampNo));
        pick(ojt, R.id.idSpnrVisitedBy, "Demo User");
        return ojt;
    }

    private static void submit(OJTMngmntActivity ojt, String date) {
        // Toasts are cleared so that awaitToast only matches the toast that this submit raises.
        ShadowToast.reset();
        ((TextView) ojt.findViewById(R.id.idVisitDte)).setText(date);
        ((TextView) ojt.findViewById(R.id.idMale)).setText("2");
        ((TextView) ojt.findViewById(R.id.idFemale)).setText("1");
        ojt.findViewById(R.id.btnSubmit).performClick();
    }

    /** Ticks item i of the latest picker (none when i < 0), presses OK and returns the item's label. */
    private static String choose(int i) throws Exception {
        // The latest dialog is the picker that the preceding click opened.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The label is read before the click; i < 0 ticks nothing and returns null.
        String label = i < 0 ? null : String.valueOf(d.getListView().getItemAtPosition(i));
        if (i >= 0) d.getListView().performItemClick(null, i, i);
        // OK is pressed in every case, and settle lets its handler write into the form.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return label;
    }

    private static int row(ListView list, String date) {
        // The trailing newline makes the whole date value match; -1 means the row is absent, which
        // await treats as not loaded yet.
        for (int i = 0; i < list.getCount(); i++) if (String.valueOf(list.getItemAtPosition(i)).contains("Visit Date: " + date + "\n")) return i;
        return -1;
    }

    @Test
    public void onlineVisitIsSubmittedListedAndTheTappedOneDeleted() throws Exception {
        OJTMngmntActivity ojt = openForSci();
        Random r = new Random();
        // The year falls between 2030 and 2099 and the day between 1 and 27, so adding 1 to the
        // day below stays valid in every month.
        String d1 = String.format("%d-%02d-%02d", 2030 + r.nextInt(70), 1 + r.nextInt(12), 1 + r.nextInt(27));
        // substring(0, 8) keeps "yyyy-MM-" and replaces only the day, so day 27 becomes 28.
        String d2 = d1.substring(0, 8) + String.format("%02d", Integer.parseInt(d1.substring(8)) + 1);
        submit(ojt, d1);
        awaitToast("Submit: OJT visit saved");
        submit(ojt, d2);
        awaitToast("Submit: OJT visit saved");
        // Resubmitting the first date must be refused by the server as a duplicate.
        submit(ojt, d1);
        awaitToast("Exiting Data: This OJT visit is already held");
        settle();

        // Another visitor's list, then Demo User's again, which now holds both visits
        ListView list = ojt.findViewById(R.id.lvIPName);
        // Switching to another visitor and back forces the list to reload; waiting for a row of
        // the other visitor ensures that its load ended first.
        pick(ojt, R.id.idSpnrVisitedBy, "Karima Begum");
        await(() -> row(list, "2018-03-22") >= 0);
        pick(ojt, R.id.idSpnrVisitedBy, "Demo User");
        await(() -> row(list, d1) >= 0 && row(list, d2) >= 0);
        // The result line reports exactly the number of rows in the list.
        assertEquals("Total OJT Found: " + list.getCount(), text(ojt, R.id.tvResult));

        // The pickers: remarks write the remarks field, receivers the receivers field, visitors the joint visitors
        ojt.findViewById(R.id.btnRemarks).performClick();
        // The remarks pick goes only to the remarks field; the receivers field stays empty.
        String item = choose(0);
        assertEquals(item, text(ojt, R.id.idRemarks));
        assertEquals("", text(ojt, R.id.idETojt_receiver));
        ojt.findViewById(R.id.btnAddOJTBenString).performClick();
        // Opening the receivers picker and pressing OK without ticking fills the receivers field
        // with the item ticked in the remarks picker.
        choose(-1);
        assertEquals(item, text(ojt, R.id.idETojt_receiver));
        // The joint-visitor row becomes visible only for the Joint OJT visit type.
        pick(ojt, R.id.idspnrVisitType, "Joint OJT");
        settle();
        assertEquals(View.VISIBLE, ojt.findViewById(R.id.idLinearLayoutVisitorsJV).getVisibility());
        ojt.findViewById(R.id.btnVisitorJV).performClick();
        assertEquals("yyyy", choose(1));
        assertEquals("yyyy", text(ojt, R.id.idETVisitorJV));

        // Update sends the receiver that the form shows
        list.performItemClick(null, row(list, d2), row(list, d2));
        ojt.findViewById(R.id.btnUpdate).performClick();
        awaitToast("Update: OJT record updated");
        assertEquals(item, visit("getOJTData.php", d2).getString("ojt_receiver"));

        // Tapping the first of the two (not the list's last row) and deleting removes that one only
        int tapped = row(list, d1);
        // The tapped row is not the last one, so deleting must act on the tapped row and not on
        // whatever row sits last.
        assertTrue(tapped < list.getCount() - 1);
        list.performItemClick(null, tapped, tapped);
        // The form shows the server idno of the tapped visit, and that id is what gets deleted.
        assertEquals(visit(d1).getString("idno"), text(ojt, R.id.idIdNo));
        ojt.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Deleted: OJT record deleted");
        assertNull(visit(d1));
        assertNotNull(visit(d2));
    }

    @Test
    public void onlineVisitThatTheServerRefusesStaysToBeSent() throws Exception {
        OJTMngmntActivity ojt = openForSci();
        // The seed's joint visit of Demo User at SCI-OTP-01, which the local store does not hold yet
        pick(ojt, R.id.idspnrVisitType, "Joint OJT");
        // The server already holds this joint visit, so it refuses the submit.
        submit(ojt, "2018-11-08");
        awaitToast("Exiting Data: This OJT visit is already held");
        // The refused visit is kept locally with sync_status 1, so it remains pending to send.
        assertEquals("1;", local("SELECT sync_status FROM ojt_mng_tbl WHERE visitDate='2018-11-08' AND FacilityId='SCI-OTP-01'"));
    }

    @Test
    public void beneficiariesPickedInTheListAreAllWrittenAndStartAfreshAtEachOpening() throws Exception {
        OJTMngmntActivity ojt = open(home(), R.id.btnOJTMngmnt, OJTMngmntActivity.class);
        awaitEquals("ACF-OTP-01", () -> selected(ojt, R.id.idSpnrFacilityId));
        // Camp-02 narrows the facility chain to ACF-OTP-02, whose beneficiaries fill the list
        // dialog.
        pick(ojt, R.id.idSpnrCampNo, "Camp-02");
        awaitEquals("ACF-OTP-02", () -> selected(ojt, R.id.idSpnrFacilityId));
        settle();
        // The first opening ticks rows 0 and 1 and the second only row 1; the second result holds
        // one name, so the ticks from the earlier opening are not kept.
        for (int[] rows : new int[][]{{0, 1}, {1}}) {
            ojt.findViewById(R.id.btnAddOJTBen).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = d.findViewById(R.id.lvBenList);
            for (int i : rows) list.performItemClick(null, i, i);
            d.findViewById(R.id.btnOK).performClick();
            // The ticked names are written as "Name (id)" joined by ", ".
            assertEquals(rows.length == 2 ? "Nurul Islam (1002), Kamal Ahmed (1006)" : "Kamal Ahmed (1006)", text(ojt, R.id.idRemarks));
        }
    }

    @Test
    public void receiversTickedAtAnotherFacilityAreNotCarriedOver() throws Exception {
        OJTMngmntActivity ojt = open(home(), R.id.btnOJTMngmnt, OJTMngmntActivity.class);
        awaitEquals("ACF-OTP-01", () -> selected(ojt, R.id.idSpnrFacilityId));
        pick(ojt, R.id.idSpnrCampNo, "Camp-02");
        awaitEquals("ACF-OTP-02", () -> selected(ojt, R.id.idSpnrFacilityId));
        settle();
        // Each opening ticks one more row, and the receivers field accumulates both picks.
        for (int i = 0; i < 2; i++) {
            ojt.findViewById(R.id.btnAddOJTBenString).performClick();
            choose(i);
        }
        assertEquals("Nurul Islam (1002), Kamal Ahmed (1006)", text(ojt, R.id.idETojt_receiver));
        // Changing the institute moves the chain to SCI-OTP-01; the next pick must replace the
        // field with that facility's beneficiary only.
        pick(ojt, R.id.idSpnrIPName, "SCI");
        awaitEquals("SCI-OTP-01", () -> selected(ojt, R.id.idSpnrFacilityId));
        settle();
        ojt.findViewById(R.id.btnAddOJTBenString).performClick();
        choose(0);
        assertEquals("Salma Akter (1004)", text(ojt, R.id.idETojt_receiver));
    }

    @Test
    public void offlineVisitIsStoredWithAPickedDateRefusedAgainAndSentLater() throws Exception {
        sync();
        // The live NetworkInfo is saved before offline() so that it can be restored later with
        // setActiveNetworkInfo.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        OJTMngmntActivity ojt = openForSci();

        // The date picker writes yyyy-MM-dd
        Random r = new Random();
        // DatePicker months are 0-based, hence month + 1 in the text; days stop at 28 so every
        // month accepts them.
        int year = 2030 + r.nextInt(70), month = r.nextInt(12), day = 1 + r.nextInt(28);
        String date = String.format("%d-%02d-%02d", year, month + 1, day);
        // Focus goes to another field first so that the date field really gains focus, which is
        // what opens the picker.
        ojt.findViewById(R.id.idMale).requestFocus();
        ojt.findViewById(R.id.idVisitDte).requestFocus();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(date, text(ojt, R.id.idVisitDte));

        ((TextView) ojt.findViewById(R.id.idMale)).setText("1");
        ((TextView) ojt.findViewById(R.id.idFemale)).setText("2");
        ojt.findViewById(R.id.btnSubmit).performClick();
        // The local insert reports through its own toast, shown at once without a server
        // round-trip.
        assertEquals("Successully inserted", ShadowToast.getTextOfLatestToast());
        String mine = "FROM ojt_mng_tbl WHERE visitDate='" + date + "' AND FacilityId='SCI-OTP-01' AND visitBy='Demo User'";
        assertEquals("1;", local("SELECT sync_status " + mine));
        // Only this one row is pending (sync_status 1) in the random month, so no other run's row
        // shares it.
        assertEquals("1;", local("SELECT COUNT(*) FROM ojt_mng_tbl WHERE sync_status=1 AND strftime('%Y-%m',visitDate)='" + date.substring(0, 7) + "'"));
        // A second submit of the same visit is refused locally, and the row count stays at 1.
        ojt.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Allready Entered this data SCI-OTP-01", ShadowToast.getTextOfLatestToast());
        assertEquals("1;", local("SELECT COUNT(*) " + mine));

        // Back online, the stored visit is sent and marked as synced
        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowToast.reset();
        // Toasts are reset before the send so that awaitToast only matches this send's reply.
        ojt.findViewById(R.id.btnSendOfflineData).performClick();
        awaitToast("Submit: OJT visit saved");
        // An accepted send flips the row to sync_status 0, and the server now lists the visit.
        assertEquals("0;", local("SELECT sync_status " + mine));
        assertNotNull(visit(date));
        // No loader stays over the screen once the row is sent
        for (Dialog loader : ShadowDialog.getShownDialogs()) assertFalse(loader.isShowing());
    }

    @Test
    public void offlineVisitThatTheServerRefusesStaysToBeSent() throws Exception {
        sync();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        OJTMngmntActivity ojt = openForSci();
        Random r = new Random();
        String date = String.format("%d-%02d-%02d", 2030 + r.nextInt(70), 1 + r.nextInt(12), 1 + r.nextInt(28));
        submit(ojt, date);
        assertEquals("Successully inserted", ShadowToast.getTextOfLatestToast());
        // Meanwhile the same visit reaches the server from another device
        assertEquals(0, postFromElsewhere(date));

        shadowOf(cm).setActiveNetworkInfo(network);
        ojt.findViewById(R.id.btnSendOfflineData).performClick();
        awaitToast("Exiting Data: This OJT visit is already held");
        // The refused row keeps sync_status 1 and stays pending.
        assertEquals("1;", local("SELECT sync_status FROM ojt_mng_tbl WHERE visitDate='" + date + "' AND FacilityId='SCI-OTP-01'"));
    }
}
