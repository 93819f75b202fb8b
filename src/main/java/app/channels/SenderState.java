/*
 * Per-subscriber slot whose atomic _state is in one of four states: null while the slot is free,
 * NONE while claimed and idle, PENDING once a signal arrived with nobody waiting, or the parked
 * CancellableCall itself. tryAdd claims a free slot and clearWaiters frees it. resumeWaiter either
 * wakes a parked waiter or records PENDING, await parks only when it finds NONE, and cancelPending
 * consumes a recorded signal.
 */
package app.channels;

import core.Result;
import core.Unit;
import coroutines.Continuation;
import internals.AbstractSlot;
import internals.SlotArrays;
import intrinsics.CoroutineIntrinsics;
import probes.DebugProbes;
import tasks.CancellableCall;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

final class SenderState extends AbstractSlot {
    /**
     * Every read, write and compare-and-set of _state goes through this updater, so state changes
     * need no lock.
     */
    private static final AtomicReferenceFieldUpdater updater;
    private volatile Object _state;

    static {
        updater = AtomicReferenceFieldUpdater.newUpdater(SenderState.class, Object.class, "_state");
    }

    public SenderState() {}

    public static final AtomicReferenceFieldUpdater getUpdater() {
        return SenderState.updater;
    }

    @Override
    public boolean tryResume(Object token) {
        return tryAdd((StateImpl) token);
    }

    @Override
    public Continuation[] takeWaiters(Object token) {
        return clearWaiters((StateImpl) token);
    }

    public boolean tryAdd(StateImpl token) {
        // A non-null state means the slot is already claimed. Claiming resets it to NONE, so no
        // stale signal or waiter carries over.
        if (SenderState.updater.get(this) != null) {
            return false;
        }
        SenderState.updater.set(this, StateHolder.getNone());
        return true;
    }

    public Continuation[] clearWaiters(StateImpl token) {
        // Back to null, which tryAdd treats as free and resumeWaiter ignores. No waiters are
        // handed back.
        SenderState.updater.set(this, null);
        return SlotArrays.EMPTY;
    }

    public final void resumeWaiter() {
        Object cur;
        while (true) {
            // The loop rereads the state whenever a compare-and-set loses to a concurrent await or
            // resumeWaiter.
            cur = SenderState.updater.get(this);
            if (cur == null) {
                return;
            }
            // A signal is already recorded, so repeated signals coalesce into one.
            if (cur == StateHolder.getPending()) {
                return;
            }
            if (cur == StateHolder.getNone()) {
                // Nobody is parked, so the signal is kept as PENDING for the next await or
                // cancelPending.
                if (SenderState.updater.compareAndSet(this, cur, StateHolder.getPending())) {
                    return;
                }
                continue;
            }
            // any other value is a suspended waiter
            if (SenderState.updater.compareAndSet(this, cur, StateHolder.getNone())) {
                // Only the thread whose compare-and-set moved the waiter out to NONE resumes it,
                // so a waiter is woken at most once.
                Result.Companion companion = Result.Companion;
                ((CancellableCall) cur).resumeWith(Result.create(Unit.INSTANCE));
                return;
            }
        }
    }

    public final Object await(Continuation continuation) {
        // Wraps the intercepted continuation so that resumeWaiter can later wake it through
        // resumeWith.
        Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
        CancellableCall cont = new CancellableCall(intercepted, 1);
        cont.initCancellability();
        CancellableCall waiter = cont;
        // Parks only when the state is exactly NONE. If a signal was already PENDING, the
        // compare-and-set fails and the call resumes at once with Unit, so an early signal is not
        // lost.
        if (getUpdater().compareAndSet(this, StateHolder.getNone(), waiter)) {
        } else {
            Result.Companion companion = Result.Companion;
            waiter.resumeWith(Result.create(Unit.INSTANCE));
        }
        // getResult gives the suspension marker while the waiter is still parked. Only that case
        // is reported to the debug probe.
        Object result = waiter.getResult();
        if (result == CoroutineIntrinsics.coroutineSuspended()) {
            DebugProbes.onSuspended(continuation);
        }
        if (result == CoroutineIntrinsics.coroutineSuspended()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final boolean cancelPending() {
        // Always leaves NONE behind. The return is true only when a recorded signal was consumed.
        Object prev = SenderState.updater.getAndSet(this, StateHolder.getNone());
        return prev == StateHolder.getPending();
    }
}
