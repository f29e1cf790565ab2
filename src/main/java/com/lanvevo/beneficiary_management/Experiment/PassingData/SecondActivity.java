/*
 * Reads the bundle FirstActivity put under "userBundle" and shows a greeting built from the name
 * plus a line picked by the age-group position.
 */
package com.lanvevo.beneficiary_management.Experiment.PassingData;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

public class SecondActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        String msg;
        // Expects the activity to be started with this extra; without it bundle is null and the
        // next use throws.
        Bundle bundle = getIntent().getBundleExtra("userBundle");
        TextView displayMsg = (TextView)findViewById(R.id.displayMsg);
        msg = "Hi, " + bundle.getString("name") + " ";

        // A missing "ageGroup" key reads as 0, the same as the first option.
        switch (bundle.getInt("ageGroup")) {
            case 0:
                msg += "Enjoy your life";
                break;
            case 1:
                msg += "Don't take life too seriously.. Have fun!";
                break;
            case 2:
                msg += "Celebrate your life with old memories!";
                break;
            // Positions above 2 leave only "Hi, name " with no extra line.
            default:
                break;
        }
        displayMsg.setText(msg);
    }

}
