/*
 * Gives each subclass its own HandlerThread, named after the subclass, plus a pending list and two
 * flags. Subclasses guard all three with one ReentrantLock.
 */
package com.zaltavik.analysis.eventdb.queue;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A list of pending items worked off on the queue's own thread. running and scheduled tell
 * whether a run is active or posted; lock/lockQueue guard them and the list.
 */
public abstract class BaseTaskQueue<T> {
    protected final List<T> pending = new ArrayList<T>();
    protected boolean running;
    protected boolean scheduled;
    protected final Handler mHandler;
    private final ReentrantLock queueLock = new ReentrantLock();

    protected BaseTaskQueue() {
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    protected void lock() {
        queueLock.lock();
    }

    protected void unlock() {
        queueLock.unlock();
    }

    /**
     * Takes the same lock as lock. Because the lock is reentrant, nesting on one thread never
     * deadlocks, but every acquisition needs its own unlock.
     */
    protected void lockQueue() {
        lock();
    }

    protected void unlockQueue() {
        unlock();
    }
}
