package com.telrevo.money;

/**
 * One exchange news item from ShareNewsTask.
 */
public class ExchangeNews {
	public String account;
	public String num;
	public String propType;
	public String msgId;
	public String writeTime;
}
