/*
 * A title-less activity that runs Facebook login and then exchanges the Facebook access token for
 * a server login, reporting the outcome to the command stored in the static facebookCommand field.
 * onCreate initializes the Facebook SDK, registers a callback on a CallbackManager, logs out any
 * earlier Facebook session and starts login. Facebook delivers its result through
 * onActivityResult, which forwards it to the CallbackManager so the registered callback runs. On
 * success, thirdPartyLogin posts appid, uid, token and platform as JSON to the server; cancel and
 * error report a failure instead. Each of these outcomes finishes the activity.
 */
package com.sylator.sdk_channel.sylator.sdk_command_model.facebook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.ThirdPartyLogin.SylatorThirdPartyLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.SimpleNetworkEngineSingleton;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

public class FBActivity extends FragmentActivity {

    /**
     * This class never assigns this field. Every result is delivered to whichever command is
     * stored here when a callback fires.
     */
    public static FacebookCommand facebookCommand;
    private final String TAG = this.getClass().getSimpleName();
    private CallbackManager callbackManager;
    private LoginManager loginManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK has to be initialized before the CallbackManager and LoginManager below are
        // created or used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        requestWindowFeature( Window.FEATURE_NO_TITLE);

        callbackManager = CallbackManager.Factory.create();
        loginManager = getLoginManager();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(final LoginResult loginResult) {

                // The token string, user id and application id of the Facebook access token are
                // handed to the server for verification.
                thirdPartyLogin(loginResult.getAccessToken().getToken(),loginResult.getAccessToken().getUserId(),loginResult.getAccessToken().getApplicationId());//eagamebox服务器验证登录api

            }

            @Override
            public void onCancel() {
                if (facebookCommand!=null){
                    // A user cancel is reported with the canceled error code rather than the
                    // Facebook error code.
                    SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getCode(), SylatorErrorCodeEnum.kErrorCodeEnum_User_Canceled_Error.getMessage());
                    facebookCommand.onSdkFailure(TAG,errorBean);
                }
                finish();
            }

            @Override
            public void onError(FacebookException e) {
                if (facebookCommand!=null){
                    // Facebook errors are reported under the Channel_Pay_SDK_Error code, with the
                    // exception's message as text.
                    SylatorErrorBean errorBean = new SylatorErrorBean(SylatorErrorCodeEnum.kErrorCodeEnum_Channel_Pay_SDK_Error.getCode(), e.getMessage() );
                    facebookCommand.onSdkFailure(TAG,errorBean);
                }
                finish();
            }
        });

        // Logging out first clears any cached Facebook session, so the login call below always
        // goes through the login flow again.
        loginManager.logOut();

        loginManager.logInWithReadPermissions(this,Arrays.asList("user_friends","public_profile"));
    }

    private void clearPrevUsercache(){
        try {
            String uname = SylatorSDK.getInstance.getUserLoginInfo().getUname();
            int targetIndex = uname.lastIndexOf("@facebook");
            if (targetIndex > 0) {
                String key = "userInfo" + uname.substring(0, targetIndex);
                SharedPreferences preferences = SylatorSDK.getInstance.getApplication().getSharedPreferences( "accessTokens", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove(key);
                // apply writes the removal in the background and does not report whether it
                // succeeded.
                editor.apply();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void thirdPartyLogin(String token,String uid,String appid){

        Map<String,String> map = Maps.newHashMap();
        map.put("appid",appid);
        map.put("uid",uid);
        map.put("token",token);
        // The platform is always sent as "android" for this client.
        map.put("platform","android");//客户端类型

        JSONObject json = new JSONObject(map);
        // The map is sent as one JSON string, together with the channel name "facebook" that tells
        // the server which provider issued the token.
        SylatorThirdPartyLoginRequestBean bean = new SylatorThirdPartyLoginRequestBean( json.toString(),"facebook" );
        SimpleNetworkEngineSingleton.getInstance.requestDomainBean(bean, new IRespondBeanAsyncResponseListener<SylatorLoginRespondBean>() {
            @Override
            public void onSuccess(SylatorLoginRespondBean data) {
                FBActivity.facebookCommand.onSdkSuccess(data);
                // Finishing after the callback closes this transparent login screen once the
                // server has answered.
                finish();
            }

            @Override
            public void onFailure(SylatorErrorBean errorBean) {
                FBActivity.facebookCommand.onSdkFailure(TAG, errorBean);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // activateApp and deactivateApp in onPause are paired, so Facebook app events see each
        // resume and pause of this screen.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the FacebookCallback registered in onCreate would never receive
        // the login result, and the command would never complete.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*******************************************************************************
     * Facebook related methods (start)
     *******************************************************************************/

    LoginManager getLoginManager() {
        // Created lazily and cached, so onCreate and any later caller share one LoginManager
        // instance.
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }

        return loginManager;
    }

    /*******************************************************************************
     * Facebook related methods (end)
     *******************************************************************************/

    /**
     * Fb页面被创建，如果此时点击back 事件，Fb客户端不应被关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes every key press, not just back, so no key can close the screen
        // while login is in progress.
        return true;

    }
}
