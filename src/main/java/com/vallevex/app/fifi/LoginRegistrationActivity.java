package com.vallevex.app.fifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Logs in by email: the server answers a known user, or registers a new one, with the same reply.
 */
public class LoginRegistrationActivity extends AppCompatActivity {

    EditText _email;
    Button _submitButton;
    String getemail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_registration);

        _email = (EditText) findViewById(R.id.email);
        _submitButton = (Button) findViewById(R.id.submit);

        _submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getemail = _email.getText().toString().trim();
                if (getemail.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "This field required!", Toast.LENGTH_LONG).show();
                } else {
                    new LoginTask().execute("http://api.app.example/api/user/socialauth?email=" + Uri.encode(getemail));
                }
            }
        });
    }

    private class LoginTask extends HttpGetTask {

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getString("status").equals("success")) {
                    JSONObject user = obj.getJSONObject("message");
                    SessionManagement session = new SessionManagement(getApplicationContext());
                    session.createLoginSession(token, user.optString("fname"), user.optString("lname"), getemail,
                            user.optString("dob"), user.optString("profileimg"), user.optString("password"),
                            user.optString("_id"), user.optString("facebook_id"), user.optString("twitter_id"));
                    startActivity(new Intent(getApplicationContext(), WizardInitializationActivity.class));
                    finish();
                    return;
                }
            } catch (Exception e) {
                // no answer (null) or not the expected JSON
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "Login failed!", Toast.LENGTH_LONG).show();
        }
    }
}
