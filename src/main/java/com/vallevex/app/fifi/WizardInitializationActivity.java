/*
 * Greets the signed-in user by first name and leads into the basic-details form. onCreate reads
 * the token, email and names from the stored session, shows the greeting and sends a screen-view
 * hit to the analytics tracker. It then wires the submit button, which opens BasicDetailsActivity
 * and closes this screen.
 */
package com.vallevex.app.fifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;

public class WizardInitializationActivity extends AppCompatActivity{

    String getemail, getfname, getlname, gettoken, response;

    Button _submitButton;
    TextView _userText;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_initialization);

        _userText = (TextView) findViewById(R.id.userName);
        _submitButton = (Button) findViewById(R.id.submit);
        session = new SessionManagement(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();

        gettoken = user.get(session.KEY_TOKEN);
        getemail = user.get(session.KEY_EMAIL);
        getfname = user.get(session.KEY_FNAME);
        getlname = user.get(session.KEY_LNAME);

        // If no first name is stored, the concatenation yields "Welcome null!".
        String result = "Welcome " + getfname + "!";
        _userText.setText(result);

        FifiApp.getTracker().send(new HitBuilders.ScreenViewBuilder().build());


        _submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BasicDetailsActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing back in the details
                // form does not return to the greeting.
                finish();
            }
        });


    }
}
