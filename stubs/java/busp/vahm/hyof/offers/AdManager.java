// Stand-in for an offer-wall SDK (busp.vahm.hyof): keeps the user id, records which wall was shown, shows a Toast.
package busp.vahm.hyof.offers;

import android.content.Context;
import android.widget.Toast;

public class AdManager {
    public static String lastShown;
    public static String userId;

    public static void init(Context context) {
    }

    public static void setPointUnit(Context context, String unit) {
    }

    public static void setButtonHide(Context context, boolean hide) {
    }

    public static void setUserID(Context context, String id) {
        userId = id;
    }

    public static void showAdOffers(Context context) {
        lastShown = "Hyof";
        Toast.makeText(context, "Hyof offer wall", Toast.LENGTH_SHORT).show();
    }
}
