package lk;

import tm.SubscriptionState;

/** Questions asked of a subscription status. */
public final class SubscriptionChecks {

    private SubscriptionChecks() {
    }

    /** Whether the status gives access to subscriber content; an unknown (null) status does not. */
    public static boolean isActive(SubscriptionState.Status status) {
        return status == SubscriptionState.Status.ACTIVE;
    }
}
