/*
 * Static helpers for views and sharing: a grayscale version of a drawable, removal of a fixed set
 * of special characters, and starting background threads that cache the share image or run a
 * share.
 */
package com.telrevo.money;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareUtils {
	public static Drawable getGrayscaleDrawable(Context context, int drawableResource) {
		Drawable icon = context.getResources().getDrawable(drawableResource);
		if (icon != null) {
			// mutate gives this drawable its own state, so the gray filter does not tint other
			// uses of the same resource.
			icon.mutate();
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(0);
			ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(colorMatrix);
			icon.setColorFilter(grayColorFilter);
		}
		return icon;
	}

	public static String stripSpecialChars(String src) {
		// Removes only colon, asterisk, question mark, double quote, newline and tab, and leaves
		// all other punctuation.
		Pattern p = Pattern.compile("[:*?\"\n\t]");
		Matcher m = p.matcher(src);
		return m.replaceAll("");
	}

	public static void saveShareImage(Context context, String imgFileName) {
		SaveShareImageThread shareImageThread = new SaveShareImageThread(context, imgFileName);
		// Returns at once, because the image is saved on the new thread.
		shareImageThread.start();
	}

	public static void shareWithDefaults(Context context, String imgFileName, View fragmentRootView) {
		startShare(context, imgFileName, fragmentRootView, null, null, null);
	}

	public static void startShare(Context context, String imgFileName, View fragmentRootView, String shareTitle,
			String shareSubTitle, View overlaySkinView) {
		new ShareThread(overlaySkinView, imgFileName, context, shareTitle, shareSubTitle, fragmentRootView).start();
	}
}
