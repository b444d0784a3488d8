/*
 * Checks the scroll listener that calls onLoadMore when the visible position comes within its
 * threshold of the list's end, and that it waits for resetLoading before it calls again. A 200-row
 * list of empty rows with a threshold of 5 is scrolled to the top and then to the last rows, first
 * with a listener that stays in its loading state and then with one that resets inside onLoadMore.
 */
package app.article.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sylavel.api.article.component.EmptyRow;
import com.sylavel.api.article.component.RowComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.RowHost;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    @Test
    public void loadsMoreOnceNearTheEndUntilReset() {
        RowComponent[] rows = new RowComponent[200];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new EmptyRow(RuntimeEnvironment.getApplication());
        }
        RowHost host = new RowHost(rows);
        int[] loads = {0};
        EndlessScrollListener listener = new EndlessScrollListener(
                (LinearLayoutManager) host.list.getLayoutManager(), 5) {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        };
        host.list.addOnScrollListener(listener);

        host.list.scrollToPosition(0);
        host.settle();
        assertEquals("far from the end", 0, loads[0]);

        // Positions 199 and then 198 both lie within 5 of the end, yet only one load fires because
        // the listener is still loading.
        host.list.scrollToPosition(199);
        host.settle();
        host.list.scrollToPosition(198);
        host.settle();
        assertEquals("once until reset", 1, loads[0]);

        listener.resetLoading();
        host.list.scrollToPosition(199);
        host.settle();
        assertEquals(2, loads[0]);

        int[] quickLoads = {0};
        // The first listener stays attached, so later scrolls reach it too; from here only this
        // listener's count is checked.
        host.list.addOnScrollListener(new EndlessScrollListener(
                (LinearLayoutManager) host.list.getLayoutManager(), 5) {
            @Override
            public void onLoadMore() {
                quickLoads[0]++;
                resetLoading();
            }
        });
        host.list.scrollToPosition(198);
        host.settle();
        host.list.scrollToPosition(199);
        host.settle();
        assertTrue("a load that resets at once lets the next one start", quickLoads[0] > 1);
    }
}
