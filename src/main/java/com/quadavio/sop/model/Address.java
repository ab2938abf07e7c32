/*
 * Serializable delivery address with public fields and getters side by side, so it can be read
 * either way; only isdefault has a setter. Each place level has an id and a name held as text, and
 * nothing keeps an id in step with its name.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/**
 * A delivery address; also the addressinfo of an order.
 */
public class Address implements Serializable {
    public int addressid;
    public String username;
    public String phone;
    /**
     * Ids are text, so codes with leading zeros keep them.
     */
    public String countryid;
    public String countryname;
    public String provinceid;
    public String provincename;
    public String cityid;
    public String cityname;
    public String districtid;
    public String districtname;
    public String address;
    /**
     * Only 1 marks the default address; any other value, including the unset 0, means not default.
     */
    public int isdefault;

    public int getAddressid() {
        return addressid;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public String getDistrictid() {
        return districtid;
    }

    public String getDistrictname() {
        return districtname;
    }

    public String getAddress() {
        return address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    /**
     * Boolean view of isdefault: exactly 1 gives true, so 2 or -1 give false.
     */
    public boolean getIsDefault() {
        return isdefault == 1;
    }

    /**
     * The only setter; the other fields can change only through direct access because they are
     * public.
     */
    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
}
