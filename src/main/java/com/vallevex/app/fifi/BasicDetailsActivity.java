/*
 * Collects gender, age, height in feet and inches, weight and lifestyle. onCreate sets the layout,
 * injects the views and fills each spinner from a string-array resource. Each spinner's listener
 * copies the selected text into a matching String field. The complete button reads the checked
 * gender and checks the fields in order. When every check passes, it sends a screen-view hit with
 * five custom dimensions, then opens AdvanceStatsDetailsActivity with all six values as extras and
 * finishes.
 */
package com.vallevex.app.fifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;

public class BasicDetailsActivity extends AppCompatActivity {
	
	@InjectView(R.id.radioGender) RadioGroup _gender;
	@InjectView(R.id.age) Spinner _age;
	@InjectView(R.id.height_ft) Spinner _height_ft;
	@InjectView(R.id.height_in) Spinner _height_in;
	@InjectView(R.id.weight) Spinner _weight;
	@InjectView(R.id.lifestyle) Spinner _lifestyle;
	@InjectView(R.id.cmplt) Button _cmplt;
	@InjectView(R.id.back) ImageView back;
	
	/**
	 * Hold the text of each spinner's current selection; they stay null until that spinner's
	 * listener first fires.
	 */
	String age,heightft,heightin,weightval,gender,style;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_details);
		
		// Must come after setContentView, because injection finds the views in the inflated
		// layout; before it, every annotated field is null.
		ButterKnife.inject(this);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The back image behaves exactly like the system Back action.
				onBackPressed();
			}
		});
		
		// age spinner
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(BasicDetailsActivity.this, R.array.age, android.R.layout.simple_spinner_item);
		// The spinner uses one layout for the closed item and a separate one for the drop-down
		// rows.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		_age.setAdapter(adapter);
		_age.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("age :::", ""+parent.getItemAtPosition(pos));
				
				// The cast requires the age array entries to be plain String values.
				age = (String) parent.getItemAtPosition(pos);
			}

			// Leaves the earlier value in age when the selection is cleared.
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//height ft spinner
		ArrayAdapter<CharSequence> height_ft = ArrayAdapter.createFromResource(BasicDetailsActivity.this, R.array.height_ft, android.R.layout.simple_spinner_item);
		height_ft.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		_height_ft.setAdapter(height_ft);
		_height_ft.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("height_ft :::", ""+parent.getItemAtPosition(pos));
				
				heightft = (String) parent.getItemAtPosition(pos);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//height in spinner
		ArrayAdapter<CharSequence> height_in = ArrayAdapter.createFromResource(BasicDetailsActivity.this, R.array.height_in, android.R.layout.simple_spinner_item);
		height_in.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		_height_in.setAdapter(height_in);
		_height_in.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("height_in :::", ""+parent.getItemAtPosition(pos));
				
				heightin = (String) parent.getItemAtPosition(pos);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//weight spinner
		ArrayAdapter<CharSequence> weight = ArrayAdapter.createFromResource(BasicDetailsActivity.this, R.array.weight, android.R.layout.simple_spinner_item);
		weight.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		_weight.setAdapter(weight);
		_weight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("_weight :::", ""+parent.getItemAtPosition(pos));
				
				weightval = (String) parent.getItemAtPosition(pos);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//lifestyle spinner
		ArrayAdapter<CharSequence> lifestyle = ArrayAdapter.createFromResource(BasicDetailsActivity.this, R.array.life, android.R.layout.simple_spinner_item);
		lifestyle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply the adapter to the spinner
		_lifestyle.setAdapter(lifestyle);
		_lifestyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Log.i("_lifestyle :::", ""+parent.getItemAtPosition(pos));
				
				style = (String) parent.getItemAtPosition(pos);
			}

			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		_cmplt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Takes the gender text from whichever radio button in the group is checked at
				// click time.
				int id = _gender.getCheckedRadioButtonId();
				RadioButton selectRadio = (RadioButton)findViewById(id);
				
				gender = (String) selectRadio.getText();
				
				// Each test is true only for an exact empty string, and a null field passes. The
				// first empty field stops the chain, so at most one toast is shown.
				if("".equals(age))
				{
					Toast.makeText(getApplicationContext(), "This field required!", Toast.LENGTH_LONG).show();
				}
				else if ("".equals(heightft))
				{
					Toast.makeText(getApplicationContext(), "This field required!", Toast.LENGTH_LONG).show();
				}
				else if ("".equals(heightin))
				{
					Toast.makeText(getApplicationContext(), "This field required!", Toast.LENGTH_LONG).show();
				}
				else if ("".equals(weightval))
				{
					Toast.makeText(getApplicationContext(), "This field required!", Toast.LENGTH_LONG).show();
				}
				else if ("".equals(style))
				{
					Toast.makeText(getApplicationContext(), "This field required!", Toast.LENGTH_LONG).show();
				}
				else 
				{
					// [START screen_view_hit]
					FifiApp.getTracker().send(new HitBuilders.ScreenViewBuilder()
					        .setCustomDimension(1, age )
					        .setCustomDimension(2, gender )
					        .setCustomDimension(3, heightft )
					        .setCustomDimension(4, weightval )
					        .setCustomDimension(5, style )
					        .build());
					// [END screen_view_hit]
					Intent mIntent = new Intent(getApplicationContext(), AdvanceStatsDetailsActivity.class);
					// These extra keys must match the keys AdvanceStatsDetailsActivity reads.
					// heightin is passed here even though it is not one of the tracker dimensions.
					mIntent.putExtra("gender", gender);
					mIntent.putExtra("user_age", age);
					mIntent.putExtra("user_heightFT", heightft);
					mIntent.putExtra("user_heightIN", heightin);
					mIntent.putExtra("user_weight", weightval);
					mIntent.putExtra("user_style", style);
					startActivity(mIntent);
					// Removes this screen from the back stack, so Back from the next screen does
					// not return to the form.
					finish();
					
				}
			}
		});
	}

}
