// Stand-in for Fast Android Networking (com.androidnetworking), written from this app's calls to it: requests are handed on to Volley.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH here; the library also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
