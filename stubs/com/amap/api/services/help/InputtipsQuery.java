// Stands in for the map SDK's InputtipsQuery (com.amap.api.services.help): a keyword typed, in a city.
package com.amap.api.services.help;

public class InputtipsQuery {
    public final String keyword;
    public final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
