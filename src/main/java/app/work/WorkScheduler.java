/*
 * Callback that receives one WorkSpec to schedule.
 */
package app.work;

import androidx.work.impl.model.WorkSpec;

/** Receives a work spec once DelayedWorkTracker's delay has elapsed. */
public interface WorkScheduler {
    void scheduleWork(WorkSpec workSpec);
}
