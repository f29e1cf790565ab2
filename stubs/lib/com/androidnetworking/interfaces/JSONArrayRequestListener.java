// Stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls to it: requests are handed on to Volley.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {

    void onResponse(JSONArray response);

    void onError(ANError anError);
}
