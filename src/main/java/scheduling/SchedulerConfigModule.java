package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

/** Provides the upload job configuration: the library's default delays and constraints. */
public final class SchedulerConfigModule {

    private SchedulerConfigModule() {
    }

    /** Back-off delays are measured on the given clock. */
    public static SchedulerConfig provideConfig(Clock clock) {
        return SchedulerConfig.getDefault(clock);
    }
}
