package com.telrevo.money;

/**
 * One row of AppState.userLevels: points from minPoints to maxPoints give this level; a maxPoints
 * of -1 has no upper bound.
 */
public class UserLevel {
	public int levelNumber;
	public String name;
	public int iconResId;
	public int minPoints;
	public int maxPoints;
	public float gainPercent;

	public UserLevel(int levelNumber, String name, int iconResId, int minPoints, int maxPoints,
			float gainPercent) {
		this.levelNumber = levelNumber;
		this.name = name;
		this.iconResId = iconResId;
		this.minPoints = minPoints;
		this.maxPoints = maxPoints;
		this.gainPercent = gainPercent;
	}
}
