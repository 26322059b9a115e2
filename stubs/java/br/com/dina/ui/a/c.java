// Stand-in for the UITableView library: a custom view row, clickable only when a(true) was called.
package br.com.dina.ui.a;

import android.view.View;

public class c {
    public final View view;
    public boolean clickable;

    public c(View view) {
        this.view = view;
    }

    public void a(boolean clickable) {
        this.clickable = clickable;
    }
}
