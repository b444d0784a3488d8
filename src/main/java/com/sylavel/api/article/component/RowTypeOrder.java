package com.sylavel.api.article.component;

/**
 * An {@link ArticleOrderer} whose order is the array its subclass gives in {@link #getRowOrder()}.
 */
public abstract class RowTypeOrder implements ArticleOrderer {

    @Override
    public RowComponent.RowType[] getOrder() {
        return getRowOrder();
    }

    public abstract RowComponent.RowType[] getRowOrder();
}
