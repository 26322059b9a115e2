// Stand-in for the Escore offer-wall SDK (obfuscated names): a(notifier) shows the wall, records it, shows a Toast.
package com.qiang.escore.scorewall;

import android.content.Context;
import android.widget.Toast;

import com.qiang.escore.sdk.widget.UpdateScordNotifier;

public class a_2 {
    public static String lastShown;
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public void a(UpdateScordNotifier notifier) {
        lastShown = "Escore";
        Toast.makeText(context, "Escore offer wall", Toast.LENGTH_SHORT).show();
    }
}
