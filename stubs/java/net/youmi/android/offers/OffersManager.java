// Stand-in for the Youmi offer-wall SDK: keeps the user id, records which wall was shown, shows a Toast.
package net.youmi.android.offers;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {
    public static String lastShown;
    private static OffersManager instance;
    private Context context;
    public String userId;

    public static OffersManager getInstance(Context context) {
        if (instance == null) instance = new OffersManager();
        instance.context = context;
        return instance;
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void setCustomUserId(String userId) {
        this.userId = userId;
    }

    public void showOffersWall() {
        lastShown = "Youmi";
        Toast.makeText(context, "Youmi offer wall", Toast.LENGTH_SHORT).show();
    }
}
