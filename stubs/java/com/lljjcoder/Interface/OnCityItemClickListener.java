// Stand-in for com.lljjcoder.Interface.OnCityItemClickListener of the citypickerview library
// (liji.library.dev, not served): the picker's callback, an abstract class the app subclasses.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
