/*
 * Last reported vehicle position, with the status fields from BaseResponse. Latitude and longitude
 * are doubles, the time and speed are strings, and acc is an integer flag.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

/**
 * @Descrip： 车辆最后上报的位置
 */
@SuppressWarnings("serial")
public class CarLactionResponse extends BaseResponse {
	private String time;	// 上报时间
	private String speed;	// 车速 km/h
	private int acc;		// 0 启动，1 静止
	private double lat;
	private double longt;

	public String getTime() {
		return time;
	}

	public String getSpeed() {
		return speed;
	}

	public int getAcc() {
		return acc;
	}

	public double getLat() {
		return lat;
	}

	public double getLongt() {
		return longt;
	}
}
