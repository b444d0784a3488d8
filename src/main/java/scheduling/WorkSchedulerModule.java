package scheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

/** Provides the WorkScheduler that turns stored events into upload jobs. */
public final class WorkSchedulerModule {

    private WorkSchedulerModule() {
    }

    /**
     * Upload jobs go through the platform JobScheduler (present from API 21, the app's minimum),
     * timed by the config. The clock only matters to alarm-based scheduling, which those devices
     * never need.
     */
    public static WorkScheduler provideWorkScheduler(
            Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return new JobInfoScheduler(context, eventStore, config);
    }
}
