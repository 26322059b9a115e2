// Stand-in for the ShareSDK one-key share: keeps what was set; show() records it in lastShared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import cn.sharesdk.demo.ShareContentCustomizeDemo;

public class OnekeyShare {
    public static String TEST_IMAGE;
    public static String TEST_IMAGE_URL;
    public static String share_url;
    public static String share_title;
    public static String share_content;
    public static OnekeyShare lastShared;

    public String title, titleUrl, text, url, imagePath, imageUrl, filePath, comment, site, siteUrl;

    public void setViewToShare(View view) {
    }

    public String getSaveViewImgPath() {
        return null;
    }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) { this.title = title; }

    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

    public void setText(String text) { this.text = text; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setUrl(String url) { this.url = url; }

    public void setComment(String comment) { this.comment = comment; }

    public void setSite(String site) { this.site = site; }

    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeDemo callback) {
    }

    /**
     * Only records this object in lastShared and opens nothing, unlike ShareSDK's OnekeyShare,
     * which displays the share dialog.
     */
    public void show(Context context) {
        lastShared = this;
    }
}
