/*
 * Caller hooks used by UpdateTask: veto a newer version, or handle a failed check.
 */
package com.telrevo.money;

public interface UpdateCallback {
    boolean onError();

    boolean shouldUpdate(int currentVersion, int newVersion, UpdateInfo updateInfo);
}
