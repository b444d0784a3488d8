/*
 * An EMPTY-type row inflating row_empty; the inherited bind chain ends in an empty bindChildren,
 * so nothing is bound.
 */
package com.sylavel.api.article.component;

import android.content.Context;

import com.sylavel.api.article.R;

/**
 * Blank space closing an article.
 */
public class EmptyRow extends SimpleRow {

    public EmptyRow(Context context) {
        super(context, RowType.EMPTY, R.layout.row_empty);
    }
}
