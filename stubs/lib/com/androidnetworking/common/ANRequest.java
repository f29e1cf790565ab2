// Stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls to it: requests are handed on to Volley.
package com.androidnetworking.common;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;

public class ANRequest {

    private final RequestQueue requestQueue;
    private final String url;

    private ANRequest(RequestQueue requestQueue, String url) {
        this.requestQueue = requestQueue;
        this.url = url;
    }

    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        requestQueue.add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new ANError(error));
            }
        }));
    }

    public static class GetRequestBuilder {

        private final RequestQueue requestQueue;
        private final String url;

        public GetRequestBuilder(RequestQueue requestQueue, String url) {
            this.requestQueue = requestQueue;
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            // The priority is ignored here; the real library uses it when scheduling requests.
            return this;
        }

        public ANRequest build() {
            return new ANRequest(requestQueue, url);
        }
    }
}
