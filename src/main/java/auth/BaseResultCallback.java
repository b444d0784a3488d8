package auth;

import com.google.android.gms.common.api.Status;

import model.ItemData;

/** Receives the outcome of an item request: its status and, on success, the item. */
abstract class BaseResultCallback {

    /**
     * @param status outcome of the request
     * @param item   the item read, or null when there is none
     */
    public abstract void onResult(Status status, ItemData item);
}
