/*
 * Request subclass whose parse step maps the response text to an AppDO with fastjson and hands it
 * back as a plain Object; it also keeps the SlideUpdateManager that created it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.slide.model.AppDO;

class AppInfoRequest extends BaseAppRequest
{
    final SlideUpdateManager owner;

    AppInfoRequest(SlideUpdateManager slideupdatemanager, Context context, String s, String s1)
    {
        super(context, s, s1);
        owner = slideupdatemanager;
    }

    @Override
    protected Object parse(String s)
    {
        return parseApp(s);
    }

    protected AppDO parseApp(String s)
    {
        return JSON.parseObject(s, AppDO.class);
    }
}
