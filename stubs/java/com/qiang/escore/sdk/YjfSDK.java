// Stand-in for the Escore offer-wall SDK: initInstance(app ids) inits, recordAppClose() closes,
// setCoopInfo(userId) keeps the user id.
package com.qiang.escore.sdk;

import android.content.Context;

import com.qiang.escore.sdk.widget.UpdateScordNotifier;

public class YjfSDK {
    private static final YjfSDK instance = new YjfSDK();
    public String userId;

    public static YjfSDK getInstance(Context context, UpdateScordNotifier notifier) {
        return instance;
    }

    public void initInstance(String appId, String appKey, String id, String version) {
    }

    public void recordAppClose() {
    }

    public void setCoopInfo(String userId) {
        this.userId = userId;
    }
}
