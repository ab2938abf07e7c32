/*
 * Plain bean for one province: its name, its adcode and the nested CityItem list that makes up the
 * province-to-city tree.
 */
package com.quadavio.sop.item;

import java.util.List;

/**
 * A province of the region list ("common/province/show" and the like), with its cities.
 */
public class ProvinceItem {
    private String provincename;
    private String adcode;
    /**
     * Stays null until set, so code walking the tree must handle a province that has no list.
     */
    private List<CityItem> citys;

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public List<CityItem> getCitys() {
        return citys;
    }

    public void setCitys(List<CityItem> citys) {
        this.citys = citys;
    }
}
