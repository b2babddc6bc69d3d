// Part of the stand-in for the citypickerview library (liji.library.dev, not served): the
// province/city/district data the picker offers. The original ships a nationwide JSON asset; this
// stand-in carries a few real provinces, each with some of its cities and their districts.
// Row format: province|city:district,district|city:...  (a city with no districts, like 东莞市,
// has nothing after its name).
package com.lljjcoder.style.citypickerview;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CityData {

    private static final String[] ROWS = {
            "北京市|北京市:东城区,西城区,朝阳区,丰台区,海淀区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,浦东新区",
            "广东省|广州市:越秀区,海珠区,天河区,白云区|深圳市:罗湖区,福田区,南山区,宝安区|东莞市",
            "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区|宁波市:海曙区,江北区,鄞州区",
            "江苏省|南京市:玄武区,秦淮区,鼓楼区,建邺区|苏州市:姑苏区,虎丘区,吴中区,相城区",
            "湖北省|武汉市:江岸区,江汉区,武昌区,洪山区",
            "四川省|成都市:锦江区,青羊区,金牛区,武侯区,成华区",
    };

    /** province -> (city -> districts), in the order above. */
    static final Map<String, Map<String, List<String>>> PROVINCES = new LinkedHashMap<>();

    static {
        for (String row : ROWS) {
            String[] parts = row.split("\\|");
            Map<String, List<String>> cities = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                String[] city = parts[i].split(":");
                List<String> districts = new ArrayList<>();
                if (city.length > 1) {
                    for (String district : city[1].split(",")) {
                        districts.add(district);
                    }
                }
                cities.put(city[0], districts);
            }
            PROVINCES.put(parts[0], cities);
        }
    }

    private CityData() {
    }
}
