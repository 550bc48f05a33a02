/*
 * Holds one sub account: its login time, nickname, openId, subId, token, role and level strings,
 * plus flags used for list display. It is Parcelable: writeToParcel writes eight strings, and
 * SubAccountCreator reads them back in the same order. As a result, isNew, isLastLogin,
 * msgSelectedFlag, showAddButton and footView are not carried across a parcel and come back at
 * their defaults. Fields without a modifier are package-visible so that SubAccountCreator can set
 * them directly.
 */
package com.vivo.sdkplugin.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SubAccount implements Parcelable {
    /**
     * 最后登录时间
     */
    String lastLoginTime = "";
    /**
     * 子账号名称
     */
    String nickname = "";
    /**
     * 是否最后一次登录
     */
    private boolean isLastLogin = false;
    /**
     * openId
     */
    String openId = "";
    /**
     * 子账号标记
     */
    String subId = "";
    /**
     * 每个子账号的token
     */
    String token = "";
    /**
     * 新建标记
     */
    private String isNew = "";

    /**
     * This field travels through the parcel but is not an argument of the nine-argument
     * constructor, so only setLastUpdate or the parcel fills it.
     */
    String lastUpdate = "";

    private boolean msgSelectedFlag;
    /**
     * subLevel and subRole start as null rather than "" when the object is built with the
     * no-argument constructor.
     */
    String subLevel;
    String subRole;
    private boolean showAddButton;

    /**
     * 是否尾部视图
     */
    private boolean footView = false;

    @Override
    public String toString() {
        // Lists the nickname, openId, subId, role, level and token; both sub user adapters log
        // this text from getView.
        StringBuffer sb = new StringBuffer();
        sb.append("mnickname:").append(nickname).append(" mopenid:")
                .append(openId).append(" msubid:").append(subId)
                .append(" subrole:").append(subRole).append(" sublevel:")
                .append(subLevel).append(" mtoken:").append(token);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in SubAccountCreator.createFromParcel, or
        // every field read back is shifted.
        dest.writeString(lastLoginTime);
        dest.writeString(nickname);
        dest.writeString(openId);
        dest.writeString(subId);
        dest.writeString(token);
        dest.writeString(lastUpdate);
        dest.writeString(subLevel);
        dest.writeString(subRole);
    }

    public String getIsNew() {
        return isNew;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getMlastlogintime() {
        return lastLoginTime;
    }

    public String getMnickname() {
        return nickname;
    }

    public String getMopenid() {
        return openId;
    }

    public String getMsubid() {
        return subId;
    }

    public String getMtoken() {
        return token;
    }

    public String getSublevel() {
        return subLevel;
    }

    public String getSubrole() {
        return subRole;
    }

    public boolean getmShowAddButton() {
        return showAddButton;
    }

    public boolean isFootView() {
        return footView;
    }


    /**
     * SubUserAdapter uses this flag to choose between the selected and unselected arrow icons.
     */
    public boolean isIslastlogin() {
        return isLastLogin;
    }

    public boolean isMsgSelectedFlag() {
        return msgSelectedFlag;
    }

    public void setFootView(boolean footView) {
        this.footView = footView;
    }
    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
    public void setIslastlogin(boolean islastlogin) {
        isLastLogin = islastlogin;
    }


    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
    public void setMlastlogintime(String mlastlogintime) {
        lastLoginTime = mlastlogintime;
    }
    public void setMnickname(String mnickname) {
        nickname = mnickname;
    }
    public void setMopenid(String mopenid) {
        openId = mopenid;
    }
    public void setMsgSelectedFlag(boolean selectedFlag) {
        msgSelectedFlag = selectedFlag;
    }
    public void setMsubid(String msubid) {
        subId = msubid;
    }

    public void setMtoken(String mtoken) {
        token = mtoken;
    }


    public void setSublevel(String sublevel) {
        this.subLevel = sublevel;
    }

    public void setSubrole(String subrole) {
        this.subRole = subrole;
    }

    public void setmShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    public SubAccount() {
    }

    /**
     * Argument order matters here: subrole comes before sublevel. SubAccountJsonPaser passes ""
     * for the token and false for showAddButton.
     */
    public SubAccount(String mlastlogintime, String mnickname, String mopenid,
                      String msubid, String mtoken, boolean showAddButton, String subrole, String sublevel,
                      boolean islastlogin) {
        this.lastLoginTime = mlastlogintime;
        this.nickname = mnickname;
        this.openId = mopenid;
        this.subId = msubid;
        this.token = mtoken;
        this.showAddButton = showAddButton;
        this.subLevel = sublevel;
        this.subRole = subrole;
        this.isLastLogin = islastlogin;
    }

    /**
     * Parcelable requires this public static CREATOR field; it delegates to SubAccountCreator.
     */
    public static final Parcelable.Creator CREATOR = new SubAccountCreator();
}
