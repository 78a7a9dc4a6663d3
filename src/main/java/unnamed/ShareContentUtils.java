/*
 * Checks and completes a ShareContent2 share request. validate runs a fixed sequence of checks and
 * returns on the first failure with a message. applyDefaults fills in a missing scene, channel
 * list, target app scheme and tao password parameters in place. Both read the comma-separated
 * channel string through splitChannel, and getChannelType picks one share form from it. validate's
 * scene checks run only while channel is still empty, which is no longer true once applyDefaults
 * has filled it.
 */
package unnamed;

import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.model.taopassword.TaoPasswordModel;
import com.taobao.cun.bundle.share.pattern2.constant.OpenAppSchemaEnum;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareContentUtils {
    /**
     * 校验传参是否合法
     */
    public static ShareResult validate(ShareContent2 shareContent) {
        // One result object is reused for every outcome: it starts as a failure, each failing
        // check overwrites the message and returns it, and only reaching the end sets succeeded to
        // true.
        ShareResult shareResult = new ShareResult(false, "缺少必要参数");
        if (shareContent == null) {
            return shareResult;
        }
        if (StringUtils.isEmpty(shareContent.content)) {
            shareResult.setMessage("content参数不能为空");
            return shareResult;
        }

        if (StringUtils.isEmpty(shareContent.pageUrl) && StringUtils.isEmpty(shareContent.shortUrl)) {
            shareResult.setMessage("pageUrl和shortUrl参数至少存在一个");
            return shareResult;
        }

        // splitChannel returns an empty array for a null or empty channel, so both channel loops
        // below are skipped in that case.
        String[] channelArray = splitChannel(shareContent.channel);
        if (channelArray.length > 0) {
            int wxCount = 0, wxMomentCount = 0, qqCount = 0;
            Set<String> channelSet = new HashSet<String>();
            for (String channel : channelArray) {
                // The wx_moment_ prefix must be tested before wx_, because "wx_moment_poster" also
                // starts with "wx_" and would otherwise be counted as a plain WeChat entry.
                if (channel.startsWith("wx_moment_")) {
                    wxMomentCount++;
                }else if (channel.startsWith("wx_")) {
                    wxCount++;
                }else if (channel.startsWith("qq_")) {
                    qqCount++;
                }
                // Classifies each entry's share form by suffix. save_text and save_images are
                // excluded, and dingtalk and sms add nothing. For example, "wx_poster,save_text"
                // yields {poster} and passes, while "wx_text,qq_images" yields {text, images} and
                // is rejected below.
                if (channel.endsWith("text") && !channel.equals("save_text")) {
                    channelSet.add("text");
                }else if (channel.endsWith("images") && !channel.equals("save_images")) {
                    channelSet.add("images");
                }else if (channel.endsWith("poster")) {
                    channelSet.add("poster");
                }
            }
            // For example, "wx_text,wx_images" gives wxCount 2 and fails, because each platform
            // may carry only one share form.
            if (wxCount > 1 || wxMomentCount > 1 || qqCount > 1) {
                shareResult.setMessage("channel参数配置不合理，同一渠道只能选择一种分享形式");
                return shareResult;
            }
            if (channelSet.size() > 1) {
                shareResult.setMessage("channel参数配置不合理，不同渠道的分享形式需要统一");
                return shareResult;
            }
        }

        // When the content has a tao password placeholder, title, imageUrl and pageUrl must each
        // be present either at top level or in taoPasswordParams. applyDefaults copies the
        // top-level values into the params, so either source satisfies this.
        if (shareContent.content.contains("${taoPassword}")
                || shareContent.content.contains("${taoPasswordKey}")) {
            if (StringUtils.isEmpty(shareContent.title)
                    && (shareContent.taoPasswordParams == null || StringUtils.isEmpty(shareContent.taoPasswordParams.title))) {
                shareResult.setMessage("淘口令入参有误");
                return shareResult;
            }

            if (StringUtils.isEmpty(shareContent.imageUrl)
                    && (shareContent.taoPasswordParams == null || StringUtils.isEmpty(shareContent.taoPasswordParams.imageUrl))) {
                shareResult.setMessage("淘口令入参有误");
                return shareResult;
            }

            if (StringUtils.isEmpty(shareContent.pageUrl)
                    && (shareContent.taoPasswordParams == null || StringUtils.isEmpty(shareContent.taoPasswordParams.pageUrl))) {
                shareResult.setMessage("淘口令入参有误");
                return shareResult;
            }
        }

        if (channelArray.length > 0) {
            for (String channel : channelArray) {
                // An images entry needs downloadUrls unless getChannelType reports poster, which
                // depends on the first matching entry. For example, "wx_poster,save_images" with
                // no downloadUrls passes, because the first entry, wx_poster, makes the type
                // poster.
                if (channel.endsWith("images") && StringUtils.isEmpty(shareContent.downloadUrls) && !"poster".equals(getChannelType(shareContent))) {
                    shareResult.setMessage("缺少必要参数");
                    return shareResult;
                }

                // A poster entry needs at least one of the two template parameter objects.
                if (channel.endsWith("poster") && shareContent.templateDefaultParams == null && shareContent.templateSpreadParams == null) {
                    shareResult.setMessage("缺少必要参数");
                    return shareResult;
                }

                // The dingtalk entry needs title, imageUrl and pageUrl all non-empty; sms needs
                // only pageUrl.
                if (channel.equals("dingtalk")
                        && (StringUtils.isEmpty(shareContent.title) || StringUtils.isEmpty(shareContent.imageUrl) || StringUtils.isEmpty(shareContent.pageUrl))) {
                    shareResult.setMessage("缺少必要参数");
                    return shareResult;
                }
                if (channel.equals("sms") && StringUtils.isEmpty(shareContent.pageUrl)) {
                    shareResult.setMessage("缺少必要参数");
                    return shareResult;
                }
            }
        }

        // Scene requirements apply only when no channel is given; an explicit channel list is
        // checked by the loop above instead.
        if (StringUtils.isNotEmpty(shareContent.scene) && StringUtils.isEmpty(shareContent.channel)) {
            switch (shareContent.scene) {
                // Java matches string cases by value wherever the default label sits, so any
                // unrecognised scene falls into the same template-parameter check as
                // SCENE_DEFAULT.
                case "SCENE_DEFAULT":
                default:
                    if (shareContent.templateDefaultParams == null) {
                        shareResult.setMessage("缺少必要参数");
                        return shareResult;
                    }
                    break;
                case "SCENE_GOOD_DETAIL":
                    // The goods-detail scene needs both downloadUrls and a taoPasswordParams
                    // object.
                    if (StringUtils.isEmpty(shareContent.downloadUrls) || shareContent.taoPasswordParams == null) {
                        shareResult.setMessage("缺少必要参数");
                        return shareResult;
                    }
                    break;
                case "SCENE_SPREAD":
                    if (shareContent.templateSpreadParams == null) {
                        shareResult.setMessage("缺少必要参数");
                        return shareResult;
                    }
                    break;
            }
        }
        shareResult.setSucceeded(true);
        shareResult.setMessage("入参检查通过");
        return shareResult;
    }


    /**
     * Mutates the request in place and does nothing for null. The scene is set first because the
     * channel default below depends on it.
     */
    public static void applyDefaults(ShareContent2 shareContent) {
        if (shareContent == null) {
            return;
        }
        // This makes the switch below always receive a non-null string; switching on a null String
        // throws NullPointerException.
        if (StringUtils.isEmpty(shareContent.scene)) {
            shareContent.scene = "SCENE_DEFAULT";
        }
        if (StringUtils.isEmpty(shareContent.channel)) {
            List<String> channelList = new ArrayList<String>();
            // SCENE_SPREAD, SCENE_DEFAULT and any unknown scene get the seven-entry poster list;
            // SCENE_GOOD_DETAIL gets four image entries.
            switch (shareContent.scene) {
                case "SCENE_SPREAD":
                case "SCENE_DEFAULT":
                default:
                    channelList.clear();
                    channelList.add("wx_poster");
                    channelList.add("wx_moment_poster");
                    channelList.add("qq_poster");
                    channelList.add("dingtalk");
                    channelList.add("sms");
                    channelList.add("save_text");
                    channelList.add("save_images");
                    break;
                case "SCENE_GOOD_DETAIL":
                    channelList.clear();
                    channelList.add("wx_images");
                    channelList.add("wx_moment_images");
                    channelList.add("qq_images");
                    channelList.add("dingtalk");
                    break;
            }
            // Joins with commas and no trailing separator. For example, SCENE_GOOD_DETAIL gives
            // "wx_images,wx_moment_images,qq_images,dingtalk".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < channelList.size(); i++){
                stringBuffer.append(channelList.get(i));
                if (i < channelList.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            shareContent.channel = stringBuffer.toString();
        }

        if (StringUtils.isEmpty(shareContent.targetAppScheme)) {
            shareContent.targetAppScheme = OpenAppSchemaEnum.TAOHUA.getSchema();
        }

        // Password parameters are created and filled only when the content holds a placeholder.
        // Values already set in taoPasswordParams win over the top-level title, imageUrl and
        // pageUrl.
        boolean hasTaoPassword = ShareContentUtils.hasTaoPassword(shareContent);
        if (hasTaoPassword) {
            if (shareContent.taoPasswordParams == null) {
                shareContent.taoPasswordParams = new TaoPasswordModel();
            }
            if (StringUtils.isEmpty(shareContent.taoPasswordParams.bizId)) {
                shareContent.taoPasswordParams.bizId = "common";
            }
            if (StringUtils.isEmpty(shareContent.taoPasswordParams.type)) {
                shareContent.taoPasswordParams.type = "other";
            }
            if (StringUtils.isEmpty(shareContent.taoPasswordParams.title)) {
                shareContent.taoPasswordParams.title = shareContent.title;
            }
            if (StringUtils.isEmpty(shareContent.taoPasswordParams.imageUrl)) {
                shareContent.taoPasswordParams.imageUrl = shareContent.imageUrl;
            }
            if (StringUtils.isEmpty(shareContent.taoPasswordParams.pageUrl)) {
                shareContent.taoPasswordParams.pageUrl = shareContent.pageUrl;
            }
        }
    }

    /**
     * Entries are not trimmed, so "wx_poster, sms" yields " sms", which does not match
     * equals("sms") in validate.
     */
    public static String[] splitChannel(String channel){
        if (StringUtils.isEmpty(channel)) {
            return new String[]{};
        }
        return channel.split(",");
    }

    /**
     * 是否包含淘口令
     */
    public static Boolean hasTaoPassword(ShareContent2 shareContent){
        // Uses the same two placeholders that validate checks. Null content, or a null or empty
        // text, returns false.
        if (shareContent == null || StringUtils.isEmpty(shareContent.content)) {
            return false;
        }
        if (shareContent.content.contains("${taoPassword}")
                || shareContent.content.contains("${taoPasswordKey}")) {
            return true;
        }
        return false;
    }

    /**
     * 是否包含短链
     */
    public static Boolean hasShortUrl(ShareContent2 shareContent){
        // Needs both a non-empty pageUrl and a ${shortUrl} placeholder in content; without a
        // pageUrl it returns false even when the placeholder is present.
        if (shareContent == null || StringUtils.isEmpty(shareContent.pageUrl)) {
            return false;
        }
        if (shareContent.content.contains("${shortUrl}")) {
            return true;
        }
        return false;
    }

    /**
     * 获取发送渠道类型：text图文版本、images图片版本、poster海报版本
     */
    public static String getChannelType(ShareContent2 shareContent){
        // Returns the form of the first entry, in list order, whose suffix matches text, images or
        // poster. Unlike validate, this does not skip save_text or save_images, so
        // "save_text,wx_poster" returns "text". "dingtalk,sms" returns null.
        if (shareContent == null || StringUtils.isEmpty(shareContent.channel)) {
            return null;
        }
        String[] channelArray = shareContent.channel.split(",");
        for (String channel : channelArray) {
            if (channel.endsWith("text")) {
                return "text";
            }
            if (channel.endsWith("images")) {
                return "images";
            }
            if (channel.endsWith("poster")) {
                return "poster";
            }
        }
        return null;
    }
}
