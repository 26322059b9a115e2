/*
 * Holds one exchange's fields as plain strings, with no parsing or checks.
 */
package com.telrevo.money;

/**
 * One exchange from ExchangeInfoTask.
 */
public class ExchangeRecord {
	public String createTime;
	public String changeType;
	public String exchangeAccount;
	public String amount;
	public String propId;
	public String state;
}
