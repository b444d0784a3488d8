package app.article.ui;

import com.sylavel.api.article.component.RowComponent;

import adapters.RowAdapter;

/**
 * The adapter of the article screen. It is the {@link CloseListener} of its ad rows: when an ad
 * closes (e.g. it failed to load), its row is removed from the list.
 */
public class ArticleAdapter extends RowAdapter implements CloseListener {

    @Override
    public void onClose() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getRowType() == RowComponent.RowType.ADVERTISEMENT) {
                removeItem(i);
            }
        }
    }
}
