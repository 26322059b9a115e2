/*
 * Sign-in button handler: it blocks outside-touch cancel and disables the button before
 * SignInDialog.submitSignIn() sends the request.
 */
package com.telrevo.money;

import android.view.View;

class SignInClickListener implements View.OnClickListener{
	final SignInDialog dialog;
	SignInClickListener(SignInDialog dialog)
	{
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		dialog.setCanceledOnTouchOutside(false);
		// 提交添加签到数据
		v.setEnabled(false);
		dialog.submitSignIn();
	}

}
