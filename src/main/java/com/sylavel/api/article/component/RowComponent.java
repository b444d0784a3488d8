package com.sylavel.api.article.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article.rows.TextStyle;

/**
 * One row of an article or section list. The adapter makes a holder with
 * {@link #inflateViewHolder(ViewGroup)}, binds it with {@link #bind(RecyclerView.ViewHolder)} and
 * passes taps to {@link #handleClick(RowComponent, View)}. Rows override whichever step name they
 * use; each default hands on to the next name, so the adapter's one call reaches the override.
 */
public abstract class RowComponent {

    public enum RowType {
        TITLE, HERO, TIME_POSTED, LOGO_BYLINE_TIME_POSTED, BYLINE, DESCRIPTION, STANDFIRST,
        MORE_COVERAGE, COMMENTS_BUTTON, BULLET_LIST, EMPTY, EMPTY_TOOLBAR, IMAGE, QUOTES, VIDEO,
        EMBED, ADVERTISEMENT, PROMO, YOUTUBE_WEB_VIEW, TWITTER_WEB_VIEW, TIKTOK_WEB_VIEW,
        ROLLING_COV_KEYEVENTS_HEADER, ROLLING_COV_KEYEVENTS, ROLLING_COV_LIVEFEED, EXPAND_BUTTON,
        SECTION_CONTAINER, SECTION_DEFCON, SECTION_IMAGE_BANNER, SECTION_SC_LOCKOUT,
        APP_CONFIG_CAROUSEL, TEAMS_CAROUSALS, TRENDING_TOPIC_CAROUSEL, UTILITY_CAROUSEL
    }

    /** Told the row's index when the row asks to be rebound. */
    public interface OnRowChangedListener {
        void onRowChanged(int index);
    }

    protected Context context;
    protected TextStyle textStyle;
    private final RowType rowType;
    private final int layoutId;
    private int position;
    private OnRowChangedListener onRowChangedListener;

    public RowComponent(Context context, RowType rowType, int layoutId, TextStyle textStyle) {
        this.context = context;
        this.rowType = rowType;
        this.layoutId = layoutId;
        this.textStyle = textStyle;
    }

    public RowComponent(Context context, RowType rowType, int layoutId, int position) {
        this(context, rowType, layoutId, null);
        this.position = position;
    }

    public RowType getRowType() {
        return rowType;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** The row's index in its list: set by the adapter on bind, or by {@link #setRowIndex(int)}. */
    public int getPosition() {
        return position;
    }

    public void setRowIndex(int index) {
        this.position = index;
    }

    public void setOnRowChangedListener(OnRowChangedListener listener) {
        this.onRowChangedListener = listener;
    }

    /** Asks whoever holds this row to rebind it. */
    protected void notifyRowChanged() {
        if (onRowChangedListener != null) {
            onRowChangedListener.onRowChanged(position);
        }
    }

    /** Inflates the row's layout into {@code parent} (not attached) and makes its holder. */
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return createViewHolder(view);
    }

    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        return buildViewHolder(itemView);
    }

    protected RecyclerView.ViewHolder buildViewHolder(View itemView) {
        return onCreateViewHolder(itemView);
    }

    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) { };
    }

    public void bind(RecyclerView.ViewHolder holder) {
        bindViewHolder(holder);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        setup(holder);
    }

    public void setup(RecyclerView.ViewHolder holder) {
        onBindViewHolder(holder);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindChildren(holder);
    }

    public void bindChildren(RecyclerView.ViewHolder holder) {
    }

    public void handleClick(RowComponent row, View view) {
        onClick(row, view);
    }

    public void onClick(RowComponent row, View view) {
        onRowClick(row, view);
    }

    public void onRowClick(RowComponent row, View view) {
        onRowClicked(row, view);
    }

    public void onRowClicked(RowComponent row, View view) {
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isLongClickable() {
        return false;
    }

    /** A sticky row stays pinned while the list scrolls under it. */
    public boolean isSticky() {
        return false;
    }

    public boolean isFullWidth() {
        return false;
    }

    /** Columns the row takes in a horizontal container. */
    public int getSpan() {
        return 1;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** The row's view was attached to the window. */
    public void onVisible() {
    }

    /** The row's view was detached from the window. */
    public void onHidden() {
    }
}
