/*
 * Plain holder for one user's account data: id, account, nickname and token are public fields with
 * matching accessors, while the server id is reachable only through its getter and setter.
 */
package com.sollera.accountkit.data;

public class PIUserInfo {
	public String uId;
	public String userAccout;
	public String nickName;
	public String token;
	private String serverId;
	
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getuId() {
		return uId;
	}
	public void setuId(String uId) {
		this.uId = uId;
	}
	public String getUserAccout() {
		return userAccout;
	}
	public void setUserAccout(String userAccout) {
		this.userAccout = userAccout;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
}
