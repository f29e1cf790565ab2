/*
 * Collects a name and an age-group choice and, on submit, either warns that the name is empty or
 * starts SecondActivity. The name text and the spinner position travel in a Bundle put on the
 * intent under "userBundle".
 */
package com.lanvevo.beneficiary_management.Experiment.PassingData;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

public class FirstActivity extends BaseActivity {
    Spinner ageGroupSpinner;
    Button btnSubmit = null;
    /**
     * Single-slot holder for the name field, looked up again on each click.
     */
    final EditText[] editTxtName = {null};
    private static final String STRING_EMPTY = "";
    /**
     * Spinner position sent as "ageGroup"; starts at 0 until a valid submit sets it.
     */
    final int[] ageGroup = {0};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        btnSubmit = (Button)findViewById(R.id.btnSubmit);
        ageGroupSpinner = (Spinner)findViewById(R.id.ageGroupSpinner);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTxtName[0] = (EditText)findViewById(R.id.editTxtName);

                // Only exactly empty text is rejected, so a name of just spaces passes.
                if (STRING_EMPTY.equals(editTxtName[0].getText().toString())){
                    Toast.makeText(FirstActivity.this, "Name Cannot be empty!", Toast.LENGTH_LONG).show();
                }else {
                    // Each valid click registers a new listener, which replaces the one set on the
                    // previous click.
                    ageGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ageGroup[0] = position;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    Intent secondActivityIntent = new Intent(FirstActivity.this, SecondActivity.class);
                    Bundle b= new Bundle();

                    // take the current selection, the listener above only sees later changes
                    ageGroup[0] = ageGroupSpinner.getSelectedItemPosition();
                    b.putString("name", editTxtName[0].getText().toString());
                    // SecondActivity turns this position into a message, e.g. the second spinner
                    // entry gives 1.
                    b.putInt("ageGroup", ageGroup[0]);
                    secondActivityIntent.putExtra("userBundle", b);

                    startActivity(secondActivityIntent);
                }
            }
        });
        }
}
