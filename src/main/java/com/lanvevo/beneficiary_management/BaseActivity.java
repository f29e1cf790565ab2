/*
 * Common base activity for the app's screens, adding one helper that finds a row's full-list
 * position by reference identity, not by equals.
 */
package com.lanvevo.beneficiary_management;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    // The tapped row's index in the full list: the search filter keeps the same String objects.
    protected static int indexInFullList(Object[] rows, Object row) {
        int index = 0;
        while (rows[index] != row) index++;
        return index;
    }
}
