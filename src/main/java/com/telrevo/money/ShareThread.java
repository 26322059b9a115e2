/*
 * Prepares and opens a OnekeyShare share on a worker thread, then re-enables the spread button on
 * the UI thread. run picks an image: first the rendered share view, else a cached file under
 * imagePath that is made from the launcher icon if missing. It then fills in the title, text and
 * links, with a string-resource fallback for a null title or content. The title and content go
 * through the static OnekeyShare.share_title and share_content fields, so the last share's values
 * stay there for any other reader. The finally block re-enables the button whether or not the
 * share could be shown.
 */
package com.telrevo.money;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.sharesdk.demo.ShareContentCustomizeDemo;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.io.FileOutputStream;

final class ShareThread extends Thread {
    final View shareView;
    final String imagePath;
    final Context context;
    final String shareTitle;
    final String shareContent;
    final View callbackView;

    ShareThread(View shareView, String imagePath, Context context, String shareTitle, String shareContent, View callbackView) {
        this.shareView = shareView;
        this.imagePath = imagePath;
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.callbackView = callbackView;
    }

    @Override
    public void run() {
        final OnekeyShare oks = new OnekeyShare();
        try {
            if (shareView != null) {
                // With a view to share, the image path comes from getSaveViewImgPath, and the
                // fixed image URL and link further down are skipped.
                oks.setViewToShare(shareView);
            }

            // 设置分享文件
            String filePath = oks.getSaveViewImgPath();
            if (filePath == null) {
                if (imagePath != null) {
                    // imagePath is appended as-is to the share cache directory path.
                    filePath = cn.sharesdk.framework.utils.R.getCachePath(context, null) + imagePath;
                    // 图片不存在时以应用图标生成
                    File file = new File(filePath);
                    // The icon is written only when the file is missing, so an existing file with
                    // that name is reused unchanged.
                    if (!file.exists()) {
                        file.createNewFile();
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher);
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }
                }
            }
            // If there is neither a saved view image nor an imagePath, no file or image path is
            // set.
            if (filePath != null) {
                oks.setFilePath(filePath);
                oks.setImagePath(filePath);
            }

            // 使用通知打开OneKeyShare进行分享
            oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));

            // The chosen title goes into the static field first and is read back from it, so the
            // null fallback and the given title follow the same path.
            if (shareTitle == null) {
                OnekeyShare.share_title = context.getString(R.string.share);
            } else {
                OnekeyShare.share_title = shareTitle;
            }
            oks.setTitle(OnekeyShare.share_title);
            oks.setTitleUrl(OnekeyShare.share_url); // 标题的超链接

            if (this.shareContent == null) {
                OnekeyShare.share_content = context.getString(R.string.share_context);
            } else {
                OnekeyShare.share_content = this.shareContent;
            }
            oks.setText(OnekeyShare.share_content);

            // Only without a share view does the share carry the fixed image URL and the share
            // link.
            if (shareView == null) {
                oks.setImageUrl(OnekeyShare.TEST_IMAGE_URL);
                oks.setUrl(OnekeyShare.share_url);
            }

            oks.setComment(OnekeyShare.share_content);
            oks.setSite(context.getString(R.string.app_name));
            oks.setSiteUrl(OnekeyShare.share_url);

            oks.setVenueName(OnekeyShare.share_title);
            oks.setVenueDescription("This is a good app!");

            oks.setLatitude(23.056082f);
            oks.setLongitude(113.38571f);

            oks.setSilent(false);

            oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

            oks.show(context);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // callbackView has to contain a view with the id btnSpread_Tuiguang, because the
            // result of findViewById is used without a null check.
            if (callbackView != null) {
                // The button is a view of the UI thread, so it is enabled there.
                final View btnSpread_Tuiguang = callbackView.findViewById(R.id.btnSpread_Tuiguang);
                btnSpread_Tuiguang.post(new Runnable() {
                    @Override
                    public void run() {
                        btnSpread_Tuiguang.setEnabled(true);
                    }
                });
            }
        }
    }

}
