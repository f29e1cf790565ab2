// Stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls to it: requests are handed on to Volley.
package com.androidnetworking;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private static RequestQueue requestQueue;

    public static void initialize(Context context) {
        // Uses a Volley queue here; the real library runs requests on OkHttp.
        requestQueue = Volley.newRequestQueue(context);
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(requestQueue, url);
    }
}
