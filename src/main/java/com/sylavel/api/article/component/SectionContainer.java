/*
 * Groups several story cards into one RecyclerView row by inflating each child's own view holder
 * inside the container's LinearLayout. Children are added with addChild before binding. On every
 * bind, bindChildren clears the root and rebuilds all child holders, arranging them in a vertical
 * stack or as weighted horizontal columns. A second pass then wires each child's click and
 * long-click handlers and binds the child. Child events run the child's own handleClick and are
 * then reported to the container's listeners, while the container itself says it is neither
 * clickable nor long-clickable.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;

import java.util.ArrayList;
import java.util.List;

import app.article.rows.ComponentClickListener;
import app.article.rows.ComponentViewListener;
import app.article.rows.TextStyle;

public class SectionContainer extends StoryCard {
    /**
     * List order is the display order, top to bottom or left to right.
     */
    private List<StoryCard> children = new ArrayList<>();
    private ComponentClickListener clickListener;
    private ComponentViewListener longClickListener;
    /**
     * When true, the last child also loses its bottom alignment, as every other child does.
     */
    private boolean trailingDivider = false;

    /**
     * Compared with LinearLayout.HORIZONTAL; any other value takes the vertical path in both
     * createViewHolder and bindChildren.
     */
    private int orientation;

    public SectionContainer(Context context, @NonNull TextStyle style) {
        this(context, style, LinearLayout.VERTICAL);
    }

    public SectionContainer(Context context, @NonNull TextStyle style, int orientation) {
        // Passes no story, so the base class leaves defcon false.
        super(context, null, RowType.SECTION_CONTAINER, R.layout.section_item_container, style);
        this.orientation = orientation;
    }

    /**
     * Full width and wrap-content height, given to the root in createViewHolder when the container
     * is horizontal.
     */
    private LinearLayout.LayoutParams createChildLayoutParams() {
        return new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The child's own handleClick runs first, then the listener gets the child's position rather
     * than the container's.
     */
    private void onChildClick(RowComponent component, View view) {
        component.handleClick(component, view);

        if (clickListener != null) {
            clickListener.onComponentClick(view, component, component.getPosition());
        }
    }

    /**
     * Always returns true, so a long press counts as handled even when no listener is set.
     */
    private boolean onChildLongClick(RowComponent component, View view) {
        if (longClickListener != null) {
            longClickListener.onBind(view, component, component.getPosition());
        }

        return true;
    }

    @Override
    public void bindChildren(RecyclerView.ViewHolder holder) {
        if (holder instanceof ContainerViewHolder) {
            ContainerViewHolder containerHolder = (ContainerViewHolder) holder;
            // Holders are rebuilt from scratch on each bind; holders from earlier binds are
            // dropped.
            containerHolder.childHolders = new ArrayList<>();

            ViewGroup root = (ViewGroup) holder.itemView;

            // Clears child views from an earlier bind of a recycled container, so children are not
            // added twice.
            root.removeAllViews();

            for (int i = 0; i < children.size(); i++) {
                RowComponent child = children.get(i);
                RecyclerView.ViewHolder childHolder = child.inflateViewHolder(
                        (ViewGroup) holder.itemView);

                // Every child but the last (unless a trailing divider is wanted) stops pinning its bottom layout
                if (i < children.size() - 1 || trailingDivider) {
                    // The cast below assumes the bottomLayout view sits in a RelativeLayout.
                    View dividerView = childHolder.itemView.findViewById(R.id.bottomLayout);

                    if (dividerView != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                dividerView.getLayoutParams();

                        // A value of 0 removes the ALIGN_PARENT_BOTTOM rule.
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    }
                }

                if (orientation == LinearLayout.HORIZONTAL) {
                    // Width is shared out by span. For example, children with spans 1 and 2 in a
                    // container of span 3 get weights of about 0.33 and 0.67. The zero width in
                    // the params lets the weights split the row.
                    float weight = (float) child.getSpan() / (float) getSpan();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, weight);

                    // Each side gets half of cards_horizontal_margin, so two neighbouring columns
                    // end up one full margin apart.
                    params.leftMargin = params.rightMargin =
                            context.getResources().getDimensionPixelSize(R.dimen.cards_horizontal_margin) / 2;

                    root.addView(childHolder.itemView, params);
                } else {
                    // Vertical children get addView's default layout params.
                    root.addView(childHolder.itemView);
                }

                containerHolder.childHolders.add(childHolder);
            }

            // Listeners and binding run in a second pass, after every child view is already
            // attached to the root.
            for (int i = 0; i < children.size(); i++) {
                RowComponent child = children.get(i);
                RecyclerView.ViewHolder childHolder = containerHolder.childHolders.get(i);

                // Nested containers are excluded here, and they also report false from
                // isClickable.
                if (child.isClickable() && !(child instanceof SectionContainer)) {
                    childHolder.itemView.setOnClickListener(view -> onChildClick(child, view));
                }

                if (child.isLongClickable() && !(child instanceof SectionContainer)) {
                    childHolder.itemView.setOnLongClickListener(view -> onChildLongClick(child, view));
                }

                // For a nested SectionContainer child, this call repeats the whole
                // inflate-and-bind process one level down.
                child.bindChildren(childHolder);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        // Only the horizontal case changes the inflated view; a vertical container keeps the
        // orientation and params from the layout.
        if (orientation == LinearLayout.HORIZONTAL && view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;

            linearLayout.setOrientation(orientation);
            view.setLayoutParams(createChildLayoutParams());
        }

        return new ContainerViewHolder(view);
    }

    /**
     * An inner class, so each holder keeps a reference to the container that created it.
     */
    public class ContainerViewHolder extends RecyclerView.ViewHolder {
        private List<RecyclerView.ViewHolder> childHolders;

        public ContainerViewHolder(View v) {
            super(v);
        }
    }

    public void addChild(StoryCard card) {
        children.add(card);
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * Returns the list itself, so changes made through it appear at the next bind.
     */
    public List<StoryCard> getChildren() {
        return children;
    }

    public void setClickListener(ComponentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ComponentViewListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isLongClickable() {
        return false;
    }

    /**
     * Read only in bindChildren, so a change shows at the next bind.
     */
    public void setTrailingDivider(boolean trailingDivider) {
        this.trailingDivider = trailingDivider;
    }
}
