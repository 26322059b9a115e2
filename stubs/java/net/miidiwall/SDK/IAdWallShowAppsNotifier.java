// Stand-in for the Miidi offer-wall SDK: callback told when the wall opens and closes.
package net.miidiwall.SDK;

public interface IAdWallShowAppsNotifier {
    void onDismissApps();

    void onShowApps();
}
