// Stand-in for the so-loader SDK's patch entry (com.taobao.soloader.object.PatchObject): one entry of
// the update's "solist" (SoConstants' keys), with the local file it is downloaded to.
package com.taobao.soloader.object;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.SoConstants;
import unnamed.SoPatchUtils;

public class PatchObject {
    public String name;
    public String baseVersion;
    public String patchVersion;
    public String downloadUrl;
    public String md5;
    public String size;
    public String cpuType;
    public String patchFilePath;

    /** The entries of the list, each named after the file of its URL (libfoo.so is "foo"). */
    public static List<PatchObject> create(String baseVersion, JSONArray list) {
        List<PatchObject> result = new ArrayList<PatchObject>();
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item == null) {
                continue;
            }
            PatchObject patch = new PatchObject();
            patch.baseVersion = baseVersion;
            patch.patchVersion = item.getString(SoConstants.KEY_PATCH_VERSION);
            patch.downloadUrl = item.getString(SoConstants.KEY_PATCH_URL);
            patch.md5 = item.getString(SoConstants.KEY_MD5);
            patch.size = item.getString(SoConstants.KEY_SIZE);
            patch.cpuType = item.getString(SoConstants.KEY_CPU_TYPE);
            if (patch.downloadUrl != null) {
                String file = patch.downloadUrl.substring(patch.downloadUrl.lastIndexOf('/') + 1);
                patch.name = SoPatchUtils.stripLibName(file.replace(".zip", ""));
            }
            result.add(patch);
        }
        return result;
    }
}
