/*
 * Plain data holder with a getter and setter for a district's name and its adcode; nothing is
 * checked or derived, and both stay null until set.
 */
package com.quadavio.sop.item;

/**
 * A district of a city ("common/district/show").
 */
public class AreaItem {
    private String districtname;
    private String adcode;

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }
}
