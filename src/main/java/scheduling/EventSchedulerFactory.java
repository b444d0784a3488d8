/*
 * Builds EventScheduler instances as a dagger Factory, holding one provider per constructor
 * dependency. The constructor and create only store the providers and read none of them yet. Each
 * get calls every provider afresh, so whether two schedulers share an executor, registry, work
 * scheduler, store or guard depends on those providers.
 */
package scheduling;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

public final class EventSchedulerFactory implements Factory<EventScheduler> {
    private final Provider<Executor> executorProvider;
    private final Provider<BackendRegistry> backendsProvider;
    private final Provider<WorkScheduler> jobSchedulerProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<SynchronizationGuard> guardProvider;

    public EventSchedulerFactory(Provider<Executor> executorProvider, Provider<BackendRegistry> backendsProvider, Provider<WorkScheduler> jobSchedulerProvider, Provider<EventStore> eventStoreProvider, Provider<SynchronizationGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    public static EventSchedulerFactory create(Provider<Executor> executorProvider
                                    , Provider<BackendRegistry> backendsProvider
                                    , Provider<WorkScheduler> jobSchedulerProvider
                                    , Provider<EventStore> eventStoreProvider
                                    , Provider<SynchronizationGuard> guardProvider) {
        return new EventSchedulerFactory(executorProvider, backendsProvider, jobSchedulerProvider, eventStoreProvider, guardProvider);
    }

    /**
     * Builds a scheduler from values already resolved, without going through providers.
     */
    public static EventScheduler newEventScheduler(Executor executor, BackendRegistry backends, WorkScheduler jobScheduler, EventStore eventStore, SynchronizationGuard guard) {
        return new EventScheduler(executor, backends, jobScheduler, eventStore, guard);
    }

    @Override
    public EventScheduler get() {
        // Providers are read in constructor order: executor, backends, job scheduler, event store,
        // then guard.
        return newEventScheduler(executorProvider.get(), backendsProvider.get(), jobSchedulerProvider.get(), eventStoreProvider.get(), guardProvider.get());
    }
}
