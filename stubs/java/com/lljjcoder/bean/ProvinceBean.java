// Stand-in for com.lljjcoder.bean.ProvinceBean of the citypickerview library (liji.library.dev, not served):
// a province chosen in CityPickerView; the app reads its name.
package com.lljjcoder.bean;

public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
