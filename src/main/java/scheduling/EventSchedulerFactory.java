package scheduling;

import java.util.concurrent.Executor;

import backends.BackendRegistry;

import factory.InstanceFactory;

import persistence.EventStore;

import provider.InstanceProvider;

import synchronization.SynchronizationGuard;

import work.WorkScheduler;

/**
 * Builds a new EventScheduler on every get(). Providers are only stored here and are read in
 * get(), not at construction.
 */
public final class EventSchedulerFactory implements InstanceFactory<EventScheduler> {
    private final InstanceProvider<Executor> executorProvider;
    private final InstanceProvider<BackendRegistry> backendsProvider;
    private final InstanceProvider<WorkScheduler> jobSchedulerProvider;
    private final InstanceProvider<EventStore> eventStoreProvider;
    private final InstanceProvider<SynchronizationGuard> guardProvider;

    public EventSchedulerFactory(InstanceProvider<Executor> executorProvider, InstanceProvider<BackendRegistry> backendsProvider, InstanceProvider<WorkScheduler> jobSchedulerProvider, InstanceProvider<EventStore> eventStoreProvider, InstanceProvider<SynchronizationGuard> guardProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }

    public static EventSchedulerFactory create(InstanceProvider<Executor> executorProvider
                                    , InstanceProvider<BackendRegistry> backendsProvider
                                    , InstanceProvider<WorkScheduler> jobSchedulerProvider
                                    , InstanceProvider<EventStore> eventStoreProvider
                                    , InstanceProvider<SynchronizationGuard> guardProvider) {
        return new EventSchedulerFactory(executorProvider, backendsProvider, jobSchedulerProvider, eventStoreProvider, guardProvider);
    }

    /**
     * Lets callers build a scheduler from dependencies they already hold, without a factory
     * instance.
     */
    public static EventScheduler newEventScheduler(Executor executor, BackendRegistry backends, WorkScheduler jobScheduler, EventStore eventStore, SynchronizationGuard guard) {
        return new EventScheduler(executor, backends, jobScheduler, eventStore, guard);
    }

    @Override
    public EventScheduler get() {
        // Every call resolves all five providers again, so whether instances are shared depends on
        // those providers.
        return newEventScheduler(executorProvider.get(), backendsProvider.get(), jobSchedulerProvider.get(), eventStoreProvider.get(), guardProvider.get());
    }
}
