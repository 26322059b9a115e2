/*
 * Touch listener that asks for more rank rows when a drag ends at the bottom of the scroll list.
 * ACTION_DOWN stores the start Y, and ACTION_UP checks the drag and the scroll position. If the
 * cached list for the fragment's rankType and dayRange holds more items than tableView shows, it
 * shows a toast and posts a LoadMoreRunnable for one second later. It always returns false, so the
 * ScrollView still handles every touch itself.
 */
package com.telrevo.money;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.List;

class ListScrollTouchListener implements View.OnTouchListener {
    /**
     * Y of the last ACTION_DOWN, rounded to whole pixels; it is 0 when no drag is in progress.
     */
    private int touchStartY;
    final HomeTabFragment fragment;

    ListScrollTouchListener(HomeTabFragment fragment) {
        this.fragment = fragment;
        touchStartY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScrollView scrollView = (ScrollView)fragment.rootView.findViewById(R.id.scrollList);
        int current_y = Math.round(event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = current_y;
                break;

            case MotionEvent.ACTION_UP:
                // Content height, taken from the ScrollView's first child; it is compared below
                // with the ScrollView's own measured height.
                int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                int scrollY = scrollView.getScrollY();
                int scrollDistance = scrollY + scrollView.getHeight();
                int listViewMeasuredHeight = scrollView.getMeasuredHeight();
                // Load more needs all of these: a drag longer than a third of the viewport,
                // content taller than the viewport, and the scroll at the end. Example: a 900 px
                // viewport needs more than 300 px of drag.
                if (Math.abs(current_y - touchStartY) > listViewMeasuredHeight / 3
                        && scrollViewMeasuredHeight > listViewMeasuredHeight
                        && scrollY >= (scrollViewMeasuredHeight - listViewMeasuredHeight)
                        && listViewMeasuredHeight <= scrollDistance)
                {
                    List lastList = AppState.getListByType(fragment.rankType, fragment.dayRange);
                    // A null cached list, or one that is already fully shown, ends here with no
                    // toast and no load.
                    if (lastList != null && fragment.tableView.getCount() < lastList.size()) {
                        Toast.makeText(fragment.getActivity(), "正在获取更多数据...", Toast.LENGTH_SHORT).show();
                        // The new Handler binds to the calling thread's Looper, which here is the
                        // thread delivering touch events.
                        new Handler().postDelayed(new LoadMoreRunnable(this), 1000);
                    }
                }
                // Reset after every release, whether or not more rows were requested.
                touchStartY = 0;
                break;
        }
        return false;
    }

}
