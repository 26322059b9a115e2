/*
 * Runs one polling step of a Loader and then reschedules it. The loader's flags, saved and current
 * values, listeners, handler and interval are all shared state that is read or written here.
 */
package com.fenlenix.task;

class PeriodicUpdater implements Runnable {
    final Loader owner;
    
    PeriodicUpdater(Loader loader) {
        owner = loader;
    }

    @Override
    public void run() {
        if (!owner.finished && !owner.stopped) {
            if (owner.load()) {
                owner.savedX = owner.currentX;
                owner.savedY = owner.currentY;
                owner.savedR = owner.currentR;
                owner.savedN = owner.currentN;
                
                if (owner.hasChanged()) {
                    if (owner.listeners != null) {
                        for (int i = 0; i < owner.listeners.size(); i++) {
                            owner.listeners.get(i).onUpdate(owner.data);
                        }
                        owner.lastData = owner.data;
                    }
                }
            }
            
            // This is posted even after a failed load, so polling ends only once finished or
            // stopped is set.
            owner.handler.postDelayed(owner.refreshTask, owner.intervalMs);
        }
    }
}
