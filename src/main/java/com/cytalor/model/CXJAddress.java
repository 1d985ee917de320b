/*
 * Serializable data holder for one saved address of a member: a contact name and mobile, a city,
 * school, flat and floor each kept as a name plus id pair, a room number, and a default flag.
 * Every field is a String with a plain getter and setter, so nothing is validated, converted or
 * defaulted, and all fields stay null until set. Because it implements Serializable, a whole
 * address can be passed as one object, for example in an Intent extra.
 */
package com.cytalor.model;

import java.io.Serializable;

public class CXJAddress implements Serializable {

    private String  roomNo;
    private String  addrId;
    /**
     * Kept as a raw String; this class gives the flag's values no meaning, so callers must agree
     * on them.
     */
    private String  defaultFlag;
    private String  cstName;
    private String  cstMobile;
    /**
     * Each place below comes as a display name with its id beside it, and the setters do not keep
     * the two in step.
     */
    private String cityName;
    private String cityId;
    private String schoolName;
    private String schoolId;
    private String flatName;
    private String flatId;
    private String floorNo;
    private String floorId;
    private String memberId;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getCstName() {
        return cstName;
    }

    public void setCstName(String cstName) {
        this.cstName = cstName;
    }

    public String getCstMobile() {
        return cstMobile;
    }

    public void setCstMobile(String cstMobile) {
        this.cstMobile = cstMobile;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getFlatName() {
        return flatName;
    }

    public void setFlatName(String flatName) {
        this.flatName = flatName;
    }

    public String getFlatId() {
        return flatId;
    }

    public void setFlatId(String flatId) {
        this.flatId = flatId;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
