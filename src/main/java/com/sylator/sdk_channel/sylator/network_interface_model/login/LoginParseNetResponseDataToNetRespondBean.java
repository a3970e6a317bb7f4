/*
 * Reads the login reply as a JSONObject, takes its "data" object and builds a
 * SylatorLoginRespondBean from the uid, uname and token fields in it. The fields are checked in
 * that order. The first empty one stops parsing with a SylatorException of code -1 that names it,
 * so a partly filled bean is never returned.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.login;

import android.text.TextUtils;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import org.json.JSONObject;

/**
 * 登录网络返回respondBean实例.
 *
 */
public final class LoginParseNetResponseDataToNetRespondBean implements IParseNetResponseDataToNetRespondBean<SylatorLoginRespondBean>
{
    @Override
    public SylatorLoginRespondBean parseNetResponseDataToNetRespondBean(Object serverResponseData) throws SylatorException
    {
        // The reply must already be a JSONObject; any other type fails this cast with a
        // ClassCastException rather than a SylatorException.
        final JSONObject dataObject = JSONTools.optJSONObject((JSONObject)serverResponseData, "data");
        //1. 读 uid 字段
        final String uid = JSONTools.optString(dataObject, LoginDatabaseFieldsConstant.RespondBean.uid.name());
        if(TextUtils.isEmpty(uid))
        {
            throw new SylatorException(-1 , "服务器返回的数据中, 丢失关键字段 " + LoginDatabaseFieldsConstant.RespondBean.uid.name() + ".");
        }
        //2. 读 uname 字段
        final String uname = JSONTools.optString(dataObject, LoginDatabaseFieldsConstant.RespondBean.uname.name());
        if(TextUtils.isEmpty(uname))
        {
            throw new SylatorException(-1, "服务器返回的数据中, 丢失关键字段 " + LoginDatabaseFieldsConstant.RespondBean.uname.name() + ".");
        }
        //3. 读 token 字段
        final String token = JSONTools.optString(dataObject, LoginDatabaseFieldsConstant.RespondBean.token.name());
        if(TextUtils.isEmpty(token))
        {
            throw new SylatorException(-1, "服务器返回的数据中, 丢失关键字段 " + LoginDatabaseFieldsConstant.RespondBean.token.name() + ".");
        }

        // Reached only when uid, uname and token are all non-empty.
        return new SylatorLoginRespondBean(uid , uname , token);
    }
}
