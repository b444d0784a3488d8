/*
 * Hands events to a backend pipeline off the caller's thread: send only queues work on the
 * executor and returns at once. On the executor, the backend named by the transport context is
 * looked up and decorates the event. Inside the synchronization guard's critical section, the
 * decorated event is then persisted to the event store and a job is scheduled for its context. The
 * callback hears the outcome once: null on success, or the exception when the backend is missing
 * or any step throws.
 */
package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Implements {@link Scheduler}: stores events for their transport context.
 *
 * Implementation schedules job in {@link WorkScheduler} that will
 * send events to the backend.
 */
public class EventScheduler implements Scheduler {

    /**
     * Logs under the TransportRuntime class name, not this class's.
     */
    private static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    private final BackendRegistry backends;
    private final WorkScheduler jobScheduler;
    private final EventStore eventStore;
    private final SynchronizationGuard guard;

    public EventScheduler(
            Executor executor,
            BackendRegistry backends,
            WorkScheduler jobScheduler,
            EventStore eventStore,
            SynchronizationGuard guard) {

        this.executor = executor;
        this.backends = backends;
        this.jobScheduler = jobScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    // Runs inside the guard's critical section.
    private Object storeAndSchedule(TransportContext transportContext, EventInternal event) {
        eventStore.persist(transportContext, event);
        jobScheduler.schedule(transportContext, 1);
        return null;
    }

    private void scheduleEvent(TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
        try {
            TransportBackend backend = backends.get(transportContext.getBackendName());
            // An unknown backend is reported to the callback as IllegalArgumentException, and
            // nothing is stored or scheduled.
            if (backend == null) {
                String errorMessage =
                        String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                logger.warning(errorMessage);
                callback.onSchedule(new IllegalArgumentException(errorMessage));
                return;
            }

            final EventInternal decoratedEvent = backend.decorate(event);
            // Persisting and scheduling run together in one critical section under the guard.
            guard.runCriticalSection(() -> storeAndSchedule(transportContext, decoratedEvent));
            // Reached only if the critical section returned normally; any exception from it goes
            // to the catch below instead.
            callback.onSchedule(null);
        } catch (Exception ex) {
            logger.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
        }
    }

    /**
     * Schedules event to be sent for the given transport context.
     *
     * @param transportContext destination
     * @param event            to be sent
     * @param callback         that is called when action is completed.
     */
    @Override
    public void send(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
        // Does not wait; the outcome reaches the caller only through the callback.
        executor.execute(() -> scheduleEvent(transportContext, callback, event));
    }
}
