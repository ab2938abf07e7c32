package com.quadavio.sop.item;

/**
 * 区县
 */
public class AreaItem {
	private String adcode;
	private String districtname;

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public String getDistrictname() {
		return districtname;
	}

	public void setDistrictname(String districtname) {
		this.districtname = districtname;
	}
}
