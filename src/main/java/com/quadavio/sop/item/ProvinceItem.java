package com.quadavio.sop.item;

import java.util.List;

/**
 * 省份
 */
public class ProvinceItem {
	private String adcode;
	private String provincename;
	private List<CityItem> citys;

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public List<CityItem> getCitys() {
		return citys;
	}

	public void setCitys(List<CityItem> citys) {
		this.citys = citys;
	}
}
