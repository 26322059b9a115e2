// Stand-in for the UITableView library: a vertical list that draws its items as rows on commit().
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.model.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {
    private final List<Object> items = new ArrayList<>();
    private int emptyLayout;
    private ClickListener listener;

    public UITableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addBasicItem(int icon, String title, String subtitle) {
        items.add(new BasicItem(icon, title, subtitle, null));
    }

    public void addBasicItem(int icon, String title, String subtitle, int titleColor) {
        items.add(new BasicItem(icon, title, subtitle, titleColor));
    }

    public void addViewItem(ViewItem row) {
        items.add(row);
    }

    /** Layout resources; the first is shown when the list is committed empty. */
    public void setEmptyLayouts(int emptyLayout, int unused1, int unused2, int unused3) {
        this.emptyLayout = emptyLayout;
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public BasicItem getBasicItem(int position) {
        if (position < 0 || position >= items.size()) return null;
        Object item = items.get(position);
        return item instanceof BasicItem ? (BasicItem) item : null;
    }

    /** Clears items and row views. */
    public void clear() {
        items.clear();
        removeAllViews();
    }

    /** Replaces the row views with one row per item, in order. */
    public void commit() {
        // Rows are built here as plain horizontal layouts with an icon and texts, unlike the
        // UITableView library, which also gives each row a grouped background chosen by its place
        // in the list.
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
            if (item instanceof ViewItem) {
                row = ((ViewItem) item).view;
                clickable = ((ViewItem) item).clickable;
                if (row.getParent() instanceof ViewGroup) ((ViewGroup) row.getParent()).removeView(row);
            } else {
                row = basicRow((BasicItem) item);
                clickable = true;
            }
            if (clickable) {
                row.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(position);
                });
            }
            addView(row);
        }
    }

    private View basicRow(BasicItem item) {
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

    /** Hears which row was clicked. */
    public interface ClickListener {
        void onClick(int position);
    }
}
