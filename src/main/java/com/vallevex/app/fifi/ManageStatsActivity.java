/*
 * Activity that only inflates the activity_manage_stats layout when created and adds no behavior
 * of its own.
 */
package com.vallevex.app.fifi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ManageStatsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_stats);
    }
}
