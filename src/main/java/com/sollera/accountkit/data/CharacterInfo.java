/*
 * Holds a player character's name, level and sex as strings, set once in the constructor and read
 * through getters.
 */
package com.sollera.accountkit.data;

/**
 * 玩家角色信息：角色名、等级、性别
 */
public class CharacterInfo {
	private String name;
	private String lv;
	private String sex;

	public CharacterInfo(String name, String lv, String sex) {
		this.name = name;
		this.lv = lv;
		this.sex = sex;
	}

	public String getName() {
		return name;
	}

	public String getLv() {
		return lv;
	}

	public String getSex() {
		return sex;
	}
}
