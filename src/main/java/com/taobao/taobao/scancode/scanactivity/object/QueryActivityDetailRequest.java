/*
 * A request data object for one scan activity's details; activityId, its only public field, names
 * the activity to look up.
 */
package com.taobao.taobao.scancode.scanactivity.object;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the details of one scan activity.
 */
public class QueryActivityDetailRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.scancode.activity.detail";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    public String activityId;
}
