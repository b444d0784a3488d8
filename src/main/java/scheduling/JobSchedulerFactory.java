package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2;

import factory.InstanceFactory;
import factory.ProviderChecks;

import provider.InstanceProvider;

import time.Clock;

/**
 * Supplies the c_2 built by SchedulerConfigModule.provideConfig from the provided Clock.
 */
public final class JobSchedulerFactory  implements InstanceFactory<c_2> {
    private final InstanceProvider<Clock> clockProvider;

    public JobSchedulerFactory(InstanceProvider<Clock> clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static c_2 provideJobScheduler(Clock clock) {
        // The module's result goes through ProviderChecks.checkNotNull with this message.
        return ProviderChecks.checkNotNull(
                SchedulerConfigModule.provideConfig(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static JobSchedulerFactory create(InstanceProvider<Clock> clockProvider) {
        return new JobSchedulerFactory(clockProvider);
    }

    @Override
    public c_2 get() {
        return provideJobScheduler(clockProvider.get());
    }

}
