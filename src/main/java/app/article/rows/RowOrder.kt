package app.article.rows

import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.article.component.RowTypeOrder

/**
 * Defines the order for rows.
 *
 * @param order Array with the order the rows should follow.
 */
class RowOrder(private val order: Array<RowComponent.RowType>) : RowTypeOrder() {

    /**
     * Returns the array passed to the constructor itself, so later changes to that array change
     * the order.
     */
    override fun getRowOrder(): Array<RowComponent.RowType> {
        return order
    }

}
