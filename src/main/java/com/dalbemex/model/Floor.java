/*
 * Serializable bean for one floor record: it holds three text fields (businessStatus, sellerId and
 * floorNo) and three int ids (floorId, schoolId and flatId), each stored and returned through
 * plain getters and setters with no validation.
 */
package com.dalbemex.model;

import java.io.Serializable;

public class Floor implements Serializable{
	
	private String businessStatus;
	private String sellerId;
	/**
	 * The int ids read as 0 until their setters run; floorNo is kept as text, not as a number.
	 */
	private int floorId;
	private String floorNo;
	private int schoolId;
	private int flatId;
	
	public String getBusinessStatus() {
		return businessStatus;
	}
	public void setBusinessStatus(String businessStatus) {
		this.businessStatus = businessStatus;
	}
	public String getSellerId() {
		return sellerId;
	}
	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}
	public int getFloorId() {
		return floorId;
	}
	public void setFloorId(int floorId) {
		this.floorId = floorId;
	}

	public String getFloorNo() {
		return floorNo;
	}
	public void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}
	public int getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public int getFlatId() {
		return flatId;
	}
	public void setFlatId(int flatId) {
		this.flatId = flatId;
	}
	
	
	

}
