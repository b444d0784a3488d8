package app.article.rows;

import android.view.View;

import com.sylavel.api.article.component.RowComponent;

/**
 * Callbacks that fire off during the binding of a component.
 */
public interface ComponentViewListener {
    /**
     * Receives the bound row's view together with its component and position.
     */
    public void onBind(View itemView, RowComponent component, int position);
}
