package app.work;

import c1.l_2;
import c1.t_2;

import java.util.HashMap;
import java.util.Map;

import k1.p_2;

/**
 * Keeps at most one pending runnable per work spec id and hands the spec to the scheduler once its
 * delay has elapsed.
 */
public class DelayedWorkTracker {

    static final String TAG = l_2.f("DelayedWorkTracker");
    final WorkScheduler scheduler;
    private final t_2 runnableScheduler;
    private final Map scheduledRunnables;

    public DelayedWorkTracker(WorkScheduler scheduler, t_2 runnableScheduler) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.scheduledRunnables = new HashMap();
    }

    public void schedule(p_2 workSpec) {
        // Dropping any earlier runnable for the same id first means that rescheduling replaces the
        // pending run instead of adding a second one.
        Runnable existingRunnable = (Runnable)this.scheduledRunnables.remove(workSpec.a);
        if (existingRunnable != null) {
            this.runnableScheduler.b(existingRunnable);
        }

        Runnable runnable = new Runnable() {
            public void run() {
                l_2.c().a(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.a));
                scheduler.scheduleWork(workSpec);
            }
        };
        this.scheduledRunnables.put(workSpec.a, runnable);
        long delay = System.currentTimeMillis();
        // This is measured against wall-clock millis, so a time already past gives a zero or
        // negative delay.
        long timeUntilEnqueue = workSpec.a() - delay;
        this.runnableScheduler.a(timeUntilEnqueue, runnable);
    }

    /**
     * Ids with nothing pending are ignored.
     */
    public void cancel(String workSpecId) {
        Runnable existingRunnable = (Runnable)this.scheduledRunnables.remove(workSpecId);
        if (existingRunnable != null) {
            this.runnableScheduler.b(existingRunnable);
        }

    }
}
