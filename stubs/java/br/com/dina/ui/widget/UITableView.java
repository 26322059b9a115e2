// Stand-in for the UITableView library: a vertical list that draws its items as rows on a().
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {
    private final List<Object> items = new ArrayList<>();
    private int emptyLayout;
    private c listener;

    public UITableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void a(int icon, String title, String subtitle) {
        items.add(new br.com.dina.ui.a.a(icon, title, subtitle, null));
    }

    public void a(int icon, String title, String subtitle, int titleColor) {
        items.add(new br.com.dina.ui.a.a(icon, title, subtitle, titleColor));
    }

    public void a(br.com.dina.ui.a.c row) {
        items.add(row);
    }

    /** Layout resources; the first is shown when the list is committed empty. */
    public void a(int emptyLayout, int unused1, int unused2, int unused3) {
        this.emptyLayout = emptyLayout;
    }

    public void setClickListener(c listener) {
        this.listener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public br.com.dina.ui.a.a a(int position) {
        if (position < 0 || position >= items.size()) return null;
        Object item = items.get(position);
        return item instanceof br.com.dina.ui.a.a ? (br.com.dina.ui.a.a) item : null;
    }

    /** Clears items and row views. */
    public void b() {
        items.clear();
        removeAllViews();
    }

    /** Commit: replaces the row views with one row per item, in order. */
    public void a() {
        removeAllViews();
        if (items.isEmpty() && emptyLayout != 0) {
            LayoutInflater.from(getContext()).inflate(emptyLayout, this, true);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            Object item = items.get(i);
            View row;
            boolean clickable;
            if (item instanceof br.com.dina.ui.a.c) {
                row = ((br.com.dina.ui.a.c) item).view;
                clickable = ((br.com.dina.ui.a.c) item).clickable;
                if (row.getParent() instanceof ViewGroup) ((ViewGroup) row.getParent()).removeView(row);
            } else {
                row = basicRow((br.com.dina.ui.a.a) item);
                clickable = true;
            }
            if (clickable) {
                row.setOnClickListener(v -> {
                    if (listener != null) listener.a(position);
                });
            }
            addView(row);
        }
    }

    private View basicRow(br.com.dina.ui.a.a item) {
        Context ctx = getContext();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(ctx);
        icon.setImageResource(item.icon);
        row.addView(icon);
        LinearLayout texts = new LinearLayout(ctx);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView title = new TextView(ctx);
        title.setText(item.title);
        if (item.titleColor != null) title.setTextColor(item.titleColor);
        texts.addView(title);
        TextView subtitle = new TextView(ctx);
        subtitle.setText(item.subtitle);
        if (item.subtitle == null || item.subtitle.isEmpty()) subtitle.setVisibility(GONE);
        texts.addView(subtitle);
        row.addView(texts);
        return row;
    }
}
