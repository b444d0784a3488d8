/*
 * Declares the EMPTY_TOOLBAR row type, inflating row_empty_toolbar with no binding or click logic
 * of its own.
 */
package app.article.rows

import android.content.Context
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.article.component.SimpleRow

class EmptyToolbarRow(context: Context) : SimpleRow(context, RowComponent.RowType.EMPTY_TOOLBAR, R.layout.row_empty_toolbar)
