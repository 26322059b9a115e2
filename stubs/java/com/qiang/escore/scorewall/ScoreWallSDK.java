// Stand-in for the Escore offer-wall SDK: showAdlist(notifier) shows the wall, records it, shows a
// Toast.
package com.qiang.escore.scorewall;

import android.content.Context;
import android.widget.Toast;

import com.qiang.escore.sdk.widget.UpdateScordNotifier;

public class ScoreWallSDK {
    public static String lastShown;
    private final Context context;

    private ScoreWallSDK(Context context) {
        this.context = context;
    }

    public static ScoreWallSDK getInstance(Context context) {
        return new ScoreWallSDK(context);
    }

    public void showAdlist(UpdateScordNotifier notifier) {
        lastShown = "Escore";
        Toast.makeText(context, "Escore offer wall", Toast.LENGTH_SHORT).show();
    }
}
