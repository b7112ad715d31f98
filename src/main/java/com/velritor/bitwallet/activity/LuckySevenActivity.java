package com.velritor.bitwallet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.velritor.bitwallet.R;

/**
 * Lucky Seven Activity Class
 * Opened from the Earn card. The game is not made yet, so the screen says so.
 */
public class LuckySevenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_seven);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Lucky Seven");
        setSupportActionBar(toolbar);

        TextView uTxtLuckySeven = findViewById(R.id.uTxtLuckySeven);
        uTxtLuckySeven.setText("This feature is under development");
    }
}
