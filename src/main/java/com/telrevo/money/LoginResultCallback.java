/*
 * Handles a login reply, and always asks UpdateManager for an update check first. On success, it
 * hands MainActivity.token to four ad and offer SDKs as the user id. It then builds the share
 * URLs, image names and share image from the token, loads the sign-in state if not yet signed
 * today, and loads user info. On failure, it clears the "LoginUser" check record. An exception
 * stops the remaining steps and is only printed.
 */
package com.telrevo.money;

import android.content.Context;

import busp.vahm.hyof.offers.AdManager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import net.miidiwall.SDK.AdWall;
import net.youmi.android.offers.OffersManager;

import org.json.JSONObject;

class LoginResultCallback implements ResultListener {
    final HomeTabFragment fragment;

    LoginResultCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String action, Context context, Object tag, JSONObject result, boolean success) {
        try {
            // This runs before the success check, so both outcomes trigger an update check.
            UpdateManager.getInstance().checkUpdateNow();
            if (success) {
                OffersManager.getInstance(context).setCustomUserId(MainActivity.token);
                AdManager.setUserID(fragment.getActivity(), MainActivity.token);
                AdWall.setUserParam(MainActivity.token);
                com.qiang.escore.sdk.YjfSDK.getInstance(fragment.getActivity(), null).setCoopInfo(MainActivity.token);
                OnekeyShare.TEST_IMAGE_URL = String.format("http://www.app.example/createQR/GetQRIMG.aspx?id=%s", MainActivity.token);
                OnekeyShare.share_url = String.format("http://wap.app.example/mobile_an.aspx?id=%s", MainActivity.token);
                // Both names come from the token; for example, token "57" gives "57.jpg" and
                // "AppIcon57.jpg".
                MainActivity.shareImageFileName = MainActivity.token + ".jpg";
                MainActivity.iconFileName = "AppIcon" + MainActivity.token + ".jpg";
                // This must follow the line above, because TEST_IMAGE copies the name just built
                // there.
                OnekeyShare.TEST_IMAGE = MainActivity.shareImageFileName;
                ShareUtils.saveShareImage(fragment.getActivity(), MainActivity.shareImageFileName);
                // If already signed today, the sign-in state request is skipped, but user info
                // loads either way.
                if(!MainActivity.signedToday){
                    fragment.loadSignInState();
                }
                fragment.loadUserInfo();
            } else {
                UpdateManager.getInstance().clearCheckRecord("LoginUser");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
