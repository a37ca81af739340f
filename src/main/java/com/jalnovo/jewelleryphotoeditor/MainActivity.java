/*
 * Home screen that sends the user to one of two screens: a tap on txteditor starts
 * ImageEditorActivity with a bare Intent, so no imageUri extra and no photo reach the editor,
 * while a tap on txtcollection starts CollectionActivity.
 */
package com.jalnovo.jewelleryphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen: one control opens the editor with no photo, the other the collection.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both listeners are attached after setContentView, since findViewById only finds views
        // that belong to the inflated layout.
        findViewById(R.id.txteditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ImageEditorActivity.class));
            }
        });

        findViewById(R.id.txtcollection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CollectionActivity.class));
            }
        });
    }
}
