package com.telrevo.money;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

/**
 * Requests more team stats when a long drag ends with the list scrolled to its bottom.
 */
class LoadMoreTouchListener implements View.OnTouchListener {
	final HomeTabFragment fragment;
	private int touchStartY = 0;

	LoadMoreTouchListener(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView scrollView = (ScrollView) fragment.rootView.findViewById(R.id.scrollList);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			touchStartY = Math.round(event.getY());
		} else if (action == MotionEvent.ACTION_UP) {
			int eventInitY = Math.round(event.getY());
			int contentHeight = scrollView.getChildAt(0).getMeasuredHeight();
			int scrollY = scrollView.getScrollY();// 滚动距离
			int itemScrollHeight = scrollView.getHeight() + scrollY;// 滚动动的高度
			int scrollHeight = scrollView.getMeasuredHeight();// 滚动条的总高度
			// For example, with a 900 px view and 3000 px of content, the drag must exceed 300 px
			// and scrollY must reach 2100.
			if (Math.abs(eventInitY - touchStartY) > scrollHeight / 3 && contentHeight > scrollHeight
					&& scrollY >= contentHeight - scrollHeight && scrollHeight <= itemScrollHeight) {
				int itemCount = 0;
				if (fragment.subType == 0) {
					itemCount = AppState.tab0Items.size();
				} else if (fragment.subType == 1) {
					itemCount = AppState.tab1Items.size();
				} else if (fragment.subType == 2) {
					itemCount = AppState.tab2Items.size();
				}
				// A negative pendingPageIndex means no load is pending. The list must hold
				// pageIndex * pageSize items, e.g. 40 for 2 and 20.
				if (fragment.pendingPageIndex < 0 && itemCount >= fragment.pageIndex * fragment.pageSize) {
					Toast.makeText(fragment.getActivity(), "正在获取更多数据...", Toast.LENGTH_SHORT).show();
					fragment.pendingPageIndex = fragment.pageIndex + 1;
					fragment.loadScoreRecords(1, fragment.subType, fragment.pendingPageIndex, fragment.pageSize);
				}
			}
			// Reset so the next gesture starts from a fresh ACTION_DOWN.
			touchStartY = 0;
		}
		// Returns false so the ScrollView still scrolls normally.
		return false;
	}
}
