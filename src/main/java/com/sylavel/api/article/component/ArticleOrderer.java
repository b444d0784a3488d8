package com.sylavel.api.article.component;

import java.io.Serializable;

/**
 * Decides which rows an article shows and in what order. It travels in the fragment's arguments,
 * so it is Serializable.
 */
public interface ArticleOrderer extends Serializable {

    /** The row types to build, in display order. */
    RowComponent.RowType[] getOrder();
}
