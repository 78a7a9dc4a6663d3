/*
 * Request that adds exactly one extra query parameter, since, and whose parse step returns the
 * response string unchanged.
 */
package unnamed;

import android.content.Context;

import com.taobao.slide.api.SlideConfig;

import java.util.HashMap;
import java.util.Map;

class SinceParamRequest extends SlideBaseRequest
{
    final SlideRequestHost owner;
    final String since;

    SinceParamRequest(SlideRequestHost requesthost, Context context, SlideConfig slideconfig, String s, String s1, String s2, String s3)
    {
        super(context, slideconfig, s, s1, s2);
        owner = requesthost;
        since = s3;
    }

    @Override
    protected Object parse(String s)
    {
        return transform(s);
    }

    @Override
    protected Map<String, String> getExtraParams()
    {
        Map<String, String> hashmap = new HashMap<>();
        // A null since is still stored, as a null value under the since key.
        hashmap.put("since", since);
        return hashmap;
    }

    protected String transform(String s)
    {
        return s;
    }
}
