/*
 * Runs one load-more step by calling fillRankList with the fragment's rankType and dayRange, read
 * when run executes rather than when it was posted.
 */
package com.telrevo.money;

class LoadMoreRunnable implements Runnable {
    final ListScrollTouchListener listener;

    LoadMoreRunnable(ListScrollTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.fillRankList(listener.fragment.rankType, listener.fragment.dayRange, null);
    }
}
