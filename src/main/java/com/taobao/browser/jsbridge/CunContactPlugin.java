/*
 * Hands a web page's contact data to the system contacts editor and reports back through the
 * page's callback once that editor returns. addContact parses the JSON, builds a ContactBean with
 * buildContact, and turns it into an insert Intent with buildInsertContactIntent. It stores the
 * callback in mWvCallBackMap under the request code before launching the editor. onActivityResult
 * later takes that callback out, answers it through onAddContactActivityResult, and removes the
 * entry. Every failure is reported to the page with code 10000 and a message.
 */
package com.taobao.browser.jsbridge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.taobao.browser.jsbridge.bean.ContactBean;
import com.taobao.browser.utils.WvApiPluginUtil;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;

import unnamed.ActionBinding;

public class CunContactPlugin extends CunAbstractPlugin {
    /**
     * Request code for the contacts editor launch, also used as the key of the pending callback in
     * mWvCallBackMap.
     */
    private static final int REQUEST_CODE_INSERTCONTACT = 2001;

    /**
     * Pending page callbacks keyed by request code. There is a single key, so a second addContact
     * before a result arrives replaces the first callback, because SparseArray.put overwrites.
     */
    private final SparseArray<WVCallBackContext> mWvCallBackMap = new SparseArray<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes this plugin did not register find no callback and are ignored
        // here.
        final WVCallBackContext callBackContext = mWvCallBackMap.get(requestCode);
        if (callBackContext == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_INSERTCONTACT) {
            onAddContactActivityResult(resultCode, data, callBackContext);
        }

        // The entry is removed after it is handled, so a later result with the same code finds
        // nothing and returns early.
        mWvCallBackMap.remove(requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks on destroy means no page is answered after the plugin is
        // gone.
        mWvCallBackMap.clear();
    }

    @ActionBinding(name = "CUNContact")
    public void addContact(String params, WVCallBackContext callBackContext) {
        JSONObject jsonObject;
        try {
            // A parse failure is answered at once. A null parse result is still allowed through
            // and is handled at the buildContact call.
            jsonObject = JSONObject.parseObject(params);
        } catch (Exception exp) {
            CunLogger.logStackTrace(exp);
            WvApiPluginUtil.packJsResult(10000, "ParamsJson格式非法", null, callBackContext);
            return;
        }

        // startActivityForResult needs an Activity, so any other context is answered straight away
        // as an unknown error.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            ContactBean contact = buildContact(jsonObject == null ? null : jsonObject.getJSONObject("contactInfo"));
            Intent intent = buildInsertContactIntent(contact);

            // The callback must be registered before the launch so that onActivityResult can find
            // it when the editor returns.
            mWvCallBackMap.put(REQUEST_CODE_INSERTCONTACT, callBackContext);
            try {
                activity.startActivityForResult(intent, REQUEST_CODE_INSERTCONTACT);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
                WvApiPluginUtil.packJsResult(10000, "未知异常", null, callBackContext);
            }
        } else {
            WvApiPluginUtil.packJsResult(10000, "未知异常", null, callBackContext);
        }
    }

    /**
     * RESULT_OK maps to the simple success result and RESULT_CANCELED to a "user cancelled" error.
     * Any other result code leaves the page without an answer.
     */
    private void onAddContactActivityResult(int resultCode, Intent data, @NonNull WVCallBackContext callBackContext) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                callBackContext.success(WvApiPluginUtil.toResultSimpleSuccess());
                break;
            case Activity.RESULT_CANCELED:
                WvApiPluginUtil.packJsResult(10000, "用户取消保存", null, callBackContext);
                break;
            default:
                break;
        }
    }

    /**
     * A missing "contactInfo" object yields an empty bean. A missing key makes getString return
     * null, so that field stays null.
     */
    private static ContactBean buildContact(JSONObject contactObj) {
        ContactBean.Builder builder = new ContactBean.Builder();
        if (contactObj == null) {
            return builder.build();
        }

        builder.setName(contactObj.getString("name")).setTitle(contactObj.getString("title"))
                .setDepartment(contactObj.getString("department")).setMobile(contactObj.getString("mobile"))
                .setPhone(contactObj.getString("phone")).setEmail(contactObj.getString("email"))
                .setCompany(contactObj.getString("company")).setStreet(contactObj.getString("street"))
                .setCity(contactObj.getString("city")).setState(contactObj.getString("state"))
                .setCountry(contactObj.getString("country"));

        return builder.build();
    }

    /**
     * 打开手机通讯录保存联系人界面
     * @param contact 联系人信息
     */
    private static Intent buildInsertContactIntent(ContactBean contact) {
        // ACTION_INSERT on the Contacts URI opens the system "new contact" editor, prefilled from
        // the extras added below.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        Bundle bundle = new Bundle();
        bundle.putString(ContactsContract.Intents.Insert.NAME, contact.getName());

        // Each ContentValues is one contacts Data row, and its MIMETYPE column tells which kind of
        // data the row holds.
        ArrayList<ContentValues> contactData = new ArrayList<ContentValues>();

        // 工作信息
        ContentValues companyValues = new ContentValues();
        // The organization row is always added, even when title, department and company are all
        // null.
        companyValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        companyValues.put(ContactsContract.CommonDataKinds.Organization.TITLE, contact.getTitle());
        companyValues.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, contact.getDepartment());
        companyValues.put(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.getCompany());
        companyValues.put(ContactsContract.CommonDataKinds.Organization.TYPE,
                                ContactsContract.CommonDataKinds.Organization.TYPE_WORK);
        contactData.add(companyValues);

        // 手机号
        if (!TextUtils.isEmpty(contact.getMobile())) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getMobile());
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            contactData.add(values);
        }

        // 座机
        if (!TextUtils.isEmpty(contact.getPhone())) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhone());
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
            contactData.add(values);
        }

        // 邮箱
        if (!TextUtils.isEmpty(contact.getEmail())) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Email.DATA, contact.getEmail());
            values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
            contactData.add(values);
        }

        // 地址信息
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, contact.getFormattedAddress());
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, contact.getCountry());
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.REGION, contact.getState());
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.CITY, contact.getCity());
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.STREET, contact.getStreet());
        values.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
        contactData.add(values);

        bundle.putParcelableArrayList(ContactsContract.Intents.Insert.DATA, contactData);
        // This extra asks the contacts editor to finish after saving instead of staying open, so
        // control comes back to onActivityResult.
        bundle.putBoolean("finishActivityOnSaveCompleted", true);

        intent.putExtras(bundle);
        return intent;
    }

}
