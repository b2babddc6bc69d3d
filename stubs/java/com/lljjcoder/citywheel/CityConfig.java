// Stand-in for com.lljjcoder.citywheel.CityConfig of the citypickerview library (liji.library.dev,
// not served): the province/city/district the picker opens at.
package com.lljjcoder.citywheel;

/**
 * Holds the province, city and district names a picker opens at, set through Builder; any name
 * never set stays null.
 */
public class CityConfig {

    private final String defaultProvince;
    private final String defaultCity;
    private final String defaultDistrict;

    private CityConfig(Builder builder) {
        defaultProvince = builder.province;
        defaultCity = builder.city;
        defaultDistrict = builder.district;
    }

    public String getDefaultProvinceName() {
        return defaultProvince;
    }

    public String getDefaultCityName() {
        return defaultCity;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public static class Builder {
        private String province;
        private String city;
        private String district;

        public Builder() {
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
