package scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2;

import factory.InstanceFactory;
import factory.ProviderChecks;

import persistence.EventStore;

import provider.InstanceProvider;

import time.Clock;

import work.WorkScheduler;

/**
 * Produces a WorkScheduler, built by WorkSchedulerModule from the context, event store, c_2 and
 * clock.
 */
public final class TransportRuntimeFactory implements InstanceFactory<WorkScheduler> {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<EventStore> eventStoreProvider;
    private final InstanceProvider<c_2> jobSchedulerProvider;
    private final InstanceProvider<Clock> clockProvider;

    public TransportRuntimeFactory(InstanceProvider<Context> contextProvider, InstanceProvider<EventStore> eventStoreProvider, InstanceProvider<c_2> jobSchedulerProvider, InstanceProvider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.clockProvider = clockProvider;
    }

    public static TransportRuntimeFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<EventStore> eventStoreProvider, InstanceProvider<c_2> jobSchedulerProvider, InstanceProvider<Clock> clockProvider) {
        return new TransportRuntimeFactory(contextProvider, eventStoreProvider, jobSchedulerProvider, clockProvider);
    }

    public static WorkScheduler provideTransportRuntime(Context context, EventStore eventStore, c_2 jobScheduler, Clock clock) {
        // The module's result goes through ProviderChecks.checkNotNull with this message.
        return ProviderChecks.checkNotNull(
                WorkSchedulerModule.provideWorkScheduler(context, eventStore, jobScheduler, clock),"Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // All four providers are resolved again on every call, so sharing of instances depends on
        // the providers.
        return provideTransportRuntime(contextProvider.get(), eventStoreProvider.get(), jobSchedulerProvider.get(), clockProvider.get());
    }

}
