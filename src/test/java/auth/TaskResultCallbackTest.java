/*
 * Checks how TaskResultCallback turns one onResult call, a Status plus an optional ItemData, into
 * the outcome of the task behind a TaskCompletionSource. Each test makes a single call and then
 * reads the task. A success status completes it with the item's two values, or with null when no
 * item is given. A failure status fails it with an ApiException that carries the same status code.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import model.ItemData;
import model.ItemResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskResultCallbackTest {
    /**
     * JUnit builds a new test instance for each method, so every test gets an uncompleted source
     * that the callback completes exactly once.
     */
    private final TaskCompletionSource<ItemResult> source = new TaskCompletionSource<>();
    private final TaskResultCallback callback = new TaskResultCallback(new ItemClient() { }, source);

    @Test
    public void successCompletesTaskWithItemValues() {
        callback.onResult(Status.RESULT_SUCCESS, new ItemData("first", "second"));

        Task<ItemResult> task = source.getTask();
        assertTrue(task.isSuccessful());
        assertEquals("first", task.getResult().getFirst());
        assertEquals("second", task.getResult().getSecond());
    }

    @Test
    public void successWithoutItemCompletesWithNull() {
        callback.onResult(Status.RESULT_SUCCESS, null);

        assertTrue(source.getTask().isSuccessful());
        assertNull(source.getTask().getResult());
    }

    @Test
    public void failureStatusFailsTaskWithApiException() {
        // An item is passed alongside the failing status, to show that the status alone decides
        // the outcome.
        callback.onResult(new Status(CommonStatusCodes.NETWORK_ERROR, "offline"), new ItemData("a", "b"));

        Exception error = source.getTask().getException();
        assertTrue(error instanceof ApiException);
        assertEquals(CommonStatusCodes.NETWORK_ERROR, ((ApiException) error).getStatusCode());
    }
}
