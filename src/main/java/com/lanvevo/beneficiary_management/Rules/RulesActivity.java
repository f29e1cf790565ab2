/*
 * Shows the activity_rules layout, calling super.onCreate first so BaseActivity's setup runs
 * before the content view is set.
 */
package com.lanvevo.beneficiary_management.Rules;

import android.os.Bundle;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

public class RulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
    }
}
