/*
 * Plain bean for one city in the region data, holding its name and two separate codes.
 */
package com.quadavio.sop.item;

/**
 * A city of a ProvinceItem; citycode asks for its districts.
 */
public class CityItem {
    private String cityname;
    private String adcode;
    /**
     * Kept apart from adcode; the class comment names this one as the key for asking for
     * districts, so the two must not be swapped.
     */
    private String citycode;

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
}
