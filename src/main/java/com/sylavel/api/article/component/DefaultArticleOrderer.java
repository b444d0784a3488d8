package com.sylavel.api.article.component;

/**
 * The order used when an article is given no orderer: every row type the article screen builds.
 */
public class DefaultArticleOrderer extends RowTypeOrder {

    /** A new array each call, so a caller changing it does not change the default. */
    @Override
    public RowComponent.RowType[] getRowOrder() {
        return new RowComponent.RowType[]{
                RowComponent.RowType.TITLE,
                RowComponent.RowType.HERO,
                RowComponent.RowType.TIME_POSTED,
                RowComponent.RowType.LOGO_BYLINE_TIME_POSTED,
                RowComponent.RowType.BYLINE,
                RowComponent.RowType.DESCRIPTION,
                RowComponent.RowType.STANDFIRST,
                RowComponent.RowType.MORE_COVERAGE,
                RowComponent.RowType.COMMENTS_BUTTON,
                RowComponent.RowType.BULLET_LIST,
                RowComponent.RowType.EMPTY,
                RowComponent.RowType.EMPTY_TOOLBAR
        };
    }
}
