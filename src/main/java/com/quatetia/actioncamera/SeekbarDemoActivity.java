/*
 * Demo screen that lists 20 seek bar rows in a vertical RecyclerView through SeekbarAdapter, one
 * row per string from "0p" to "19p".
 */
package com.quatetia.actioncamera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SeekbarDemoActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SeekbarAdapter seekbarAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekbar_demo);
        recyclerView = (RecyclerView)findViewById(R.id.rv);

        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(SeekbarDemoActivity.this,  LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        List<String> seekbars = new ArrayList<>();
        // Each string only sets the row count and is passed to the holder's bindData with its
        // position.
        for(int i =0; i< 20; i++){
            seekbars.add(i+"p");
        }
        seekbarAdapter = new SeekbarAdapter(SeekbarDemoActivity.this,seekbars);
        recyclerView.setAdapter(seekbarAdapter);


    }
}
