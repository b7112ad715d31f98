package com.velritor.bitwallet.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.velritor.bitwallet.R;

/**
 * Help Activity Class
 * Opened from the help menus and dialogs. It only shows how the app is used.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar, so the action bar keeps it.
        toolbar.setTitle("Help");
        setSupportActionBar(toolbar);

        TextView uTxtHelp = findViewById(R.id.uTxtHelp);
        uTxtHelp.setText("\u25cf Complete the tasks on the Earn screen to add money to your wallet." +
                "\n\n\u25cf A task counts only when all of its views or clicks are done and submitted." +
                "\n\n\u25cf Going back from a task screen drops the views done on it." +
                "\n\n\u25cf Send your balance from the Wallet screen once it reaches the minimum." +
                "\n\n\u25cf For anything else, write to us from Contact us.");
    }
}
