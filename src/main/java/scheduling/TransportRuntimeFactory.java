/*
 * Acts as a dagger Factory that keeps four providers. On each get, it reads them in the order
 * context, event store, config, clock and hands the values to the static provideWorkScheduler.
 * That method delegates to WorkSchedulerModule and throws NullPointerException rather than return
 * a null scheduler. Because the providers are read on every call, whether successive gets return
 * the same WorkScheduler depends on the module and the providers.
 */
package scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Produces a WorkScheduler, built by WorkSchedulerModule from the context, event store, SchedulerConfig and
 * clock.
 */
public final class TransportRuntimeFactory implements Factory<WorkScheduler> {
    private final Provider<Context> contextProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<SchedulerConfig> configProvider;
    private final Provider<Clock> clockProvider;

    public TransportRuntimeFactory(Provider<Context> contextProvider, Provider<EventStore> eventStoreProvider, Provider<SchedulerConfig> configProvider, Provider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * Same as the constructor: it only keeps the providers and reads none of them yet.
     */
    public static TransportRuntimeFactory create(Provider<Context> contextProvider, Provider<EventStore> eventStoreProvider, Provider<SchedulerConfig> configProvider, Provider<Clock> clockProvider) {
        return new TransportRuntimeFactory(contextProvider, eventStoreProvider, configProvider, clockProvider);
    }

    /**
     * Usable directly when all four values are already resolved, with no providers involved.
     */
    public static WorkScheduler provideWorkScheduler(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        // The module's result goes through Preconditions.checkNotNull with this message.
        return Preconditions.checkNotNull(
                WorkSchedulerModule.provideWorkScheduler(context, eventStore, config, clock),"Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        return provideWorkScheduler(contextProvider.get(), eventStoreProvider.get(), configProvider.get(), clockProvider.get());
    }

}
