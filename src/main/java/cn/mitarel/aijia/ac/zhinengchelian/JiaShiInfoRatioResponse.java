/*
 * XML bean for the vehicle usage report. JiashiActivity maps the response root onto it at parse
 * time, and the error code and description come from BaseResponse. Every field is kept as raw
 * text.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @Descrip： 驾驶习惯响应JavaBean
 */
@SuppressWarnings("serial")
@XStreamAlias("item")
public class JiaShiInfoRatioResponse extends BaseResponse {
	private String staticsDate;
	/**
	 * Displayed by JiashiActivity with a km suffix, as maxSpeed is with km/h.
	 */
	private String mileage;
	private String allMileage;
	private String maxSpeed;
	private String proportionValue;
	/**
	 * Comma-separated percentages. JiashiActivity reads exactly the first four entries, for
	 * example 10%,20%,30%,40%, as label text and, with the % signs removed, as progress values.
	 */
	private String proportion;
	private String autoValue;
	/**
	 * Same four-entry percentage format as proportion; it fills the second set of labels and bars.
	 */
	private String auto;
	private String lastMonth;

	public String getStaticsDate() {
		return staticsDate;
	}

	public void setStaticsDate(String staticsDate) {
		this.staticsDate = staticsDate;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getAllMileage() {
		return allMileage;
	}

	public void setAllMileage(String allMileage) {
		this.allMileage = allMileage;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getProportionValue() {
		return proportionValue;
	}

	public void setProportionValue(String proportionValue) {
		this.proportionValue = proportionValue;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}

	public String getAutoValue() {
		return autoValue;
	}

	public void setAutoValue(String autoValue) {
		this.autoValue = autoValue;
	}

	public String getAuto() {
		return auto;
	}

	public void setAuto(String auto) {
		this.auto = auto;
	}

	public String getLastMonth() {
		return lastMonth;
	}

	public void setLastMonth(String lastMonth) {
		this.lastMonth = lastMonth;
	}


}
