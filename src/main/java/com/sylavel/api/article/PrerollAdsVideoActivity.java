package com.sylavel.api.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays one video full screen in a {@link VideoView} with the standard media controls, its title
 * above. The video is named by its id: an id that is already a URL is played as is, any other id
 * is put into the {@code lib_video_url_format} setting. The content URL and ad position are the
 * targeting data for a pre-roll ad; no ad service is served here, so they are only logged and
 * the video starts at once.
 */
public class PrerollAdsVideoActivity extends AppCompatActivity {

    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_CONTENT_URL = "content_url";
    public static final String EXTRA_AD_POSITION = "ad_position";
    public static final String EXTRA_TITLE = "video_title";

    private static final String TAG = "PrerollAdsVideo";
    private static final String STATE_POSITION = "playback_position";

    private VideoView videoView;
    private TextView errorView;

    public static Intent createIntent(Context context, String videoId, String contentUrl,
                                      int adPosition, String title) {
        Intent intent = new Intent(context, PrerollAdsVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_CONTENT_URL, contentUrl);
        intent.putExtra(EXTRA_AD_POSITION, adPosition);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_video);

        TextView titleView = findViewById(R.id.lib_video_title);
        videoView = findViewById(R.id.lib_video_view);
        errorView = findViewById(R.id.lib_video_error);

        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        Log.i(TAG, "pre-roll targeting: content url " + intent.getStringExtra(EXTRA_CONTENT_URL)
                + ", ad position " + intent.getIntExtra(EXTRA_AD_POSITION, 0));

        Uri uri = videoUri(intent.getStringExtra(EXTRA_VIDEO_ID));
        if (uri == null) {
            showError();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnErrorListener((player, what, extra) -> {
            showError();
            return true;
        });
        videoView.setVideoURI(uri);
        if (savedInstanceState != null) {
            videoView.seekTo(savedInstanceState.getInt(STATE_POSITION));
        }
        videoView.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoView != null) {
            outState.putInt(STATE_POSITION, videoView.getCurrentPosition());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /** The URI to play for {@code videoId}; null for a missing id. */
    private Uri videoUri(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        Uri uri = Uri.parse(videoId);
        if (uri.getScheme() != null) {
            return uri;
        }
        return Uri.parse(getString(R.string.lib_video_url_format, Uri.encode(videoId)));
    }

    private void showError() {
        videoView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
