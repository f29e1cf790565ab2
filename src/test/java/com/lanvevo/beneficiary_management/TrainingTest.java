/*
 * Covers the training dashboard, the participant lists and table, the event setup screen
 * TrnPrtcpntMng and the screens for new and existing participants. table waits for the participant
 * table to hold more than its header, and eventSetup taps the table's second data row and waits
 * for the three server-filled lists of event setup. The tests read chart data through assertBars,
 * filter lists with searchAndTap, and check the userBundle that event setup passes on. Two tests
 * drive the activity lifecycle by hand: one taps a choice before the lists have arrived, and one
 * recreates the screen while the date picker is open. New participants are validated field by
 * field and then refused as duplicates on a second submit.
 */
package com.lanvevo.beneficiary_management;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.lanvevo.beneficiary_management.BenMngmnt.BenMngActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.DashBoardCMAMActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.EvntPrtcpntMngmntActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.TrainingParticipantActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.TrnDataShowForEntryActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.TrnPrtcpntMng;
import com.lanvevo.beneficiary_management.TableLayout.TableLayoutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrainingTest extends AppTest {

    /**
     * The server's event titles in their order, expected by both the dashboard and event setup.
     */
    private static final List<String> TITLES = Arrays.asList("CMAM Basic Training", "CMAM Refresher", "IYCF Counselling");

    /**
     * Overload for adapters that are not spinner-backed, such as the venue AutoCompleteTextView's.
     */
    private static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(String.valueOf(adapter.getItem(i)));
        return items;
    }

    /** Types the query into the search box, waits until one row is left and taps it. */
    private static void searchAndTap(SearchView search, final ListView list, String query) throws Exception {
        // Submit is false, so the query filters the list live without a submit action.
        search.setQuery(query, false);
        await(() -> list.getCount() == 1);
        // Taps position 0 with a freshly inflated row view, once the filter has left a single row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * Requires exactly one month label and one bar, and compares the bar's value with a delta of
     * 0.
     */
    private static void assertBars(BarChart chart, String month, float value) {
        assertEquals(Arrays.asList(month), chart.getData().getXVals());
        assertEquals(1, chart.getData().getDataSets().get(0).getYVals().size());
        assertEquals(value, chart.getData().getDataSets().get(0).getYVals().get(0).getVal(), 0);
    }

    private TableLayoutActivity table() throws Exception {
        TableLayoutActivity table = open(home(), R.id.btnParticipantTable, TableLayoutActivity.class);
        final LinearLayout view = table.findViewById(R.id.tableView);
        // Child 0 is the header row, so a count above 1 means that data rows have arrived.
        await(() -> view.getChildCount() > 1);
        return table;
    }

    /** Event setup as a table row tap opens it, once its three lists have come from the server. */
    private TrnPrtcpntMng eventSetup() throws Exception {
        TableLayoutActivity table = table();
        ((LinearLayout) table.findViewById(R.id.tableView)).getChildAt(2).performClick();
        final TrnPrtcpntMng event = next(table, TrnPrtcpntMng.class);
        await(() -> ((Spinner) event.findViewById(R.id.spnrEventTitle)).getCount() > 0
                && ((Spinner) event.findViewById(R.id.spnrEvntBatchNo)).getCount() > 0
                && ((AutoCompleteTextView) event.findViewById(R.id.txtVenue)).getAdapter() != null);
        return event;
    }

    @Test
    public void trainingDashboardShowsTheChosenEventsTotalsAndMonths() throws Exception {
        DashBoardCMAMActivity dash = open(home(), R.id.btnTrainingDashboard, DashBoardCMAMActivity.class);
        final TextView info = dash.findViewById(R.id.txtBenInfo);
        final BarChart bars = dash.findViewById(R.id.idBarChart);
        // The summary text and the chart come from separate replies, so both are awaited before
        // settle.
        await(() -> info.getText().toString().equals("ACF: By Head: 3\nBy Service: 3 (Male: 1, Female: 2)") && bars.getData() != null);
        settle();
        assertEquals(Arrays.asList("ACF", "SCI"), items(dash, R.id.spnrInstituteName));
        assertEquals(TITLES, items(dash, R.id.spnrEventTitle));
        // One month with a bar of 3, equal to "By Head: 3".
        assertBars(bars, "2019-03", 3);

        // setSelection(i, false): Robolectric's setSelection(i) reports the selection twice, once directly.
        ((Spinner) dash.findViewById(R.id.spnrEventTitle)).setSelection(2, false);
        // The third title gives 2 by head and by service, and a single month bar of 2.
        await(() -> info.getText().toString().equals("ACF: By Head: 2\nBy Service: 2 (Male: 1, Female: 1)")
                && bars.getData().getXVals().equals(Arrays.asList("2019-07")));
        settle();
        assertBars(bars, "2019-07", 2);
    }

    @Test
    public void phaseTickedBeforeTheListsLoadIsTheRangeTheDashboardLoads() throws Exception {
        DashBoardCMAMActivity dash = open(home(), R.id.btnTrainingDashboard, DashBoardCMAMActivity.class);
        // The phase is ticked before the institute and title lists arrive, so the first load must
        // use the phase's range.
        dash.findViewById(R.id.chkPhase1).performClick();
        final TextView info = dash.findViewById(R.id.txtBenInfo);
        final BarChart bars = dash.findViewById(R.id.idBarChart);
        // Nothing falls in that range: every total is 0 and the chart has no months.
        await(() -> info.getText().toString().equals("ACF: By Head: 0\nBy Service: 0 (Male: 0, Female: 0)") && bars.getData() != null);
        settle();
        assertEquals("2019-02-28", text(dash, R.id.txtEvntEndDte));
        assertEquals(Arrays.asList(), bars.getData().getXVals());
    }

    @Test
    public void participantListsFilterAndOpenTheTappedPerson() throws Exception {
        TrainingParticipantActivity screen = open(home(), R.id.btnTrainingParticipant, TrainingParticipantActivity.class);
        final ListView list = screen.findViewById(R.id.TrnPrtcpntList);
        final TextView totals = screen.findViewById(R.id.txtShowByHeadBySrvc);
        SearchView search = screen.findViewById(R.id.srcIDTrnPrtcpntInfo);
        // The list's adapter and the totals line are filled by separate loads.
        await(() -> list.getAdapter() != null && totals.length() > 0);
        // The participant list's size, which the totals later report as "By Head".
        int people = list.getCount();

        searchAndTap(search, list, "Kamal");
        BenMngActivity ben = next(screen, BenMngActivity.class);
        assertTrue(text(ben, R.id.tvBenDetails).startsWith("Participant ID: 1006\nName: Kamal Ahmed\nDesignation: Outreach Worker\nSex: 1\n"
                + "Institute: ACF\nCamp No: Camp-02\nFacility ID: ACF-OTP-02\nNutrition Centre ID: NC-102\nMobile No: 01900000006"));

        // Switching lists replaces the adapter, so the wait is on a change of adapter instance.
        final Adapter benList = list.getAdapter();
        screen.findViewById(R.id.idRadioTrnList).performClick();
        await(() -> list.getAdapter() != benList);
        assertEquals("Training Participant Details", text(screen, R.id.txtHeading));
        // By Head counts the participant list and By Service counts the training list.
        assertEquals("By Head: " + people + " By Service: " + list.getCount(), totals.getText().toString());

        searchAndTap(search, list, "Jamal");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Participants ID : Participants Name: Jamal Hossain\nParticipants ID: 1005"));
        TrnPrtcpntMng event = next(screen, TrnPrtcpntMng.class);
        // Tapping a training row passes the participant id and event title as intent extras, and
        // the event dates fill the date fields.
        assertEquals("1005", event.getIntent().getStringExtra("str_PrticpntID"));
        assertEquals("IYCF Counselling", event.getIntent().getStringExtra("str_EventTitle"));
        assertEquals("2019-07-16", text(event, R.id.txtEvntStartDte));
        assertEquals("2019-07-18", text(event, R.id.txtEvntEndDte));
    }

    @Test
    public void eventSetupOffersTheServersChoicesAndPassesTheEventOn() throws Exception {
        TrnPrtcpntMng event = eventSetup();
        assertEquals(TITLES, items(event, R.id.spnrEventTitle));
        assertEquals(Arrays.asList("Cox Bazar Training Centre", "Ukhiya Upazila Hall"),
                items(((AutoCompleteTextView) event.findViewById(R.id.txtVenue)).getAdapter()));
        // A single batch number is suggested, at least 4; the last test shows that it rises by 1
        // once the server holds that batch.
        List<String> batches = items(event, R.id.spnrEvntBatchNo);
        assertEquals(1, batches.size());
        assertTrue(Integer.parseInt(batches.get(0)) >= 4);

        // Refresher with existing participants opens TrnDataShowForEntryActivity with event type
        // 2, stored both as an int and as a string.
        event.findViewById(R.id.idRadioButtonRefresher).performClick();
        event.findViewById(R.id.idRadioButtonExistBen).performClick();
        Bundle sent = next(event, TrnDataShowForEntryActivity.class).getIntent().getBundleExtra("userBundle");
        assertEquals(2, sent.getInt("str_EventTypeId"));
        assertEquals("2", sent.getString("str_EventType"));
        assertEquals("CMAM Basic Training", sent.getString("str_EventTitle"));
        assertEquals(batches.get(0), sent.getString("str_EvntBatchNo"));

        // Meeting with a new participant opens EvntPrtcpntMngmntActivity with event type "1".
        event.findViewById(R.id.idRadioButtonMeeting).performClick();
        event.findViewById(R.id.idRadioButtonNewBen).performClick();
        sent = next(event, EvntPrtcpntMngmntActivity.class).getIntent().getBundleExtra("userBundle");
        assertEquals("1", sent.getString("str_EventType"));
    }

    @Test
    public void participantChoiceWaitsForTheEventLists() throws Exception {
        TableLayoutActivity table = table();
        ((LinearLayout) table.findViewById(R.id.tableView)).getChildAt(2).performClick();
        // Tapped right as the screen is made, before the server's titles have come.
        ActivityController<TrnPrtcpntMng> controller = Robolectric.buildActivity(TrnPrtcpntMng.class, shadowOf(table).getNextStartedActivity()).create();
        final TrnPrtcpntMng event = controller.get();
        assertNull(((Spinner) event.findViewById(R.id.spnrEventTitle)).getSelectedItem());
        event.findViewById(R.id.idRadioButtonExistBen).performClick();
        // Choosing a participant path at that point only raises a toast and starts nothing.
        assertEquals("Event titles and batch numbers are not loaded yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(event).getNextStartedActivity());

        // The remaining lifecycle steps let the list loads complete; after that the same choice
        // opens the next screen.
        controller.start().postCreate(null).resume().visible();

        await(() -> ((Spinner) event.findViewById(R.id.spnrEventTitle)).getCount() > 0
                && ((Spinner) event.findViewById(R.id.spnrEvntBatchNo)).getCount() > 0);
        event.findViewById(R.id.idRadioButtonExistBen).performClick();
        assertEquals("CMAM Basic Training", next(event, TrnDataShowForEntryActivity.class).getIntent().getBundleExtra("userBundle").getString("str_EventTitle"));
    }

    @Test
    public void datePickerOpenWhenTheScreenIsRebuiltStillFillsTheField() throws Exception {
        TableLayoutActivity table = table();
        ((LinearLayout) table.findViewById(R.id.tableView)).getChildAt(2).performClick();
        ActivityController<TrnPrtcpntMng> controller = Robolectric.buildActivity(TrnPrtcpntMng.class, shadowOf(table).getNextStartedActivity()).setup();
        // Focus on the start date opens the picker as a DialogFragment tagged "DatePicker".
        controller.get().findViewById(R.id.txtEvntStartDte).requestFocus();
        settle();
        // As on rotation: the screen and the open picker are made anew from their saved state.
        controller.recreate();
        TrnPrtcpntMng event = controller.get();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) event.getSupportFragmentManager().findFragmentByTag("DatePicker")).getDialog();
        // Month 0 is January, so OK writes "2030-01-05" into the new activity's field.
        picker.updateDate(2030, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2030-01-05", text(event, R.id.txtEvntStartDte));
    }

    @Test
    public void existingParticipantsShowTheEventTypeAndTheTappedPerson() throws Exception {
        TrnPrtcpntMng event = eventSetup();
        event.findViewById(R.id.idRadioButtonExistBen).performClick();
        TrnDataShowForEntryActivity existing = next(event, TrnDataShowForEntryActivity.class);
        // The existing-participants screen shows the event type received from event setup.
        assertEquals("Event Type: 3 (3)", text(existing, R.id.txtEventType));
        final ListView list = existing.findViewById(R.id.listBen);
        await(() -> list.getAdapter() != null);
        searchAndTap((SearchView) existing.findViewById(R.id.srcExistingPrtcpntInfo), list, "Kamal");
        assertEquals("Participants Name : Kamal Ahmed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newParticipantIsValidatedThenSavedOnceByTheServer() throws Exception {
        TrnPrtcpntMng event = eventSetup();
        String batch = items(event, R.id.spnrEvntBatchNo).get(0);
        // Dates after the dashboards' ranges, so the training charts keep the seed's months.
        ((EditText) event.findViewById(R.id.txtEvntStartDte)).setText("2030-01-01");
        ((EditText) event.findViewById(R.id.txtEvntEndDte)).setText("2030-01-02");
        ((EditText) event.findViewById(R.id.txtVenue)).setText("Ukhiya Upazila Hall");
        event.findViewById(R.id.idRadioButtonNewBen).performClick();
        EvntPrtcpntMngmntActivity form = next(event, EvntPrtcpntMngmntActivity.class);

        // Parallel arrays: each required field is paired with the name its error message uses.
        int[] required = {R.id.txtSLNo, R.id.txtPrtcpntName, R.id.txtPrtcpntDsgn, R.id.txtIPName, R.id.txtCampNo};
        String[] errors = {"SL No", "Participants Name", "Participants Designation", "Institute Name", "Camp No"};
        ShadowToast.reset();
        for (int i = 0; i < required.length; i++) {
            EditText field = form.findViewById(required[i]);
            String kept = field.getText().toString();
            // A single space counts as empty, and each field's own text is restored after its
            // check.
            field.setText(" ");
            form.findViewById(R.id.btnSubmit).performClick();
            assertEquals(errors[i] + " cannot be empty", String.valueOf(field.getError()));
            field.setText(kept);
        }
        settle();
        // No toast means that none of the blank submits reached the server.
        assertEquals(0, ShadowToast.shownToastCount());

        // A "9" followed by up to eight digits of nanoTime gives an id that differs on each run.
        String id = "9" + System.nanoTime() % 100000000;
        ((EditText) form.findViewById(R.id.txtPrticpntID)).setText(id);
        ((EditText) form.findViewById(R.id.txtPrtcpntName)).setText("Tester " + id);
        ((EditText) form.findViewById(R.id.txtIPName)).setText("SCI");
        form.findViewById(R.id.btnSubmit).performClick();
        awaitToast("Event Data : Inserted");
        form.findViewById(R.id.btnSubmit).performClick();
        // A second submit of the same participant is refused by the server for that batch.
        awaitToast("KEY_STATUS-1 : Participant " + id + " is already in this event batch");
        // The server now holds that batch: the next event setup suggests the one after it.
        assertEquals(String.valueOf(Integer.parseInt(batch) + 1), items(eventSetup(), R.id.spnrEvntBatchNo).get(0));
    }

    @Test
    public void participantTableListsEveryRowAndARowOpensEventSetup() throws Exception {
        TableLayoutActivity table = table();
        LinearLayout view = table.findViewById(R.id.tableView);
        StringBuilder rows = new StringBuilder();
        // Rows 0 to 10 are the header and ten participations; the same person appears once per
        // event.
        for (int r = 0; r <= 10; r++) {
            LinearLayout row = (LinearLayout) view.getChildAt(r);
            assertEquals(3, row.getChildCount());
            // Cells are joined with "|" and rows end with ";", so the whole table compares as one
            // string.
            for (int c = 0; c < 3; c++) rows.append(((TextView) row.getChildAt(c)).getText()).append(c < 2 ? "|" : ";");
        }
        assertEquals("ID No|Empl_Name|IP Name;1001|Ayesha Khatun|ACF;1002|Nurul Islam|ACF;1003|Rokeya Sultana|ACF;1004|Salma Akter|SCI;"
                + "1005|Jamal Hossain|SCI;1001|Ayesha Khatun|ACF;1006|Kamal Ahmed|ACF;1002|Nurul Islam|ACF;1004|Salma Akter|SCI;1003|Rokeya Sultana|ACF;",
                rows.toString());

        view.getChildAt(2).performClick();
        // A row tap first toasts the row's id and name, then opens event setup.
        assertEquals("Cliked on 1002 Nurul Islam", ShadowToast.getTextOfLatestToast());
        next(table, TrnPrtcpntMng.class);
    }
}
