/*
 * Daily mileage entry that reuses the day/value fields and the constructors of YouHaoItemResponse.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

/**
 * @Descrip： 某一天的里程（与油耗同样的 day、value）
 */
public class LiChengItemResponse extends YouHaoItemResponse {

	public LiChengItemResponse() {
	}

	public LiChengItemResponse(int day, double value) {
		super(day, value);
	}
}
