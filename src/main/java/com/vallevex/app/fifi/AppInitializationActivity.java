/*
 * Shows the app initialization layout when the activity is created; it keeps no state and starts
 * no other screen.
 */
package com.vallevex.app.fifi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AppInitializationActivity extends AppCompatActivity {

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_initialization);
		
	}


}
