package com.vallevex.app.fifi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

public class FeedBackActivity extends AppCompatActivity {

    RatingBar _rating;
    EditText _comment;
    Button _submitButton;
    SessionManagement session;
    String getemail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        session = new SessionManagement(getApplicationContext());
        getemail = session.getUserDetails().get(session.KEY_EMAIL);

        _rating = (RatingBar) findViewById(R.id.rating);
        _comment = (EditText) findViewById(R.id.comment);
        _submitButton = (Button) findViewById(R.id.submit);
        _submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://api.app.example/api/user/feedback?email=" + Uri.encode(getemail)
                        + "&rating=" + (int) _rating.getRating()
                        + "&comment=" + Uri.encode(_comment.getText().toString());
                new FeedBackTask().execute(url);
            }
        });
    }

    private class FeedBackTask extends HttpGetTask {

        @Override
        protected void onPostExecute(String result) {
            if ("success".equals(result)) {
                Toast.makeText(getApplicationContext(), "Thanks for your feedback!", Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplicationContext(), TopicSelectionActivity.class));
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Upload failed !", Toast.LENGTH_LONG).show();
            }
        }
    }
}
