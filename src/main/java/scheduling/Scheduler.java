package scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/** Hands events over for later upload to the backend named by their transport context. */
public interface Scheduler {

    /**
     * Schedules the event for the given transport context; the callback gets null once the event
     * is safely stored, otherwise the exception that stopped it.
     */
    void send(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback);
}
