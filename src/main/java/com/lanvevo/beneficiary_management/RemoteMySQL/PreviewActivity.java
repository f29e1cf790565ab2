/*
 * Loads user records from a remote endpoint as a JSON array and lists each record's name and
 * username in a searchable ListView. onCreate binds the list and search box, then fetchingData
 * queues a Volley request on AppController's shared queue. The response callback fills parallel
 * per-field arrays indexed by record order, attaches the adapter, and wires the click and search
 * listeners, so nothing can be tapped or filtered until a response arrives. Tapping a row maps it
 * back to its record index and opens Register2Activity with that record's fields as extras for
 * editing.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.lanvevo.beneficiary_management.DashboardActivity;
import com.lanvevo.beneficiary_management.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivity extends DashboardActivity {

    private SearchView searchView;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        lv = findViewById(R.id.myList);
        searchView = findViewById(R.id.SearchIdForUserInfo);
        // The request only starts here; the adapter and both listeners are set up later, inside
        // the response callback.
        fetchingData();
    }

    void fetchingData() {
        // With no method argument this JsonArrayRequest issues a GET, and Volley delivers the
        // callbacks on the main thread, so the views can be touched directly.
        JsonArrayRequest request = new JsonArrayRequest("https://www.beneficiary-portal.example/showuserinfo.php", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // All arrays share the response length, and index i in every array belongs to the
                // same record; str_info holds the display text that the list shows and the search
                // filters.
                String[] str_info = new String[response.length()];
                final String[] str_id = new String[response.length()];
                final String[] str_name = new String[response.length()];
                final String[] str_surname = new String[response.length()];
                final String[] str_age = new String[response.length()];
                final String[] str_username = new String[response.length()];
                final String[] str_password = new String[response.length()];
                final String[] str_remarks = new String[response.length()];
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // The cast assumes every array element is a JSON object.
                        JSONObject jsonObject = (JSONObject) response.get(i);
                        str_info[i] = "Full Name: " + jsonObject.getString("name") + "\nUser Name: " +jsonObject.getString("username");
                        str_id[i] = jsonObject.getString("id");
                        str_name[i] = jsonObject.getString("name");
                        str_surname[i] = jsonObject.getString("surname");
                        str_age[i] = jsonObject.getString("age");
                        str_username[i] = jsonObject.getString("username");
                        str_password[i] = jsonObject.getString("password");
                        str_remarks[i] = jsonObject.getString("remarks");

                    } catch (JSONException e) {
                        // A missing key ends this record's parsing. Entries assigned before the
                        // failing getString keep their values, later ones stay null at index i,
                        // and the loop goes on with the next record.
                        e.printStackTrace();
                    }
                }

                // The row layout user_list_view is inflated per item, and the str_info text goes
                // into its txtTitle TextView.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(),
                        R.layout.user_list_view,
                        R.id.txtTitle,
                        str_info);

                lv.setAdapter(arrayAdapter);

                //calling on item listview
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // After filtering, position counts rows in the filtered list, so the
                        // clicked text is looked up in str_info to recover the record index.
                        // Example: with records A, B, C and a filter showing only C, the tapped
                        // position 0 becomes 2 and C's fields are sent.
                        position = indexInFullList(str_info, parent.getItemAtPosition(position));
                        Toast.makeText(getApplicationContext(), "Clicked on : "+str_name[position], Toast.LENGTH_SHORT).show();

                        Intent intent;
                        intent = new Intent(getApplicationContext(), Register2Activity.class);
                        intent.putExtra("str_Id", str_id[position]);
                        intent.putExtra("str_name", str_name[position]);
                        intent.putExtra("str_surname", str_surname[position]);
                        intent.putExtra("str_age", str_age[position]);
                        intent.putExtra("str_username", str_username[position]);
                        intent.putExtra("str_password", str_password[position]);
                        intent.putExtra("str_remarks", str_remarks[position]);
                        startActivity(intent);
                    }
                });

                //Enabling Search Filter
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // Returning false leaves the submit to SearchView's default handling,
                        // because the list is already filtered on every text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // The adapter's built-in filter matches the query against the display
                        // strings asynchronously and refreshes the list when it finishes.
                        arrayAdapter.getFilter().filter(s);
                        return false;
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the list stays empty and no listeners are attached.
                VolleyLog.d("Volley Log", error);
            }
        });

        // Queued on the shared AppController queue, which runs the request off the main thread.
        AppController.getInstance().addToRequestQueue(request);
        Toast.makeText(getApplicationContext(), "Data Loaded Successfully", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that leaving this screen uses the slide animations
        // instead of the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
