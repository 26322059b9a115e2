package com.telrevo.money;

/**
 * One ranking row from RankInfoTask.
 */
public class RankItem {
	public String rankId;
	public String channelId;
	public String score;
	public String spreadId;
	public String times;
}
