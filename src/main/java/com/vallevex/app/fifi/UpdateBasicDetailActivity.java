package com.vallevex.app.fifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Edits the stats that StatusUpdateActivity shows, all of them in fields, and saves them as
 * AdvanceStatsDetailsActivity does; once saved it closes, back to the status screen.
 */
public class UpdateBasicDetailActivity extends AdvanceStatsDetailsActivity {

    static final int[] BASIC_IDS = {R.id.gender, R.id.age, R.id.height_ft, R.id.height_in, R.id.weight, R.id.lifestyle};
    static final String[] BASIC_EXTRAS = {"gender_key", "age_key", "height_ft_key", "height_in_key", "weight_key", "lifestyle_key"};
    static final String[] SIZE_EXTRAS = {"thigh_size_key", "hip_size", "waist_size", "navel_size",
            "neck_size", "bicep_size", "forearm_size", "wrist_size"};

    EditText[] _basics = new EditText[BASIC_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        for (int i = 0; i < BASIC_IDS.length; i++) {
            _basics[i] = (EditText) findViewById(BASIC_IDS[i]);
            _basics[i].setText(intent.getStringExtra(BASIC_EXTRAS[i]));
        }
        for (int i = 0; i < SIZE_EXTRAS.length; i++) {
            _sizes[i].setText(intent.getStringExtra(SIZE_EXTRAS[i]));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_update_basic_detail;
    }

    @Override
    protected boolean readBasics() {
        if (!filled(_basics)) {
            return false;
        }
        gender = _basics[0].getText().toString().trim();
        age = _basics[1].getText().toString().trim();
        heightft = _basics[2].getText().toString().trim();
        heightin = _basics[3].getText().toString().trim();
        weight = _basics[4].getText().toString().trim();
        style = _basics[5].getText().toString().trim();
        return true;
    }

    @Override
    protected void onStatsSaved() {
        finish();
    }
}
