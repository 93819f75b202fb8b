package app.provider;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import T3.A_2;
import o4.a_2;
import o4.b_2;
import o4.c_2;
import o4.d_2;

/**
 * Event bus that keeps the subscribers of each event type and delivers every
 * published event to them, each on the executor it was registered with.
 * <p/>
 * Events published before {@link #drainPending()} has run are queued and
 * delivered by that call.
 */
class EventBus implements d_2, c_2 {

    /**
     * Subscribers per event type, each mapped to the executor it was registered with.
     */
    private final Map subscribers = new HashMap();
    /**
     * Executor given to subscribers registered through a(Class, b_2), which passes it on to b.
     */
    private final Executor executor;

    /**
     * @param executor executor used for subscribers registered without one
     */
    EventBus(Executor executor) {
        this.executor = executor;
    }

    private synchronized Set findSubscribers(a_2 event) {
        throw null;
    }

    /**
     * Delivers the event to the subscriber held by the entry.
     */
    private static void invokeSubscriber(Map.Entry entry, a_2 event) {
        ((b_2) entry.getKey()).a(event);
    }

    @Override
    public void a(Class eventType, b_2 subscriber) {
        b(eventType, executor, subscriber);
    }

    @Override
    public synchronized void b(Class eventType, Executor executor, b_2 subscriber) {

        A_2.b(eventType);
        A_2.b(subscriber);
        A_2.b(executor);

        // Subscribers are keys of the per-type map, so registering the same subscriber again for a
        // type replaces its executor instead of adding a second entry.
        if (!subscribers.containsKey(eventType)) {
            subscribers.put(eventType, new ConcurrentHashMap());
        }

        Map eventTypeSubscribers = (Map) subscribers.get(eventType);
        eventTypeSubscribers.put(subscriber, executor);

    }

    /*
     * Events published before drainPending() has run; null afterwards.
     */
    private Queue pendingEvents = new ArrayDeque();

    /**
     * Stops queueing events and publishes the ones queued so far.
     */
    void drainPending() {
        Queue events = null;

        // If the events queue is null, drain may have already been called.
        synchronized (this) {
            // Only the first call takes the queue. Nulling it under the lock makes post() stop
            // queueing, so a later call delivers nothing.
            if (pendingEvents != null) {
                events = pendingEvents;
                pendingEvents = null;
            }
        }

        // Delivery runs outside the lock. With pendingEvents already null, these posts go straight
        // to subscribers and are not queued again.
        if (events != null) {
            for (Object event : events) {
                post((a_2) event);
            }
        }
    }

    public void post(a_2 event) {
        A_2.b(event);

        // The check and the enqueue share one lock, so an event can't be queued after drainPending
        // has taken the queue.
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        // Each subscriber runs on the executor it was registered with. The entry is captured so
        // the task calls that subscriber.
        for (Map.Entry entry : (Set<Map.Entry>) findSubscribers(event)) {
            ((Executor) entry.getValue()).execute(() -> invokeSubscriber(entry, event));
        }
    }
}
