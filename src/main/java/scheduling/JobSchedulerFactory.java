/*
 * Acts as a dagger Factory whose get reads the Clock provider afresh on every call and passes the
 * clock to the static provideConfig. That method throws NullPointerException rather than return
 * null when the module gives back nothing, so get never yields a null config.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

/**
 * Supplies the SchedulerConfig built by SchedulerConfigModule.provideConfig from the provided Clock.
 */
public final class JobSchedulerFactory  implements Factory<SchedulerConfig> {
    private final Provider<Clock> clockProvider;

    public JobSchedulerFactory(Provider<Clock> clockProvider) {
        this.clockProvider = clockProvider;
    }

    /**
     * Callable without a factory instance when a Clock is already at hand.
     */
    public static SchedulerConfig provideConfig(Clock clock) {
        // The module's result goes through Preconditions.checkNotNull with this message.
        return Preconditions.checkNotNull(
                SchedulerConfigModule.provideConfig(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor; the clock provider is not read until get.
     */
    public static JobSchedulerFactory create(Provider<Clock> clockProvider) {
        return new JobSchedulerFactory(clockProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideConfig(clockProvider.get());
    }

}
