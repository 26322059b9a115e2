/*
 * Holds the seven view ids of one sign-in day as public ints, set by the constructor in its
 * parameter order; nothing checks that the ids exist or differ.
 */
package com.telrevo.money;

/**
 * The view ids of one day in the sign-in dialog.
 */
public class SignInDayViews {
	public int layoutId;
	public int expImageId;
	public int coinImageId;
	public int expTextId;
	public int coinTextId;
	public int signedIconId;
	public int signIconId;

	public SignInDayViews(int layoutId, int expImageId, int coinImageId, int expTextId,
			int coinTextId, int signedIconId, int signIconId) {
		this.layoutId = layoutId;
		this.expImageId = expImageId;
		this.coinImageId = coinImageId;
		this.expTextId = expTextId;
		this.coinTextId = coinTextId;
		this.signedIconId = signedIconId;
		this.signIconId = signIconId;
	}
}
