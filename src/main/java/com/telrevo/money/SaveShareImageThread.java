package com.telrevo.money;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PicViewer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Caches the share image once and publishes its path through OnekeyShare.TEST_IMAGE.
 */
final class SaveShareImageThread extends Thread {
	final Context context;
	final String imgFileName;

	SaveShareImageThread(Context context, String imgFileName) {
		this.context = context;
		this.imgFileName = imgFileName;
	}

	@Override
	public void run() {
		File file = null;
		try {
			OnekeyShare.TEST_IMAGE = cn.sharesdk.framework.utils.R.getCachePath(context, null) + imgFileName;
			file = new File(OnekeyShare.TEST_IMAGE);
			// An existing file is reused without downloading again.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap bitMap = PicViewer.getBitMap(OnekeyShare.TEST_IMAGE_URL);
				FileOutputStream fOut = new FileOutputStream(file);
				// JPEG at quality 100, the highest setting.
				bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			// On any failure, including a null bitmap, the path is cleared and the unfinished file
			// removed, so that the next run downloads again.
			OnekeyShare.TEST_IMAGE = null;
			if (file != null) {
				file.delete();
			}
		}
	}

}
