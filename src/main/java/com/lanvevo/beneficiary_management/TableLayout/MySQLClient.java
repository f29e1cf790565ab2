/*
 * Fetches participant rows and shows them in a TableView. retrive sends a GET to
 * WebURL.trnprtcpnt_url, turns each JSON object into a Spacecraft, converts the list to string
 * rows through TableHelper and installs a new SimpleTableDataAdapter. The request is asynchronous,
 * so retrive returns at once and the table is filled later in the callback. Parse failures and
 * network errors show a long toast and leave the table as it was.
 */
package com.lanvevo.beneficiary_management.TableLayout;

import android.content.Context;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.lanvevo.beneficiary_management.URL.WebURL;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySQLClient {
    private final Context context;
    private SimpleTableDataAdapter adapter;

    public MySQLClient(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a fresh list and a fresh adapter, so a repeat call replaces the table's
     * rows rather than appending to them; row i of the table comes from response element i.
     */
    public void retrive(final TableView tableView) {
        final ArrayList<Spacecraft> spacecrafts = new ArrayList<>();

        AndroidNetworking.get(WebURL.trnprtcpnt_url)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A missing key or a wrong type in any element throws JSONException before
                        // the adapter is set, so one bad object means no rows are shown rather
                        // than a partial table.
                        try {
                            // now load all rows into ArrayList
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // IDNo is read and stored, but TableHelper fills the first column
                                // from PrticpntID, so IDNo never reaches the table.
                                int IDNo = jsonObject.getInt("IDNo");
                                int prticpntID = jsonObject.getInt("PrticpntID");
                                String PrtcpntName = jsonObject.getString("PrtcpntName");
                                String InstituteName = jsonObject.getString("InstituteName");
                                Spacecraft sc = new Spacecraft();
                                sc.setIDNo(IDNo);
                                sc.setprticpntID(prticpntID);
                                sc.setPrtcpntName(PrtcpntName);
                                sc.setInstituteName(InstituteName);

                                // add the row to the list
                                spacecrafts.add(sc);
                            }
                            adapter = new SimpleTableDataAdapter(context, new TableHelper(context).returnSpaceProbesArray(spacecrafts));
                            tableView.setDataAdapter(adapter);

                        } catch (JSONException e) {
                            Toast.makeText(context,
                                    "Good Response But JAVA Can't Parse JSON IT Received." + e.getMessage() ,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        error.printStackTrace();
                        Toast.makeText(context,
                                "Un-Successful : ERROR IS : " + error.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

}
