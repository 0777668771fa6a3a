/*
 * Holds one traffic violation: time, place, reason, points, fine and code, plus a Position index
 * and a private isChecked flag reached only through its getter and setter. It is Serializable, so
 * all of these fields travel with it.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.io.Serializable;

import org.xutils.http.annotation.HttpResponse;

/**
 * 违章信息
 * 
 */
@HttpResponse(parser = JsonResponseParser.class)
public class Peccancyinfo implements Serializable{
	/**
	 * Starts false for both constructors; being boxed, setIsChecked can still store null, and
	 * getIsChecked then returns null.
	 */
	private Boolean isChecked = false;

	public String Time;             //违章时间
	public String Location;         //违章地点
	public String Reason;           //违章原因
	public int Degree;              //违章扣分
	/**
	 * A boxed Float, so the no-argument constructor leaves it null and getCount hands that null
	 * back as is.
	 */
	public Float count;             //违章罚款
	/**
	 * Set by neither constructor and has no accessor, so it stays 0 until code assigns the field
	 * directly.
	 */
	public int Position;
	public String Archive;          //违章代码

	public Peccancyinfo() {
	}

	/**
	 * Fills every data field except Position and isChecked, which keep 0 and false.
	 */
	public Peccancyinfo(String time, String location, String reason, int degree,
			Float count, String Archive) {
		this.Time = time;
		this.Location = location;
		this.Reason = reason;
		this.Degree = degree;
		this.count = count;
		this.Archive = Archive;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean ischecked) {
		this.isChecked = ischecked;
	}

	public String getArchive() {
		return Archive;
	}

	public void setArchive(String archive) {
		this.Archive = archive;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		this.Time = time;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		this.Location = location;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		this.Reason = reason;
	}

	public int getDegree() {
		return Degree;
	}

	public void setDegree(int degree) {
		this.Degree = degree;
	}

	public Float getCount() {
		return count;
	}

	public void setCount(Float count) {
		this.count = count;
	}

	@Override
	public String toString() {
		// Prints only time, location, reason, degree and count, leaving out Archive, Position and
		// isChecked; a null field prints as the word null.
		return "Peccancyinfo [time=" + Time + ", location=" + Location
				+ ", reason=" + Reason + ", degree=" + Degree + ", count="
				+ count + "]";
	}
}
