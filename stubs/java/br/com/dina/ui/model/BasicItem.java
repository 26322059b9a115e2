// Stand-in for the UITableView library: a basic item (icon, title, subtitle, optional title colour).
package br.com.dina.ui.model;

public class BasicItem {
    public final int icon;
    public final String title;
    public final String subtitle;
    public final Integer titleColor;

    public BasicItem(int icon, String title, String subtitle, Integer titleColor) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.titleColor = titleColor;
    }

    /** The icon's drawable resource id. */
    public int getDrawable() {
        return icon;
    }
}
