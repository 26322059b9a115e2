// Stand-in for the Waps offer-wall SDK: records which wall was shown, shows a Toast.
package cn.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
    public static String lastShown;
    private static AppConnect instance;
    public String userId;

    public static AppConnect getInstance(String appId, String pid, Context context) {
        return getInstance(context);
    }

    public static AppConnect getInstance(Context context) {
        if (instance == null) instance = new AppConnect();
        return instance;
    }

    public void close() {
    }

    public void showOffers(Context context, String userId) {
        this.userId = userId;
        lastShown = "Waps";
        Toast.makeText(context, "Waps offer wall", Toast.LENGTH_SHORT).show();
    }
}
