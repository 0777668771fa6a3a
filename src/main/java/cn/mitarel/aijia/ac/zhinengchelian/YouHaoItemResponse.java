/*
 * One day's fuel consumption: the day of the month and a value that can be changed later through
 * setValue.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

/**
 * @Descrip： 某一天的油耗
 */
public class YouHaoItemResponse {
	private int day;		// 日（1-31）
	private double value;

	public YouHaoItemResponse() {
	}

	public YouHaoItemResponse(int day, double value) {
		this.day = day;
		this.value = value;
	}

	public int getDay() {
		return day;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
