// Stand-in for the UITableView library: row click listener (obfuscated name).
package br.com.dina.ui.widget;

public interface c {
    void a(int position);
}
