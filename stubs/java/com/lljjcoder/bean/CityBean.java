// Stand-in for com.lljjcoder.bean.CityBean of the citypickerview library (liji.library.dev, not served):
// a city chosen in CityPickerView; the app reads its name.
package com.lljjcoder.bean;

public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
