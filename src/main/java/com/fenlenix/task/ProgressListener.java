package com.fenlenix.task;

/**
 * Hears from a Loader when its data changed.
 */
public interface ProgressListener {
    void onUpdate(Object data);
}
