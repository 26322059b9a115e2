/*
 * Click handler for a day-range button whose background color serves as its selected state. An
 * unselected click switches to dayRange 1 and keeps the current rankType. It then paints this
 * button with the select color and the pressed text color, and resets btnDayType1 to the caption
 * background and default text color.
 */
package com.telrevo.money;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;

class TodayRankClick implements View.OnClickListener {
    final HomeTabFragment fragment;

    TodayRankClick(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Button btnClick = (Button) v;
        // The background must be a ColorDrawable, or this cast throws; nothing here catches it.
        if(((ColorDrawable)btnClick.getBackground()).getColor() != fragment.getResources().getColor(R.color.clrMainTabTextSelect)){
            fragment.switchRankFilter(fragment.rankType, 1);
            btnClick.setBackgroundColor(fragment.getResources().getColor(R.color.clrMainTabTextSelect));
            btnClick.setTextColor(fragment.getResources().getColor(R.color.text_color_pressed));
            fragment.rootView.findViewById(R.id.btnDayType1).setBackgroundColor(fragment.getResources().getColor(R.color.clrCaption));
            ((Button)fragment.rootView.findViewById(R.id.btnDayType1)).setTextColor(fragment.getResources().getColor(R.color.text_color_default));
        }
    }
}
