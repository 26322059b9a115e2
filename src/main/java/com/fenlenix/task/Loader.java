package com.fenlenix.task;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Polls load() every intervalMs on the handler's thread until it is stopped or finished. A subclass
 * loads the current values and data; every ProgressListener hears of data that changed since the
 * last notice.
 */
public abstract class Loader {
    protected double currentX, currentY, currentR;
    protected int currentN;
    protected double savedX, savedY, savedR;
    protected int savedN;
    protected Object data;
    protected boolean finished;
    Object lastData;
    boolean stopped;
    final List<ProgressListener> listeners = new ArrayList<ProgressListener>();
    final Handler handler;
    final long intervalMs;
    final Runnable refreshTask = new PeriodicUpdater(this);

    protected Loader(Handler handler, long intervalMs) {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }

    /**
     * Sets the current values and data; returns false when nothing could be loaded this time.
     */
    protected abstract boolean load();

    boolean hasChanged() {
        return !Objects.equals(data, lastData);
    }

    public void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    public void start() {
        stopped = false;
        handler.post(refreshTask);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(refreshTask);
    }
}
