/*
 * Plays a saved video full screen. The path arrives in the launching intent's "video_path" extra,
 * and bindView parses it into a URI, attaches playback controls and starts playback right away.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cyvonex.romentic.dailywin.dailywatch.R;

public class Best_CreationPlayActivity extends AppCompatActivity{
    private VideoView vvMyCreationVideo;
    private String strSavedVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_creationplay);

        // Adds the fullscreen flag to the window's existing flags with |=, so any flags already
        // set stay in place.
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        winParams.flags  |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(winParams);

        Intent intent = getIntent();
        // This is null when the extra is missing. bindView must run after this assignment because
        // it parses this string.
        strSavedVideo = intent.getStringExtra("video_path");
        bindView();
    }

    private void bindView(){
        vvMyCreationVideo = findViewById(R.id.best_vvMyCreationVideo);

        vvMyCreationVideo.setVideoURI(Uri.parse(strSavedVideo));

        // The controller is anchored to the same VideoView it drives, so its play, pause and seek
        // bar act on this video.
        final MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(vvMyCreationVideo);
        mediaController.setMediaPlayer(vvMyCreationVideo);
        vvMyCreationVideo.setMediaController(mediaController);
        vvMyCreationVideo.start();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home/up button goes through onBackPressed, so it closes the player the same
        // way the back key does; the return value still comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
