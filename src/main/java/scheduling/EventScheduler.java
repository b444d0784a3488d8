package scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import backends.BackendRegistry;
import backends.TransportBackend;

import callback.ScheduleCallback;

import persistence.EventStore;

import synchronization.SynchronizationGuard;

import transport.TransportContext;
import transport.TransportEvent;
import transport.TransportRuntime;

import work.WorkScheduler;

/**
 * Implements {@link Scheduler}: stores events for their transport context.
 *
 * Implementation schedules job in {@link WorkScheduler} that will
 * send events to the backend.
 */
public class EventScheduler implements Scheduler {

    /**
     * The logger is named after TransportRuntime, so scheduling warnings appear under that logger.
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
    private Object storeAndSchedule(TransportContext transportContext, TransportEvent event) {
        // Persisting before scheduling means the scheduled job finds the event already in the
        // store.
        eventStore.persist(transportContext, event);
        jobScheduler.schedule(transportContext, 1);
        // The null return only satisfies the guard's value-returning critical section.
        return null;
    }

    /**
     * Reports through the callback: null on success, otherwise the exception. An unregistered
     * backend name yields IllegalArgumentException and nothing is stored.
     */
    private void scheduleEvent(TransportContext transportContext, ScheduleCallback callback, TransportEvent event) {
        try {
            TransportBackend backend = backends.get(transportContext.getBackendName());
            if (backend == null) {
                String errorMessage =
                        String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                logger.warning(errorMessage);
                callback.onSchedule(new IllegalArgumentException(errorMessage));
                return;
            }

            // The decorated event, not the original, is what gets persisted.
            final TransportEvent finalEvent = backend.decorate(event);
            guard.runCriticalSection(() -> storeAndSchedule(transportContext, finalEvent));
            callback.onSchedule(null);
        } catch (Exception ex) {
            // Failures from lookup, decoration, storing or scheduling go to the callback instead
            // of escaping on the executor thread.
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
    public void send(TransportContext transportContext, TransportEvent event, ScheduleCallback callback) {
        // Returns at once; the work and the callback both run on the executor.
        executor.execute(() -> scheduleEvent(transportContext, callback, event));
    }
}
