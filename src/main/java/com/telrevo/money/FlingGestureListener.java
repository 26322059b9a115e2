/*
 * Gesture callbacks for the fragment's viewFlipper banner. A horizontal fling longer than 100 px
 * flips to the previous or next view with the matching slide animation. A single tap opens a page
 * chosen by the id of the view now shown, at most once per second. The other callbacks do nothing
 * and consume nothing.
 */
package com.telrevo.money;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.util.Date;

class FlingGestureListener implements GestureDetector.OnGestureListener {
    /**
     * Time of the last accepted tap; it is null until the first tap, which is always accepted.
     */
    Date lastTapTime;
    final HomeTabFragment fragment;

    FlingGestureListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX(), x2 = e2.getX();
        // Example: x1 = 50 and x2 = 200 give -150, so the finger moved right and the previous view
        // is shown. Any difference from -100 to 100 inclusive reaches the final return false.
        if (x1 - x2 < -100) { // 从左向右滑动
            Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.filp_l2r);
            fragment.viewFlipper.setAnimation(anim);
            fragment.viewFlipper.showPrevious();
            return true;
        } else if (x1 - x2 > 100) { // 从右向左滑动
            Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.filp_r2l);
            fragment.viewFlipper.setAnimation(anim);
            fragment.viewFlipper.showNext();
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int viewId = fragment.viewFlipper.getCurrentView().getId();
        Date now = new Date();
        // A tap within 1000 ms of the last accepted one is dropped without updating lastTapTime.
        // For taps at 0, 600 and 1200 ms, the one at 600 is dropped and the one at 1200 is
        // accepted.
        if (lastTapTime == null || now.getTime() - lastTapTime.getTime() > 1000) {
            lastTapTime = now;
            if (viewId == R.id.linearTopAdCenter1) {
                // Only the first banner waits for a login token; the second banner opens
                // HomeTabFragment(2) without this check.
                if (MainActivity.token != null) {
                    fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(4)).commit();
                } else {
                    Toast.makeText(fragment.getActivity(), "正在努力登录服务器，请稍候...", Toast.LENGTH_SHORT).show();
                }
            } else if (viewId == R.id.linearTopAdCenter2) {
                fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeTabFragment(2)).commit();
            }
        }
        // Returns false even when a page was opened.
        return false;
    }

}
