/*
 * Sends a register, update or delete request for a user record to the server and shows the reply
 * as a toast.
 */
package com.lanvevo.beneficiary_management.RemoteMySQL;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lanvevo.beneficiary_management.SyncDB.MySingleton;
import com.lanvevo.beneficiary_management.URL.WebURL;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundTask extends AsyncTask<String, Void, Void> {
    private Context ctx;

    public BackgroundTask(Context ctx) {
        // Keeps the application context so a long request does not hold on to an activity.
        this.ctx = ctx.getApplicationContext();
    }

    @Override
    protected Void doInBackground(String... params) {
        // params[0] picks the action and the remaining params fill the keys in order: ("delete",
        // "7") sends {"id": "7"}, while "update" needs seven values after the action.
        String method = params[0];
        String url;
        String[] keys;
        if (method.equals("register")) {
            url = WebURL.reg_url;
            keys = new String[]{"name", "surname", "age", "username", "password", "remarks"};
        } else if (method.equals("update")) {
            url = WebURL.update_url;
            keys = new String[]{"id", "name", "surname", "age", "username", "password", "remarks"};
        } else if (method.equals("delete")) {
            url = WebURL.delete_url;
            keys = new String[]{"id"};
        } else {
            // Any other action name returns without sending anything.
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                // params must hold one entry per key after the action; extra entries are ignored.
                jsonObject.put(keys[i], params[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The background method only builds and queues the request; Volley makes the network call
        // and delivers the reply on the main thread, where a toast can be shown.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Shows the server's "message" field; a reply without it is only logged.
                    Toast.makeText(ctx, response.getString("message"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, "Error Found: " + error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        MySingleton.getInstance(ctx).addToRequestQue(request);
        return null;
    }
}
