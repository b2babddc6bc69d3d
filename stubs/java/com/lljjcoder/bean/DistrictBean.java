// Stand-in for com.lljjcoder.bean.DistrictBean of the citypickerview library (liji.library.dev, not served):
// a district chosen in CityPickerView; the app reads its name.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
