// Stand-in for the Miidi offer-wall SDK: keeps the user id, records which wall was shown.
package net.miidiwall.SDK;

import android.content.Context;

public class AdWall {
    public static String lastShown;
    public static String userParam;

    public static void init(Context context, String appId, String appSecret) {
    }

    public static void setUserParam(String userId) {
        userParam = userId;
    }

    public static void showAppOffers(IAdWallShowAppsNotifier notifier) {
        lastShown = "Miidi";
        if (notifier != null) notifier.onShowApps();
    }
}
