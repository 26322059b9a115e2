/*
 * Clears the fragment's table, then refills the ranking list with the fragment's current rank type
 * and day range.
 */
package com.telrevo.money;


class RefreshTask implements Runnable {
	final HomeTabFragment fragment;

	RefreshTask(HomeTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.tableView.clear();
		fragment.fillRankList(fragment.rankType, fragment.dayRange, null);
	}

}
