/*
 * Plain mutable holder for one saved account. Every field is a String that stays null until its
 * setter runs, and nothing here checks or converts the values.
 */
package com.vivo.sdkplugin.model;

/**
 * One saved account as FunctionUtils reads it from the account database (values decrypted).
 */
public class MAccountInfo {
	private String name;
	private String openid;
	private String vivoToken;
	private String id;
	private String packageName;
	private String visitor;
	private String uuid;
	private String loginTime;
	private String pwd;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getVivoToken() {
		return vivoToken;
	}

	public void setVivoToken(String vivoToken) {
		this.vivoToken = vivoToken;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVisitor() {
		return visitor;
	}

	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * loginTime has no getter; it is read only by toString.
	 */
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * Leaves out pwd and vivoToken. Every other field is printed, with a null shown as "null".
	 */
	@Override
	public String toString() {
		return "MAccountInfo[name=" + name + ", openid=" + openid + ", id=" + id + ", packageName=" + packageName
				+ ", visitor=" + visitor + ", uuid=" + uuid + ", loginTime=" + loginTime + "]";
	}
}
