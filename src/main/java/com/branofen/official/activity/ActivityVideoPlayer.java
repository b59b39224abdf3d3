/*
 * Plays a video from its url extra. onCreate builds a MediaController and anchors it to the
 * VideoView so the controls show over it. It then sets the parsed url as the video's URI and
 * starts playback at once.
 */
package com.branofen.official.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branofen.official.R;

/**
 * Plays the video at the "url" extra, with playback controls.
 */
public class ActivityVideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
