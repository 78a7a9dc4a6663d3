/*
 * Builds the city list from a bundled JSON asset and keeps it in a static field, which
 * searchCities filters by substring. loadCities must run first; until then a search returns an
 * empty list.
 */
package unnamed;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityLoader {

    private static List<City> cityList;

    public static List<City> loadCities() {
        // The list is replaced on every call, so each call re-reads and re-sorts the asset, and
        // later searches see the latest load.
        cityList = new ArrayList<>();
        if (cityList.isEmpty()) {
            String cityJsonString = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "tr_china_cities.json");

            // The asset is one object keyed by city code, with each value holding "name" and
            // "spell"; an entry missing "spell" makes the later sort throw in PinyinComparator.
            JSONObject cityJson = JSON.parseObject(cityJsonString);
            Set<Map.Entry<String, Object>> entries = cityJson.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String code = entry.getKey().toString();
                JSONObject jsonObj = cityJson.getJSONObject(code);
                String name = jsonObj.getString("name");
                String fullName = jsonObj.getString("spell");

                City city = new City(name, "", fullName, code);
                cityList.add(city);
            }
            Collections.sort(cityList, new PinyinComparator());
            return cityList;
        }
        return cityList;
    }

    /**
     * Matches the query as a case-sensitive substring of the name or the spell; a null query
     * throws from indexOf.
     */
    public static List<City> searchCities(String toSearch) {
        List<City> result = new ArrayList<>();
        if (cityList != null) {
            for (City city : cityList) {
                if (city.getName().indexOf(toSearch) >= 0) {
                    result.add(city);
                }
                if (city.getSpell().indexOf(toSearch) >= 0) {
                    result.add(city);
                }
            }
        }
        return result;
    }
}
