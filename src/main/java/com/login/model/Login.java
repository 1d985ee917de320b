/*
 * Holds the profile fields of a login reply, with field names equal to the server's keys so that
 * they map one to one when parsed. sessionId and rebateCode have no setter and keep the values
 * from the reply. The other profile fields can be changed on the phone before the object is cached
 * again.
 */
package com.login.model;

/**
 * The login reply (001001) as cached under "login": field names are the server's keys.
 */
public class Login {

    private String sessionId;
    private String mobile;
    private String nickName;
    /**
     * Kept as text beside nickName; its values are not interpreted in this class.
     */
    private String nickNameFlag;
    private String headPic;
    private String birth;
    private String addr;
    private String rebateCode;
    /**
     * Separate from rebateCode; only this one of the two can be changed on the phone.
     */
    private String upCode;
    private String inviteName;
    private String invitPhone;

    public String getSessionId() {
        return sessionId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameFlag() {
        return nickNameFlag;
    }

    public void setNickNameFlag(String nickNameFlag) {
        this.nickNameFlag = nickNameFlag;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRebateCode() {
        return rebateCode;
    }

    public String getUpCode() {
        return upCode;
    }

    public void setUpCode(String upCode) {
        this.upCode = upCode;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public void setInvitPhone(String invitPhone) {
        this.invitPhone = invitPhone;
    }
}
