package app.article.rows;

import android.view.View;

import com.sylavel.api.article.component.RowComponent;

/**
 * One listener serves all rows; pos tells which component was clicked.
 */
public interface ComponentClickListener {

    /**
     * Handle click for item of recycler view
     * @param view wrapper component
     * @param component The component a user has clicked
     * @param pos The position of the component
     *
     */
    void onComponentClick(View view, RowComponent component, int pos);

}
