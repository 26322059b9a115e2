// Stand-in for the Escore offer-wall SDK (obfuscated names): a(app ids) inits, a() closes, a(userId) keeps the user id.
package com.qiang.escore.sdk;

import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();
    public String userId;

    public static a_2 a(Context context, Object unused) {
        return instance;
    }

    public void a(String appId, String appKey, String id, String version) {
    }

    public void a() {
    }

    public void a(String userId) {
        this.userId = userId;
    }
}
