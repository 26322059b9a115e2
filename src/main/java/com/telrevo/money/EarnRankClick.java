/*
 * Click handler for the first rank-type button, which uses its own text color as its selected
 * state. A click on an unselected button switches the list to rank type 1 and keeps the fragment's
 * dayRange. It then marks this button with the dot drawable under its text and the select color.
 * Finally it resets imgBtnType2 and imgBtnType3 to no drawable and the normal color.
 */
package com.telrevo.money;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

class EarnRankClick implements View.OnClickListener {
    final HomeTabFragment fragment;

    EarnRankClick(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Button button = (Button) v;
        // A button that already shows the select color ignores the click, so switchRankFilter is
        // not called again for the same type.
        if (button.getTextColors().getDefaultColor() != fragment.getResources().getColor(R.color.clrMainTabTextSelect)) {
            fragment.switchRankFilter(1, fragment.dayRange);
            Drawable  dImg = fragment.getResources().getDrawable(R.drawable.top_button_dian);
            // With no drawable, the button keeps its old compound drawables but still takes the
            // select color below.
            if(dImg != null) {
                button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, dImg);
            }
            button.setTextColor(fragment.getResources().getColor(R.color.clrMainTabTextSelect));
            ((Button)fragment.rootView.findViewById(R.id.imgBtnType2)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((Button)fragment.rootView.findViewById(R.id.imgBtnType3)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((Button)fragment.rootView.findViewById(R.id.imgBtnType2)).setTextColor(fragment.getResources().getColor(R.color.clrMainTabTextNormal));
            ((Button)fragment.rootView.findViewById(R.id.imgBtnType3)).setTextColor(fragment.getResources().getColor(R.color.clrMainTabTextNormal));
        }
    }
}
