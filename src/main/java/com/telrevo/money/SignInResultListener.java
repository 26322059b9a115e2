/*
 * Finishes a sign-in. On success it stores the current local time for AppState.userId through
 * DatabaseHelper and shows strOutMsg if the reply has one. Then it cancels the dialog.
 */
package com.telrevo.money;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class SignInResultListener implements ResultListener {
	final SignInDialog dialog;

	SignInResultListener(SignInDialog dialog)
	{
		this.dialog=dialog;
	}
	
	@Override
	public void onResult(String action, Context context, Object tag,
			JSONObject result, boolean success) {
		try {
			if (success) {

				// 记录签到时间
				SimpleDateFormat fmt = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String strCurDT = fmt.format(new Date());

				// The timestamp is saved before the reply is read, so it is stored even when
				// "result" is missing and the dialog then stays open.
				DatabaseHelper.getInstance(dialog.context).saveUser(
						AppState.userId, strCurDT);
				JSONObject d = result.getJSONObject("result");
				if (d.has("strOutMsg")) {
					Toast.makeText(dialog.context,
							d.getString("strOutMsg"), Toast.LENGTH_LONG)
							.show();
				}
			}

			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
