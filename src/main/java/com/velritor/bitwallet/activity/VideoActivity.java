package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velritor.bitwallet.R;

/**
 * Video Activity Class
 * Plays the YouTube video named by the "VIDEOID" extra on its watch page.
 */
public class VideoActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        TextView uTxtVideoMessage = findViewById(R.id.uTxtVideoMessage);
        WebView uWebViewVideo = findViewById(R.id.uWebViewVideo);

        String mVideoId = getIntent().getStringExtra("VIDEOID");
        if (mVideoId == null || mVideoId.equals("")) {
            uWebViewVideo.setVisibility(View.GONE);
            uTxtVideoMessage.setText("This video is not available");
        } else {
            uTxtVideoMessage.setVisibility(View.GONE);
            // The watch page needs JavaScript to play, and the client keeps it inside this screen.
            uWebViewVideo.getSettings().setJavaScriptEnabled(true);
            uWebViewVideo.setWebViewClient(new WebViewClient());
            uWebViewVideo.loadUrl("https://www.youtube.com/watch?v=" + mVideoId);
        }
    }
}
