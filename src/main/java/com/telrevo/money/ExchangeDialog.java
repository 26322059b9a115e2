/*
 * Shows a centred exchange dialog for one of four channels. The channel number picks a block of
 * the static option table, whose rows fill the account hint, the icon and the amount radio
 * buttons. The constructor sizes the window in dp and wires cancel, submit and amount-change
 * listeners, each given this dialog. exchange() forwards the chosen type, account and prop id to
 * AppConfig with an ExchangeResultHandler.
 */
package com.telrevo.money;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class ExchangeDialog extends Dialog {

	/**
	 * Rows are grouped by their first argument, four per channel except the last, which has three,
	 * so channel n starts at index (n-1)*4. In every row the id string starts with the channel
	 * digit (101 to 403), and the second-to-last number string is 10000 times the last.
	 */
	static ChannelInfo[] exchangeOptions = {
			new ChannelInfo(1, R.drawable.exchange_tubiao_qq, "QQ\u53f7\u7801\uff1a", "QQ\u53f7\u7801",
					"101", "Q\u5e01", "1Q\u5e01", "10000", "1"),
			new ChannelInfo(1, R.drawable.exchange_tubiao_qq, "QQ\u53f7\u7801\uff1a", "QQ\u53f7\u7801",
					"102", "Q\u5e01", "5Q\u5e01", "50000", "5"),
			new ChannelInfo(1, R.drawable.exchange_tubiao_qq, "QQ\u53f7\u7801\uff1a", "QQ\u53f7\u7801",
					"103", "Q\u5e01", "10Q\u5e01", "100000", "10"),
			new ChannelInfo(1, R.drawable.exchange_tubiao_qq, "QQ\u53f7\u7801\uff1a", "QQ\u53f7\u7801",
					"104", "Q\u5e01", "20Q\u5e01", "200000", "20"),
			new ChannelInfo(2, R.drawable.exchange_tubiao_huafei, "\u624b\u673a\u53f7\u7801\uff1a",
					"\u624b\u673a\u53f7\u7801", "201", "\u8bdd\u8d39", "10\u5143", "100000", "10"),
			new ChannelInfo(2, R.drawable.exchange_tubiao_huafei, "\u624b\u673a\u53f7\u7801\uff1a",
					"\u624b\u673a\u53f7\u7801", "202", "\u8bdd\u8d39", "20\u5143", "200000", "20"),
			new ChannelInfo(2, R.drawable.exchange_tubiao_huafei, "\u624b\u673a\u53f7\u7801\uff1a",
					"\u624b\u673a\u53f7\u7801", "203", "\u8bdd\u8d39", "30\u5143", "300000", "30"),
			new ChannelInfo(2, R.drawable.exchange_tubiao_huafei, "\u624b\u673a\u53f7\u7801\uff1a",
					"\u624b\u673a\u53f7\u7801", "204", "\u8bdd\u8d39", "50\u5143", "500000", "50"),
			new ChannelInfo(3, R.drawable.exchange_tubiao_zhifubao, "\u652f\u4ed8\u5b9d\u5e10\u53f7\uff1a",
					"\u652f\u4ed8\u5b9d\u5e10\u53f7", "301", "\u652f\u4ed8\u5b9d", "50\u5143", "500000", "50"),
			new ChannelInfo(3, R.drawable.exchange_tubiao_zhifubao, "\u652f\u4ed8\u5b9d\u5e10\u53f7\uff1a",
					"\u652f\u4ed8\u5b9d\u5e10\u53f7", "302", "\u652f\u4ed8\u5b9d", "100\u5143", "1000000", "100"),
			new ChannelInfo(3, R.drawable.exchange_tubiao_zhifubao, "\u652f\u4ed8\u5b9d\u5e10\u53f7\uff1a",
					"\u652f\u4ed8\u5b9d\u5e10\u53f7", "303", "\u652f\u4ed8\u5b9d", "150\u5143", "1500000", "150"),
			new ChannelInfo(3, R.drawable.exchange_tubiao_zhifubao, "\u652f\u4ed8\u5b9d\u5e10\u53f7\uff1a",
					"\u652f\u4ed8\u5b9d\u5e10\u53f7", "304", "\u652f\u4ed8\u5b9d", "200\u5143", "2000000", "200"),
			new ChannelInfo(4, R.drawable.exchange_tubiao_xunlei, "\u8fc5\u96f7\u4f1a\u5458\uff1a",
					"\u8fc5\u96f7\u666e\u901a\u4f1a\u5458", "401", "\u8fc5\u96f7\u4f1a\u5458", "\u666e\u901a\u4f1a\u5458", "100000", "10"),
			new ChannelInfo(4, R.drawable.exchange_tubiao_xunlei, "\u8fc5\u96f7\u4f1a\u5458\uff1a",
					"\u8fc5\u96f7\u767d\u91d1\u4f1a\u5458", "402", "\u8fc5\u96f7\u4f1a\u5458", "\u767d\u91d1\u4f1a\u5458", "150000", "15"),
			new ChannelInfo(4, R.drawable.exchange_tubiao_xunlei, "\u8fc5\u96f7\u4f1a\u5458\uff1a",
					"\u8fc5\u96f7\u94bb\u77f3\u4f1a\u5458", "403", "\u8fc5\u96f7\u4f1a\u5458", "\u94bb\u77f3\u4f1a\u5458", "300000", "30") };

	Context context;
	/**
	 * Size in dp used by the four-argument constructor, turned into pixels with the display
	 * density.
	 */
	private static int defaultWidth = 300;
	private static int defaultHeight = 200;

	int optionIndex = 0;
	/**
	 * Starts at -1 and is not changed by any code in this class.
	 */
	int selectedIndex = -1;

	public ExchangeDialog(int channel, Context context, int layoutResId,
			int theme) {
		this(channel, context, defaultWidth, defaultHeight, layoutResId,
				theme);

	}

	/**
	 * Width and height are dp scaled by display density: 300 at density 1.5 gives 450 pixels.
	 * layoutResId is the layout resource given to setContentView.
	 */
	public ExchangeDialog(int channel, Context context, int width, int height,
			int layoutResId, int theme) {
		super(context, theme);
		// Channels are 1-based and table blocks are 0-based: channel 2 gives optionIndex 1 and
		// rows 4 to 7. A channel outside 1 to 4 skips the setup below and leaves the layout's own
		// hints and labels.
		this.optionIndex = channel - 1;
		this.context = context;
		// The layout must be set before the findViewById calls below, which find nothing without
		// it.
		setContentView(layoutResId);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float density = getDensity(context);
		// The cast truncates: 300 dp at density 1.33125 is 399.375, set as 399 pixels.
		params.width = (int) (width * density);
		params.height = (int) (height * density);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		setCanceledOnTouchOutside(true);

		findViewById(R.id.btnCancel).setOnClickListener(
				new CancelClickListener(this));
		findViewById(R.id.btnOK).setOnClickListener(new SubmitClickListener(this));

		// 初始化界面数据
		if (optionIndex >= 0 && optionIndex < 4) {
			((EditText) findViewById(R.id.edtAccount))
					.setHint(exchangeOptions[optionIndex * 4].hint);
			((ImageView) findViewById(R.id.imageView))
					.setImageResource(exchangeOptions[optionIndex * 4].iconResId);
			// Only channel 4 switches the account field to plain text input; channels 1 to 3 keep
			// the layout's input type.
			if(optionIndex>2)
				((EditText) findViewById(R.id.edtAccount)).setInputType(EditorInfo.TYPE_CLASS_TEXT);

			((RadioButton) findViewById(R.id.radioButton1))
					.setText(exchangeOptions[optionIndex * 4].name);
			((RadioButton) findViewById(R.id.radioButton2))
					.setText(exchangeOptions[optionIndex * 4 + 1].name);
			((RadioButton) findViewById(R.id.radioButton3))
					.setText(exchangeOptions[optionIndex * 4 + 2].name);
			// Channel 4 has only rows 12 to 14, so reading row 15 would pass the table's end; its
			// fourth button is hidden instead.
			if (optionIndex == 3) {
				((RadioButton) findViewById(R.id.radioButton4))
						.setVisibility(View.GONE);
			} else {
				((RadioButton) findViewById(R.id.radioButton4))
						.setText(exchangeOptions[optionIndex * 4 + 3].name);
			}
		}

		((RadioGroup) findViewById(R.id.rdgExchangeValue))
				.setOnCheckedChangeListener(new AmountCheckedListener(this));
		

	}

	private float getDensity(Context context) {
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		return dm.density;
	}
	
	/**
	 * Hands this dialog over as the extra argument, along with a new ExchangeResultHandler bound
	 * to it; AppConfig makes the request itself.
	 */
	final void exchange(String typeId,String exchangeAccount,String propId)
	{
		AppConfig.getInstance().exchange(context,this,new ExchangeResultHandler(this),typeId,exchangeAccount,propId);
	}
}
