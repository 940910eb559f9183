/*
 * Checks DelayedWorkTracker through a recording RunnableScheduler. The pending map holds each
 * scheduled runnable with its delay, and cancel removes it, so the map shows exactly what is still
 * due. Scheduling one spec twice must leave a single runnable. Running that runnable passes the
 * spec to the scheduled list.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.RunnableScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayedWorkTrackerTest {
    private final Map<Runnable, Long> pending = new LinkedHashMap<>();
    private final RunnableScheduler runnableScheduler = new RunnableScheduler() {
        @Override public void scheduleWithDelay(long delayInMillis, Runnable runnable) { pending.put(runnable, delayInMillis); }
        @Override public void cancel(Runnable runnable) { pending.remove(runnable); }
    };

    @Test
    public void reschedulingReplacesThePendingRunWhichHandsTheSpecOver() {
        List<WorkSpec> scheduled = new ArrayList<>();
        DelayedWorkTracker tracker = new DelayedWorkTracker(scheduled::add, runnableScheduler);
        WorkSpec spec = new WorkSpec("id-1", "Worker");
        spec.lastEnqueueTime = System.currentTimeMillis();
        spec.initialDelay = 60_000;

        tracker.schedule(spec);
        tracker.schedule(spec);

        assertEquals(1, pending.size());
        long delay = pending.values().iterator().next();
        // lastEnqueueTime is now and initialDelay is 60 000 ms. The remaining delay is therefore
        // at most 60 000, and above 50 000 once the time spent getting here is allowed for.
        assertTrue(delay > 50_000 && delay <= 60_000);
        pending.keySet().iterator().next().run();
        assertEquals(List.of(spec), scheduled);

        tracker.cancel("id-1");
        // Cancelling an id with nothing pending is expected to do nothing and not throw.
        tracker.cancel("unknown");
        assertTrue(pending.isEmpty());
    }
}
