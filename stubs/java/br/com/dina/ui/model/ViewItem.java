// Stand-in for the UITableView library: a custom view row, clickable only when setClickable(true)
// was called.
package br.com.dina.ui.model;

import android.view.View;

public class ViewItem {
    public final View view;
    public boolean clickable;

    public ViewItem(View view) {
        this.view = view;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
