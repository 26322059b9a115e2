package com.telrevo.money;

/**
 * One task or spread score record from ScoreInfoTask.
 */
public class ScoreRecord {
	public String writeTime;
	public String adName;
	public String amount;
	public String fromAmount;
	public String spreadId;
	public String fromSpreadId;
}
