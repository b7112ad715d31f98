/*
 * Sets up a static About screen: it inflates the layout, titles the toolbar and fills one text
 * view with fixed bullet text.
 */
package com.velritor.bitwallet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.velritor.bitwallet.R;

/**
 * About Us Activity Class
 * Opened from the drawer. It only shows a few words about the app.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title goes on before setSupportActionBar so the action bar picks it up.
        toolbar.setTitle("About us");
        setSupportActionBar(toolbar);

        TextView uTxtAboutUs = findViewById(R.id.uTxtAboutUs);
        uTxtAboutUs.setText("\u25cf We pay you for your time: view, click, play and answer to fill your wallet." +
                "\n\n\u25cf Keep playing it more and you get more money." +
                "\n\n\u25cf Your smile will be marked in our notes.");
    }
}
