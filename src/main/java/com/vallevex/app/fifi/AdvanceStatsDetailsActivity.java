package com.vallevex.app.fifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Takes the eight body sizes and saves them, with the basic details handed on by
 * BasicDetailsActivity, as the user's stats; then goes on to topic selection.
 */
public class AdvanceStatsDetailsActivity extends AppCompatActivity {

    // the sizes' keys on the server, in the order of their fields
    static final String[] SIZE_KEYS = {"thigh_size", "hip_size", "waist_size", "navel_size",
            "neck_size", "bicep_size", "forearm_size", "wrist_size"};
    static final int[] SIZE_IDS = {R.id.thigh_size, R.id.hip_size, R.id.waist_size, R.id.navel_size,
            R.id.neck_size, R.id.bicep_size, R.id.forearm_size, R.id.wrist_size};

    SessionManagement session;
    String getemail, gender, age, heightft, heightin, weight, style;
    EditText[] _sizes = new EditText[SIZE_IDS.length];
    Button _submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        session = new SessionManagement(getApplicationContext());
        getemail = session.getUserDetails().get(session.KEY_EMAIL);

        Intent intent = getIntent();
        gender = intent.getStringExtra("gender");
        age = intent.getStringExtra("user_age");
        heightft = intent.getStringExtra("user_heightFT");
        heightin = intent.getStringExtra("user_heightIN");
        weight = intent.getStringExtra("user_weight");
        style = intent.getStringExtra("user_style");

        for (int i = 0; i < SIZE_IDS.length; i++) {
            _sizes[i] = (EditText) findViewById(SIZE_IDS[i]);
        }
        _submitButton = (Button) findViewById(R.id.submit);
        _submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filled(_sizes) && readBasics()) {
                    String url = "http://api.healthapp.example/api/user/updatestats?email=" + Uri.encode(getemail)
                            + "&gender=" + Uri.encode(gender) + "&age=" + Uri.encode(age)
                            + "&height=" + Uri.encode(heightft + "." + heightin) + "&weight=" + Uri.encode(weight)
                            + "&lifestyle=" + Uri.encode(style);
                    for (int i = 0; i < SIZE_KEYS.length; i++) {
                        url += "&" + SIZE_KEYS[i] + "=" + Uri.encode(_sizes[i].getText().toString().trim());
                    }
                    new UpdateStatsTask().execute(url);
                }
            }
        });
    }

    protected int getLayout() {
        return R.layout.activity_advance_stats_details;
    }

    // The basic details come from the intent here; a screen that edits them reads its fields.
    protected boolean readBasics() {
        return true;
    }

    // After a saved update
    protected void onStatsSaved() {
        startActivity(new Intent(getApplicationContext(), TopicSelectionActivity.class));
        finish();
    }

    // false, with a toast, when one of the fields is empty
    boolean filled(EditText[] fields) {
        for (EditText field : fields) {
            if (field.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), "This field required!", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    private class UpdateStatsTask extends HttpGetTask {

        @Override
        protected void onPostExecute(String result) {
            if ("success".equals(result)) {
                onStatsSaved();
            } else {
                Toast.makeText(getApplicationContext(), "Update failed!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
