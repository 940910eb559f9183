/*
 * Delays work specs until their next run time and then hands each one to a WorkScheduler. The
 * tracker keeps at most one pending runnable per work spec id in a map. Scheduling an id again
 * cancels its earlier runnable first, and cancel removes and cancels the pending one.
 */
package app.work;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;
import java.util.Map;

import androidx.work.impl.model.WorkSpec;

public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    final WorkScheduler scheduler;
    private final RunnableScheduler runnableScheduler;
    private final Map scheduledRunnables;

    public DelayedWorkTracker(WorkScheduler scheduler, RunnableScheduler runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.scheduledRunnables = new HashMap();
    }

    public void schedule(WorkSpec workSpec) {
        // Removing and cancelling any earlier runnable first means a rescheduled spec fires once,
        // at its new time only.
        Runnable existingRunnable = (Runnable)this.scheduledRunnables.remove(workSpec.id);
        if (existingRunnable != null) {
            this.runnableScheduler.cancel(existingRunnable);
        }

        Runnable runnable = new Runnable() {
            public void run() {
                // After running, the runnable's entry stays in the map until the next schedule or
                // cancel for that id.
                Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
                scheduler.scheduleWork(workSpec);
            }
        };
        this.scheduledRunnables.put(workSpec.id, runnable);
        long delay = System.currentTimeMillis();
        // For example, a next run time of 10,500 ms with the clock at 10,000 gives a 500 ms delay.
        // A time already in the past gives a negative delay, passed on unchanged.
        long timeUntilEnqueue = workSpec.calculateNextRunTime() - delay;
        this.runnableScheduler.scheduleWithDelay(timeUntilEnqueue, runnable);
    }

    /**
     * An id with no pending runnable leaves everything unchanged.
     */
    public void cancel(String workSpecId) {
        Runnable existingRunnable = (Runnable)this.scheduledRunnables.remove(workSpecId);
        if (existingRunnable != null) {
            this.runnableScheduler.cancel(existingRunnable);
        }

    }
}
