/*
 * Shows the open-gifts layout and installs its toolbar as the action bar, with no further
 * behavior.
 */
package com.velritor.bitwallet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.velritor.bitwallet.R;

/**
 * Open Gift Class
 *
 */
public class OpenGiftsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_gifts);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Unlike the other screens, this one enables no Up button and adds no options menu.
        setSupportActionBar(toolbar);

    }
}
