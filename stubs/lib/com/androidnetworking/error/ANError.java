// Stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls to it: requests are handed on to Volley.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        // Keeps only the cause; the library's error code and body are absent.
        super(cause);
    }
}
