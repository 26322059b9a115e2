/*
 * Routes table-row clicks by the parent fragment's pageType. On page 0 a row opens an in-app page
 * or a third-party offer wall, and on page 3 the row's icon picks a profile-center page.
 * Navigation replaces the container with a new HomeTabFragment for the target page number. A click
 * that neither handler claims shows a toast with the row position.
 */
package com.telrevo.money;

import android.widget.Toast;

import br.com.dina.ui.widget.UITableView;

import busp.vahm.hyof.offers.AdManager;

import cn.waps.AppConnect;

import net.miidiwall.SDK.AdWall;
import net.youmi.android.offers.OffersManager;

class OfferListClickListener implements UITableView.ClickListener {
	final HomeTabFragment fragment;
	/**
	 * The parent's pageType picks the branch, and the parent is the host passed to two of the
	 * offer walls. The fragment supplies the activity and receives the refreshOnResume flag.
	 */
	HomeTabFragment parentFragment;

	public OfferListClickListener(HomeTabFragment fragment, HomeTabFragment parentFragment) {
		this.fragment = fragment;
		this.parentFragment = parentFragment;
	}

	@Override
	public void onClick(int position) {
		boolean processed = false;
		// Any pageType other than 0 or 3 goes straight to the fallback toast.
		if (parentFragment.pageType == 0) {
			processed = openOfferWall(position);
		} else if (parentFragment.pageType == 3) {
			processed = openProfileItem(position);
		}
		if (!processed)
			Toast.makeText(fragment.getActivity(), "item clicked: " + position, Toast.LENGTH_SHORT).show();
	}

	protected boolean openOfferWall(int position) {
		if (position == 0) {
			fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(6)).commit();
		} else if (position == 1) {
			// Page 7 needs a login token. While MainActivity.token is null the user only gets a
			// wait toast, but the click still counts as handled.
			if (MainActivity.token != null) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(7)).commit();
			} else {
				Toast toast = Toast.makeText(fragment.getActivity(), "正在努力登录服务器，请稍候...", Toast.LENGTH_SHORT);
				toast.show();
			}
		} else if (position == 2) {
			// Positions 2 to 6 open external offer walls, setting refreshOnResume on the fragment first.
			fragment.refreshOnResume = true;
			OffersManager.getInstance(fragment.getActivity()).showOffersWall();
		} else if (position == 3) {
			fragment.refreshOnResume = true;
			AppConnect.getInstance(fragment.getActivity()).showOffers(fragment.getActivity(), MainActivity.token);
		} else if (position == 4) {
			fragment.refreshOnResume = true;
			AdWall.showAppOffers(this.parentFragment);
		} else if (position == 5) {
			fragment.refreshOnResume = true;
			com.qiang.escore.scorewall.ScoreWallSDK.getInstance(fragment.getActivity()).showAdlist(this.parentFragment);
		} else if (position == 6) {
			fragment.refreshOnResume = true;
			AdManager.showAdOffers(fragment.getActivity());
		} else {
			// Positions above 6 are unhandled, so onClick shows the position toast.
			return false;
		}
		return true;
	}

	protected boolean openProfileItem(int position) {
		boolean processed = false;
		// A row with no basic item is unhandled.
		if (fragment.tableView.getBasicItem(position) != null) {
			processed = true;
			// The row's drawable id acts as its identity. Reordering rows keeps their targets, but
			// changing a row's icon changes where it leads.
			int tag = fragment.tableView.getBasicItem(position).getDrawable();
			fragment.tableView.getCount();

			if (tag == R.drawable.ucenter_00_renwu) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(114)).commit();
			} else if (tag == R.drawable.ucenter_01_tuiguang) {
				// A sumUserCount of 0 goes to page 115; any other value goes to page 114 with 1.
				if (AppState.sumUserCount == 0) {
					fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(115)).commit();
				} else {
					fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(114, 1)).commit();
				}
			} else if (tag == R.drawable.ucenter_02_tuiguang) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(114, 2)).commit();
			} else if (tag == R.drawable.ucenter_02_xiaohao) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(113)).commit();
			} else if (tag == R.drawable.ucenter_03_ziliao) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(9)).commit();
			} else if (tag == R.drawable.ucenter_04_paihang) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(8)).commit();
			} else if (tag == R.drawable.ucenter_06_kefu) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(116)).commit();
			} else if (tag == R.drawable.ucenter_07_guanyu) {
				fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(117)).commit();
			} else {
				// An icon that is not in this list leaves the click unhandled.
				processed = false;
			}
		} else {
			processed = false;
		}
		return processed;
	}

}
