package com.telrevo.money;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Seven-day sign-in dialog; days before AppState.signDayIndex are drawn as already signed.
 */
public class SignInDialog extends Dialog {
	static SignInDayViews[] dayViews = {
			new SignInDayViews(R.id.linearLayoutday1, R.id.imageView10,
					R.id.imageView11, R.id.textView7, R.id.textView8,
					R.id.signedImg1, R.id.qiandaoimg1),
			new SignInDayViews(R.id.linearLayoutday2, R.id.imageView7,
					R.id.imageView8, R.id.textView5, R.id.textView6,
					R.id.signedImg2, R.id.qiandaoimg2),
			new SignInDayViews(R.id.linearLayoutday3, R.id.imageView4,
					R.id.imageView5, R.id.textView3, R.id.textView4,
					R.id.signedImg3, R.id.qiandaoimg3),
			new SignInDayViews(R.id.linearLayoutday4, R.id.imageView,
					R.id.imageView3, R.id.textView, R.id.textView2,
					R.id.signedImg4, R.id.qiandaoimg4),
			new SignInDayViews(R.id.linearLayoutday5, R.id.imageView13,
					R.id.imageView14, R.id.textView9, R.id.textView10,
					R.id.signedImg5, R.id.qiandaoimg5),
			new SignInDayViews(R.id.linearLayoutday6, R.id.imageView16,
					R.id.imageView17, R.id.textView11, R.id.textView12,
					R.id.signedImg6, R.id.qiandaoimg6),
			new SignInDayViews(R.id.linearLayoutday7, R.id.imageView19,
					R.id.imageView20, R.id.textView13, R.id.textView14,
					R.id.signedImg7, R.id.qiandaoimg7) };

	static int signIconIds[] = { R.id.qiandaoimg1, R.id.qiandaoimg2, R.id.qiandaoimg3,
			R.id.qiandaoimg4, R.id.qiandaoimg5, R.id.qiandaoimg6,
			R.id.qiandaoimg7 };

	static int layoutIds[] = { R.id.linearLayoutday1, R.id.linearLayoutday2,
			R.id.linearLayoutday3, R.id.linearLayoutday4,
			R.id.linearLayoutday5, R.id.linearLayoutday6,
			R.id.linearLayoutday7 };

	Context context;
	private static int defaultWidth = 300;
	private static int defaultHeight = 400;

	public SignInDialog(Context context, int layoutResId, int theme) {
		this(context, defaultWidth, defaultHeight, layoutResId, theme);
	}

	/**
	 * Width and height are in dp: 300 at density 2.0 gives 600 pixels. layoutResId is passed
	 * to setContentView as the layout resource.
	 */
	public SignInDialog(Context context, int width, int height,
			int layoutResId, int theme) {
		super(context, theme);
		this.context = context;
		// The layout must be set before the findViewById calls below.
		setContentView(layoutResId);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float density = getDensity(context);
		params.width = (int) (width * density);
		params.height = (int) (height * density);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		// Outside taps dismiss the dialog only until OK is pressed, because SignInClickListener
		// turns this off.
		setCanceledOnTouchOutside(true);

		int signDayIndex=AppState.signDayIndex;
		// A zero or negative signDayIndex is treated as day 1, so nothing is greyed.
		if(signDayIndex<=0)
			signDayIndex=1;
		// The loop is bounded by signIconIds.length but indexes dayViews, so both arrays must keep the same
		// length.
		for (int i = 0; i < signIconIds.length; ++i) {
			// Example: signDayIndex 3 greys and marks signed days 1 and 2, leaves day 3 as laid out,
			// and makes the sign icon invisible on days 4 to 7 while keeping their space. An
			// signDayIndex above 7 greys all seven days.
			if (i < signDayIndex - 1) {
				findViewById(dayViews[i].layoutId)
						.setBackgroundDrawable(
								ShareUtils.getGrayscaleDrawable(context,
										R.drawable.qiandao_bg1));
				ImageView image = (ImageView) findViewById(dayViews[i].expImageId);
				image.setImageDrawable(ShareUtils.getGrayscaleDrawable(context,
						R.drawable.qiandao_exp1));
				image = (ImageView) findViewById(dayViews[i].coinImageId);
				image.setImageDrawable(ShareUtils.getGrayscaleDrawable(context,
						R.drawable.qiandao_jinbi1));
				TextView txt = (TextView) findViewById(dayViews[i].expTextId);
				txt.setTextColor(Color.DKGRAY);
				txt = ((TextView) findViewById(dayViews[i].coinTextId));
				txt.setTextColor(Color.DKGRAY);
				findViewById(dayViews[i].signedIconId).setVisibility(View.VISIBLE);
				findViewById(dayViews[i].signIconId).setVisibility(View.GONE);
			} else if (i == signDayIndex - 1) {
			} else {
				findViewById(dayViews[i].signIconId).setVisibility(View.INVISIBLE);
			}
		}

		
		findViewById(R.id.btnOK).setOnClickListener(new SignInClickListener(this));
	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		return dm.density;
	}
	
	final void submitSignIn()
	{
		AppConfig.getInstance().fetchDailySignature(context, this, new SignInResultListener(this), "");
	}
}
