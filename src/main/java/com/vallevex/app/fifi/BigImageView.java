/*
 * Shows the big image layout and looks up its bitmap ImageView into img, without setting any
 * content on it.
 */
package com.vallevex.app.fifi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class BigImageView extends AppCompatActivity {
	
	ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_image_view);
		
		img = (ImageView)findViewById(R.id.bitmap);
	}

}
