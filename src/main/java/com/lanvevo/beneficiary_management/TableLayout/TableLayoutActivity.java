/*
 * Builds a three-column table screen. Headers come from TableHelper, and rows are loaded from the
 * server by MySQLClient when the screen opens and again on each tap of the floating button.
 * Tapping a row toasts its first two cells and then opens TrnPrtcpntMng. The search box gets a
 * listener whose handlers only return false, which leaves SearchView's default behaviour in place.
 */
package com.lanvevo.beneficiary_management.TableLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.BenMngmnt.TrnPrtcpntMng;
import com.lanvevo.beneficiary_management.R;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

public class TableLayoutActivity extends BaseActivity {
    SearchView srcFromTble;
    TableView<String[]> tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_layout);
        srcFromTble = (SearchView)findViewById(R.id.SearchIdTrn);
        TableHelper tableHelper = new TableHelper(this);
        tb = (TableView<String[]>) findViewById(R.id.tableView);
        // This count must equal the header array length and each row's length from TableHelper,
        // which are three here.
        tb.setColumnCount(3);

        tb.setHeaderAdapter(new SimpleTableHeaderAdapter(this, tableHelper.getSpaceProbeHeaders()));

        tb.addDataClickListener(new TableDataClickListener<String[]>() {
            @Override
            public void onDataClicked(int rowIndex, String[] clickedData) {
                // clickedData is the row TableHelper built, so index 0 is the participant ID and
                // index 1 is the name; neither is put into the Intent.
                final String clickedID = clickedData[0];
                String clickedName = clickedData[1];
                Toast.makeText(getApplicationContext(), "Cliked on " + clickedID + " " + clickedName, Toast.LENGTH_LONG).show();
                Intent i = new Intent(getApplicationContext(), TrnPrtcpntMng.class);
                startActivity(i);
            }
        });
        srcFromTble.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // Runs after the table view and its listeners are set up, because the response callback
        // writes into tb whenever it arrives.
        fetchdata();
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap refetches and replaces all rows with a new adapter; quick repeated taps
                // send overlapping requests, and whichever response arrives last sets the rows.
                new MySQLClient(TableLayoutActivity.this).retrive(tb);
            }
        });
    }
    void fetchdata() {
        new MySQLClient(TableLayoutActivity.this).retrive(tb);
    }
}
