package com.sylavel.api.article.component;

import android.content.Context;

/**
 * A row that shows its layout as it is, with nothing bound into it (spacers, fixed blocks).
 */
public class SimpleRow extends RowComponent {

    public SimpleRow(Context context, RowType rowType, int layoutId) {
        super(context, rowType, layoutId, null);
    }
}
