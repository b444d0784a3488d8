package auth;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import model.ItemData;
import model.ItemResult;

/**
 * A {@link BaseResultCallback} that passes an {@link ItemResult} to its task.
 */
final class TaskResultCallback extends BaseResultCallback {
    final TaskCompletionSource<ItemResult> taskSource;

    /**
     * Instantiate with a task to notify after the item result.
     */
    TaskResultCallback(ItemClient parent, TaskCompletionSource<ItemResult> taskSource) {
        // The parent client is not kept; only the task source is stored.
        super();

        this.taskSource = taskSource;
    }

    @Override
    public final void onResult(Status status, ItemData item) {
        // A null item passes a null result; the status is always passed unchanged.
        TaskUtil.setResultOrApiException(status, item != null ? new ItemResult(item.getFirstValue(), item.getSecondValue()) : null, taskSource);
    }
}
