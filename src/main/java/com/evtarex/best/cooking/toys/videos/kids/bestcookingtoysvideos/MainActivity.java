/*
 * Builds the launcher list in code from two string arrays that are read by position. The title
 * shown at position i opens the screen whose class name is at position i, named relative to the
 * app's package.
 */
package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the screens of activity_000_classes by their titles and opens the one tapped.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that the click listener can read it.
        final String[] classes = getResources().getStringArray(R.array.activity_000_classes);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Prefixing the package turns the relative class name into the full name that
                // setClassName needs.
                startActivity(new Intent().setClassName(MainActivity.this, getPackageName() + "." + classes[position]));
            }
        });
        setContentView(list);
    }
}
