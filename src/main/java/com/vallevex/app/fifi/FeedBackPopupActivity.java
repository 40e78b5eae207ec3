/*
 * Shows the feedback dialog layout as a full activity, which ChatFragment opens after an
 * authenticated session. Tapping the rate button opens FeedBackActivity.
 */
package com.vallevex.app.fifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class FeedBackPopupActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        Button rateButton = (Button) findViewById(R.id.rate);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP plus finish keeps this popup off the back stack once rating starts.
                Intent mIntent = new Intent(getApplicationContext(), FeedBackActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();
            }
        });

    }
}
