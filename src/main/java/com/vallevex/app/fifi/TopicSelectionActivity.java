package com.vallevex.app.fifi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class TopicSelectionActivity extends AppCompatActivity {

    ListView _topics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_selection);

        final String[] topics = getResources().getStringArray(R.array.topics);
        _topics = (ListView) findViewById(R.id.topics);
        _topics.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, topics));
        _topics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                intent.putExtra("topic", topics[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.topic_selection, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.profile) {
            startActivity(new Intent(getApplicationContext(), ProfileUpdateActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.my_stats) {
            startActivity(new Intent(getApplicationContext(), StatusUpdateActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
