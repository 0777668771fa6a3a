/*
 * Data for the connected-car home screen: a condition score, three counts of warnings by severity,
 * an alarm count, this month's fuel use as a string and the vehicle's latitude and longitude,
 * together with the inherited error status.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

/**
 * @Descrip： 智能车联首页数据
 */
@SuppressWarnings("serial")
public class MenuInfoResponse extends BaseResponse {
	private int complexCount;	// 车况指数（上次车检得分）
	private int oneCount;		// 严重警告数
	private int twoCount;		// 关键警告数
	private int threeCount;		// 一般警告数
	private String oil;			// 本月百公里油耗
	private int alarmCount;		// 报警信息数
	private double lat;			// 车辆位置
	private double longt;
	private MenuInfoLocationResponse location;

	public int getComplexCount() {
		return complexCount;
	}

	public int getOneCount() {
		return oneCount;
	}

	public int getTwoCount() {
		return twoCount;
	}

	public int getThreeCount() {
		return threeCount;
	}

	public String getOil() {
		return oil;
	}

	public int getAlarmCount() {
		return alarmCount;
	}

	public double getLat() {
		return lat;
	}

	public double getLongt() {
		return longt;
	}
}
