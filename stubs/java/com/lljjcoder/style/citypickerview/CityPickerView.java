// Stand-in for com.lljjcoder.style.citypickerview.CityPickerView of the citypickerview library
// (liji.library.dev, not served). Instead of the original wheel it shows plain list dialogs, one
// after another: province, then city, then district (skipped when the city has none), each opened
// at the configured default. The last choice calls onSelected with the beans (district null when
// skipped); the Cancel button or back calls onCancel. Data: CityData.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityPickerView {

    /** Receives the list dialog's choice. */
    private interface Choice {
        void chosen(String name);
    }

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public CityPickerView() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final Map<String, Map<String, List<String>>> provinces = CityData.PROVINCES;
        show("选择省份", new ArrayList<>(provinces.keySet()), config.getDefaultProvinceName(), province -> {
            final Map<String, List<String>> cities = provinces.get(province);
            show("选择城市", new ArrayList<>(cities.keySet()), config.getDefaultCityName(), city -> {
                List<String> districts = cities.get(city);
                if (districts.isEmpty()) {
                    selected(province, city, null);
                    return;
                }
                show("选择区县", districts, config.getDefaultDistrict(),
                        district -> selected(province, city, district));
            });
        });
    }

    private void selected(String province, String city, String district) {
        if (listener != null) {
            listener.onSelected(new ProvinceBean(province), new CityBean(city),
                    district == null ? null : new DistrictBean(district));
        }
    }

    private void cancelled() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * One list dialog; the entry named current (if any) is checked. Picking an entry closes the
     * dialog and passes the entry on.
     */
    private void show(String title, final List<String> names, String current, final Choice next) {
        String[] items = names.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, names.indexOf(current), (dialog, which) -> {
                    dialog.dismiss();
                    next.chosen(items[which]);
                })
                .setNegativeButton("取消", (dialog, which) -> cancelled())
                .setOnCancelListener(dialog -> cancelled())
                .show();
    }
}
