package scheduling;

import model.Player;

import java.util.HashMap;
import java.util.Map;

import work.AlarmScheduler;
import work.Logger;

/**
 * Keeps track of work that should run later and uses {@link AlarmScheduler}
 * to hand it to the {@link WorkScheduler} once its delay has passed.
 */
public class DelayedWorkTracker {

    // Synthetic Access
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    // Synthetic access
    final WorkScheduler scheduler;
    private final AlarmScheduler alarmScheduler;
    private final Map scheduledRunnables;

    public DelayedWorkTracker(WorkScheduler scheduler,
                              AlarmScheduler alarmScheduler) {
        this.scheduler = scheduler;
        this.alarmScheduler = alarmScheduler;
        scheduledRunnables = new HashMap<>();
    }

    /**
     * Schedules the {@link Player} to run in the future.
     *
     * @param workSpec The {@link Player} which is a pending work.
     */
    public void schedule(final Player workSpec) {
        // Drop any earlier runnable for this id and cancel it with the alarm scheduler, so
        // rescheduling the same work replaces the pending run instead of adding a second one.
        Runnable existing = (Runnable) scheduledRunnables.remove(workSpec.id);
        if (existing != null) {
            alarmScheduler.cancel(existing);
        }

        Runnable scheduledRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                scheduler.scheduleWork(workSpec);
            }
        };

        // Registered before the alarm is set, so cancel(id) can find it from this point on.
        scheduledRunnables.put(workSpec.id, scheduledRunnable);
        long now = System.currentTimeMillis();
        // Milliseconds until the trigger time. For example, a trigger at 10,000 with now at 7,000
        // gives 3,000. A trigger already in the past gives zero or a negative delay.
        long delay = workSpec.getTriggerTime() - now;
        alarmScheduler.schedule(delay, scheduledRunnable);
    }

    /**
     * Cancels delayed work.
     *
     * @param workId The id representing the work
     */
    public void cancel(String workId) {
        // An unknown id does nothing.
        Runnable runnable = (Runnable) scheduledRunnables.remove(workId);
        if (runnable != null) {
            alarmScheduler.cancel(runnable);
        }
    }
}
