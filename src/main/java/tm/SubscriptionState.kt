package tm

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's subscription as the app currently knows it. It starts unpaid; this build holds no
 * billing client, so nothing in the app changes it.
 */
object SubscriptionState {

    enum class Status { UNPAID, ACTIVE }

    private val state = MutableStateFlow(Status.UNPAID)

    /** The current status and every later change. */
    val flow: StateFlow<Status> = state.asStateFlow()

    /** Sets the status the way a billing client would; only tests call it here. */
    @VisibleForTesting
    fun update(status: Status) {
        state.value = status
    }
}
