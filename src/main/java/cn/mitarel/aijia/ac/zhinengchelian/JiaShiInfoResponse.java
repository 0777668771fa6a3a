/*
 * XStream bean for the monthly driving-habit reply. JiashiActivity maps the response root onto it
 * at parse time, and the error code and description come from BaseResponse. Text fields keep their
 * values as sent. The int fields are converted by XStream and stay 0 when their element is absent.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @Descrip： 驾驶习惯响应JavaBean
 */
@SuppressWarnings("serial")
@XStreamAlias("item")
public class JiaShiInfoResponse extends BaseResponse {
	private String mileage;
	private String accOnTime;
	private String rateOnTime;
	private String realOil;
	private String msg;
	/**
	 * Overall rating: JiashiActivity shows one image for 1 and another for 2. Any other value,
	 * including the default 0, leaves the image unchanged.
	 */
	private int complexCount;
	/**
	 * Like complexCount, this is parsed as an int, so non-numeric text in its element makes the
	 * whole fromXML call fail, not just this field.
	 */
	private int carRightOuter;
	private int carRightInner;

	public int getComplexCount() {
		return complexCount;
	}

	public void setComplexCount(int complexCount) {
		this.complexCount = complexCount;
	}

	private String idlingOnTime;
	private String continueCarHour;
	/**
	 * Cold and hot start counts are shown by JiashiActivity as text followed by 次.
	 */
	private String coldBootCount;
	private String hotBootCount;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	private String highRate; // 急加速
	private String maxSpeed; // 超速
	private String fastTurn;// 急转弯
	private String fastSpeed;// 急加速
	private String fastSkid;// 急减速

	public String getHighRate() {
		return highRate;
	}

	public void setHighRate(String highRate) {
		this.highRate = highRate;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getFastTurn() {
		return fastTurn;
	}

	public void setFastTurn(String fastTurn) {
		this.fastTurn = fastTurn;
	}

	public String getFastSpeed() {
		return fastSpeed;
	}

	public void setFastSpeed(String fastSpeed) {
		this.fastSpeed = fastSpeed;
	}

	public String getFastSkid() {
		return fastSkid;
	}

	public void setFastSkid(String fastSkid) {
		this.fastSkid = fastSkid;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getAccOnTime() {
		return accOnTime;
	}

	public void setAccOnTime(String accOnTime) {
		this.accOnTime = accOnTime;
	}

	public String getRateOnTime() {
		return rateOnTime;
	}

	public void setRateOnTime(String rateOnTime) {
		this.rateOnTime = rateOnTime;
	}

	public String getRealOil() {
		return realOil;
	}

	public void setRealOil(String realOil) {
		this.realOil = realOil;
	}

	public int getCarRightOuter() {
		return carRightOuter;
	}

	public void setCarRightOuter(int carRightOuter) {
		this.carRightOuter = carRightOuter;
	}

	public int getCarRightInner() {
		return carRightInner;
	}

	public void setCarRightInner(int carRightInner) {
		this.carRightInner = carRightInner;
	}

	public String getIdlingOnTime() {
		return idlingOnTime;
	}

	public void setIdlingOnTime(String idlingOnTime) {
		this.idlingOnTime = idlingOnTime;
	}

	public String getContinueCarHour() {
		return continueCarHour;
	}

	public void setContinueCarHour(String continueCarHour) {
		this.continueCarHour = continueCarHour;
	}

	public String getColdBootCount() {
		return coldBootCount;
	}

	public void setColdBootCount(String coldBootCount) {
		this.coldBootCount = coldBootCount;
	}

	public String getHotBootCount() {
		return hotBootCount;
	}

	public void setHotBootCount(String hotBootCount) {
		this.hotBootCount = hotBootCount;
	}

}
