/*
 * Serializable user record with only getters and setters and no checks on any value. Ids, the
 * master id and the birthday are longs, the role is kept as text, and relationflag is an int, so
 * each needs the matching helper when read. The age is stored as given rather than worked out from
 * the birthday.
 */
package com.quadavio.sop.item;

import java.io.Serializable;

/**
 * A user as the server sends it; gender 0 is male, roleflag is the role (see UserRole).
 */
public class UserItem implements Serializable {
	/**
	 * A long here, while AuthToken holds its userid as a String, so comparing the two needs a
	 * conversion.
	 */
	private long userid;
	private String nickname;
	private String phone;
	/**
	 * Stored as given and not derived from birthday, so the two can disagree.
	 */
	private int age;
	/**
	 * Defaults to 0 when unset, which reads as male, so a missing gender cannot be told apart from
	 * male.
	 */
	private int gender;
	private String imgurl;
	/**
	 * A second image address kept beside imgurl; neither one falls back to the other.
	 */
	private String imgmiddleurl;
	private String cityname;
	private String signature;
	private String phonetic;
	private String invitecode;
	private String unionid;
	/**
	 * Text, whereas UserRole.isNotMaster takes an int, so the value must be converted first;
	 * NumberUtil.toInt turns "3" into 3, and turns empty or non-numeric text into 0.
	 */
	private String roleflag;
	/**
	 * Defaults to 0 when unset; this class does not define what 0 means.
	 */
	private long masterid;
	private long birthday;
	/**
	 * Read by Relation.isMaster and Relation.isStu: 1 gives master, 2 gives apprentice, and the
	 * default 0 gives neither.
	 */
	private int relationflag;

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgmiddleurl() {
		return imgmiddleurl;
	}

	public void setImgmiddleurl(String imgmiddleurl) {
		this.imgmiddleurl = imgmiddleurl;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInvitecode() {
		return invitecode;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getRoleflag() {
		return roleflag;
	}

	public void setRoleflag(String roleflag) {
		this.roleflag = roleflag;
	}

	public long getMasterid() {
		return masterid;
	}

	public void setMasterid(long masterid) {
		this.masterid = masterid;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public int getRelationflag() {
		return relationflag;
	}

	public void setRelationflag(int relationflag) {
		this.relationflag = relationflag;
	}
}
