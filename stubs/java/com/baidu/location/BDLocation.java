// Stand-in for the Baidu location SDK (com.baidu.location): a location fix, only the members this app calls.
package com.baidu.location;

public class BDLocation {
    private String city;

    BDLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
