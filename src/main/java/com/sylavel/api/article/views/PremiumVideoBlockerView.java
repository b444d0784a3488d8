package com.sylavel.api.article.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylavel.api.article.R;

import ui.VideoBlockerContent;

/**
 * Covers a premium video for readers without a subscription. It shows the video's title and
 * duration, a subscribe button that runs the content's premium action and a watch button that
 * runs its video action.
 */
public class PremiumVideoBlockerView extends FrameLayout {

    private TextView titleView;
    private TextView durationView;
    private Button subscribeButton;
    private Button watchButton;
    private VideoBlockerContent content;

    public PremiumVideoBlockerView(Context context) {
        super(context);
        init(context);
    }

    public PremiumVideoBlockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PremiumVideoBlockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lib_view_premium_video_blocker, this, true);
        titleView = findViewById(R.id.lib_blocker_title);
        durationView = findViewById(R.id.lib_blocker_duration);
        subscribeButton = findViewById(R.id.lib_blocker_subscribe);
        watchButton = findViewById(R.id.lib_blocker_watch);
        subscribeButton.setOnClickListener(this::onSubscribeClick);
        watchButton.setOnClickListener(this::onWatchClick);
    }

    /** Shows {@code content}; null clears the texts and makes the buttons do nothing. */
    public void setContent(VideoBlockerContent content) {
        this.content = content;
        titleView.setText(content != null ? content.getTitle() : null);
        String duration = content != null ? content.getDuration() : null;
        durationView.setText(duration);
        durationView.setVisibility(duration == null || duration.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onSubscribeClick(View view) {
        if (content != null) {
            content.getOnPremiumTapped().invoke();
        }
    }

    private void onWatchClick(View view) {
        if (content != null) {
            content.getOnVideoTapped().invoke();
        }
    }
}
