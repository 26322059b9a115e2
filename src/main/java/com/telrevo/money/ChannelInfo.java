package com.telrevo.money;

/**
 * One amount of an exchange channel in ExchangeDialog.exchangeOptions: code is the prop id sent to
 * the server, name the amount shown, cost the coins it takes and value its worth.
 */
public class ChannelInfo {
	public int iconResId;
	public String hint;
	public String code;
	public String name;
	public String cost;
	public String value;

	public ChannelInfo(int channel, int iconResId, String label, String hint, String code,
			String kind, String name, String cost, String value) {
		this.iconResId = iconResId;
		this.hint = hint;
		this.code = code;
		this.name = name;
		this.cost = cost;
		this.value = value;
	}
}
