/*
 * Checks that EventScheduler.send hands each event to the backend named in its transport context,
 * stores the decorated event inside the synchronization guard, and schedules a JobScheduler job
 * for that backend. It also checks that the outcome reaches the callback exactly once. Each test
 * fills the backend map, optionally sets a store failure, calls send, and inspects the recording
 * store, the captured callback results and the system JobScheduler's pending jobs. The recording
 * store reads the recording guard's flag to tell whether persist ran inside a critical section.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventSchedulerTest {
    private static final String BACKEND = "test-backend";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Acts as the backend registry through backends::get, so any name not put here resolves to
     * null.
     */
    private final Map<String, TransportBackend> backends = new HashMap<>();
    private final RecordingStore store = new RecordingStore();
    private final RecordingGuard guard = new RecordingGuard();
    /**
     * Collects what the callback receives: null on success, the exception on failure.
     */
    private final List<Exception> reported = new ArrayList<>();
    private int callbacks;

    private void send(String backendName) {
        // A fixed clock of 1000 ms keeps time-based scheduling values constant.
        Clock clock = () -> 1_000L;
        // A direct executor runs the send work on the calling thread, so the callback has fired by
        // the time send returns.
        Executor direct = Runnable::run;
        BackendRegistry registry = backends::get;
        // The scheduler and the runtime it uses share the same recording store, and the job
        // scheduler is built over the fixed clock, so both stored events and scheduled jobs can be
        // inspected.
        EventScheduler scheduler = EventSchedulerFactory.create(
                () -> direct,
                () -> registry,
                TransportRuntimeFactory.create(() -> (Context) app, () -> store,
                        JobSchedulerFactory.create(() -> clock), () -> clock),
                () -> store,
                () -> guard).get();
        TransportContext context = TransportContext.builder()
                .setBackendName(backendName).setPriority(Priority.DEFAULT).build();
        // The event carries a minimal JSON payload; its contents play no part in the checks.
        EventInternal event = EventInternal.builder()
                .setTransportName("news")
                .setEncodedPayload(new EncodedPayload(Encoding.of("json"), "{}".getBytes()))
                .setEventMillis(1L)
                .setUptimeMillis(2L)
                .build();
        scheduler.send(context, event, e -> {
            callbacks++;
            reported.add(e);
        });
    }

    /**
     * Reads pending jobs from the system JobScheduler service that Robolectric provides.
     */
    private List<JobInfo> pendingJobs() {
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    @Test
    public void unregisteredBackendIsReportedAndNothingStored() {
        // An unknown backend name is reported as IllegalArgumentException, with nothing persisted
        // and no job scheduled.
        send("unknown");

        assertEquals(1, callbacks);
        assertTrue(reported.get(0) instanceof IllegalArgumentException);
        assertTrue(store.persisted.isEmpty());
        assertTrue(pendingJobs().isEmpty());
    }

    @Test
    public void registeredBackendPersistsDecoratedEventInsideGuardAndSchedulesJob() {
        backends.put(BACKEND, new DecoratingBackend());

        send(BACKEND);

        assertEquals(1, callbacks);
        assertNull(reported.get(0));
        assertEquals(1, store.persisted.size());
        // The stored event carries the metadata added by decorate, so decoration runs before
        // persist.
        assertEquals("yes", store.persisted.get(0).get("decorated"));
        assertTrue(store.persistedInsideGuard);
        List<JobInfo> jobs = pendingJobs();
        assertEquals(1, jobs.size());
        // One job is scheduled for JobInfoSchedulerService, with the backend name in its extras.
        assertEquals(JobInfoSchedulerService.class.getName(), jobs.get(0).getService().getClassName());
        assertEquals(BACKEND, jobs.get(0).getExtras().getString("backendName"));
    }

    @Test
    public void failureReachesCallback() {
        IllegalStateException failure = new IllegalStateException("disk full");
        backends.put(BACKEND, new DecoratingBackend());
        // persist will throw this exception before recording anything.
        store.failure = failure;

        send(BACKEND);

        assertEquals(1, callbacks);
        // The very same exception object reaches the callback, and no job is scheduled after the
        // failed store.
        assertSame(failure, reported.get(0));
        assertTrue(pendingJobs().isEmpty());
    }

    /** Adds a marker to every event so the stored copy shows it went through decorate. */
    private static final class DecoratingBackend implements TransportBackend {
        @Override
        public EventInternal decorate(EventInternal event) {
            return event.toBuilder().addMetadata("decorated", "yes").build();
        }

        @Override
        public BackendResponse send(com.google.android.datatransport.runtime.backends.BackendRequest request) {
            // Any request gets a fatal error response; these tests check what is stored and
            // scheduled, not delivery.
            return BackendResponse.fatalError();
        }
    }

    /**
     * Raises inside only while a critical section runs; the finally resets it even when the
     * section throws.
     */
    private final class RecordingGuard implements SynchronizationGuard {
        boolean inside;

        @Override
        public <T> T runCriticalSection(CriticalSection<T> section) {
            inside = true;
            try {
                return section.execute();
            } finally {
                inside = false;
            }
        }
    }

    private final class RecordingStore implements EventStore {
        final List<EventInternal> persisted = new ArrayList<>();
        boolean persistedInsideGuard;
        RuntimeException failure;

        @Override
        public PersistedEvent persist(TransportContext context, EventInternal event) {
            // A set failure is thrown before anything is recorded, so persisted stays empty.
            if (failure != null) {
                throw failure;
            }
            // Records whether the guard was held at the moment of persisting.
            persistedInsideGuard = guard.inside;
            persisted.add(event);
            // The persisted id is the list size after adding, so the first event gets id 1.
            return PersistedEvent.create(persisted.size(), context, event);
        }

        @Override
        public long getNextCallTime(TransportContext context) {
            return 0;
        }

        @Override
        public boolean hasPendingEventsFor(TransportContext context) {
            // Any stored event counts as pending, whatever the context.
            return !persisted.isEmpty();
        }

        /**
         * Failure, success and next-call-time records are ignored; no test reads them.
         */
        @Override
        public void recordFailure(Iterable<PersistedEvent> events) {
        }

        @Override
        public void recordSuccess(Iterable<PersistedEvent> events) {
        }

        @Override
        public void recordNextCallTime(TransportContext context, long timestamp) {
        }

        @Override
        public Iterable<PersistedEvent> loadBatch(TransportContext context) {
            // Batches and active contexts are always empty, so nothing is loaded for upload from
            // this store.
            return Collections.emptyList();
        }

        @Override
        public Iterable<TransportContext> loadActiveContexts() {
            return Collections.emptyList();
        }

        @Override
        public int cleanUp() {
            return 0;
        }

        @Override
        public void close() {
        }
    }
}
