package com.sylavel.api.article.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.android_analytics.model.AnalyticsArticle;
import com.sylavel.api.article.R;

import app.article.rows.TextStyle;

/**
 * A button that opens the article's comments: through the {@link CommentsListener} when one is
 * given, otherwise as a web page at the comments endpoint followed by the article id.
 */
public class CommentsRow extends RowComponent {

    /**
     * Implemented by a host that shows comments itself.
     */
    public interface CommentsListener {
        /**
         * @param article   the article whose comments to show
         * @param userToken the signed-in user's token, or null
         */
        void openComments(AnalyticsArticle article, String userToken);
    }

    private final AnalyticsArticle article;
    private final String userToken;
    private final String commentsEndpoint;
    private final CommentsListener commentsListener;
    private boolean tabletLayout;
    /** The bound button, re-enabled when the screen resumes after a tap disabled it. */
    private Button button;

    public CommentsRow(Context context, AnalyticsArticle article, TextStyle textStyle, String userToken,
                       String commentsEndpoint, CommentsListener commentsListener) {
        super(context, RowType.COMMENTS_BUTTON, R.layout.row_comments, textStyle);
        this.article = article;
        this.userToken = userToken;
        this.commentsEndpoint = commentsEndpoint;
        this.commentsListener = commentsListener;
    }

    /** On a tablet the button keeps its own width instead of spanning the row. */
    public void setTabletLayout(boolean tabletLayout) {
        this.tabletLayout = tabletLayout;
    }

    /** Whether a tap has somewhere to go: a listener, or an endpoint and an article id. */
    private boolean canOpenComments() {
        return commentsListener != null
                || (!TextUtils.isEmpty(commentsEndpoint) && !TextUtils.isEmpty(article.getId()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        button = ((CommentsViewHolder) holder).commentsButton;
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = tabletLayout ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        button.setLayoutParams(params);
        button.setVisibility(canOpenComments() ? View.VISIBLE : View.GONE);
        button.setEnabled(true);
        button.setOnClickListener(view -> handleClick(this, view));
    }

    /**
     * Opens the comments once: the button stays disabled until the screen resumes, so a double tap
     * does not open them twice.
     */
    @Override
    public void onRowClicked(RowComponent row, View view) {
        view.setEnabled(false);
        if (commentsListener != null) {
            commentsListener.openComments(article, userToken);
        } else if (canOpenComments()) {
            Uri uri = Uri.parse(commentsEndpoint).buildUpon().appendPath(article.getId()).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        if (button != null) {
            button.setEnabled(true);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new CommentsViewHolder(itemView, textStyle);
    }

    public static class CommentsViewHolder extends RecyclerView.ViewHolder {
        public final Button commentsButton;

        public CommentsViewHolder(View itemView, TextStyle textStyle) {
            super(itemView);
            commentsButton = itemView.findViewById(R.id.commentsButton);
            if (textStyle != null) {
                textStyle.applyTo(commentsButton, 0);
            }
        }
    }
}
