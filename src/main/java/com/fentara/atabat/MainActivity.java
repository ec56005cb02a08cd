/*
 * Shows every stored Entry in one ListView, with each row built by PostItemAdapter from the
 * postitem layout.
 */
package com.fentara.atabat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.fentara.db.Entry;
import com.fentara.post.PostItemAdapter;

/**
 * Lists the stored entries.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ListView list = findViewById(R.id.list);
        // Entries are read once, in onCreate, and nothing in this class reloads them afterwards.
        list.setAdapter(new PostItemAdapter(this, R.layout.postitem, Entry.listAll(Entry.class)));
    }
}
