/*
 * Callback for one finished request, receiving the action name, context, caller's extra object,
 * JSON reply and success flag.
 */
package com.telrevo.money;

import android.content.Context;

import org.json.JSONObject;

public interface ResultListener {
	public void onResult(String action, Context context, Object extra, JSONObject result,
			boolean success);
}
