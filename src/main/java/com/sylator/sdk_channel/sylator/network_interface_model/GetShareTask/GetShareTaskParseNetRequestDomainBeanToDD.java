/*
 * Builds the share-task request map from the SDK's global state rather than from the bean: uid,
 * uname and token come from the current login info, and productId comes from the SDK params. The
 * bean only has to be non-null. Checks run in a fixed order and the first failure throws
 * IllegalArgumentException, so no partial map is ever returned.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class GetShareTaskParseNetRequestDomainBeanToDD
 implements IParseNetRequestDomainBeanToDataDictionary<SylatorGetShareTaskRequestBean> 
{

	@Override
	public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorGetShareTaskRequestBean netRequestDomainBean)throws Exception {

		// A null bean is rejected first, before any SDK state is read.
		if(netRequestDomainBean == null)
        {
          throw new IllegalArgumentException("netRequestDomainBean is null!");
        }

        //验证网络类的合法性
		if (!(netRequestDomainBean instanceof SylatorGetShareTaskRequestBean))
        {
          throw new IllegalArgumentException(SylatorSDK.getInstance.
                                             getApplication().
                                             getResources().
                                             getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
        }
        //待编码参数
        String uid;
        String uname  ;
        String token ;
        String productId ;
        // Calling before login throws here. Each field read below calls getUserLoginInfo() again
        // rather than reusing this result.
        if (SylatorSDK.getInstance.getUserLoginInfo() == null){
        	 throw new IllegalArgumentException("Call GetShareTask before user login");
        }else{
     	    uid = SylatorSDK.getInstance.getUserLoginInfo().getUid();
            uname  = SylatorSDK.getInstance.getUserLoginInfo().getUname();
            token = SylatorSDK.getInstance.getUserLoginInfo().getToken();
            // productId is read from getSdkParams(), which is separate from the login info checked
            // above.
            productId = SylatorSDK.getInstance.getSdkParams().getProductId();
        }
      
	    //验证字段的有效性
	    if(TextUtils.isEmpty(uid))
		{
		    // Validation runs in the order uid, uname, productId, token. uid and uname failures
		    // use localized resource strings, while productId and token failures use fixed English
		    // messages. For example, an empty uid together with an empty token reports only the
		    // uid error.
		    throw new IllegalArgumentException(SylatorSDK.getInstance.
		    		                             getApplication().
		                                         getResources().
		                                         getString(R.string.framework_tips_netRequestBean_valid_test_uidIsNull));
		}
	    if(TextUtils.isEmpty(uname))
		{
		    throw new IllegalArgumentException(SylatorSDK.getInstance.
		    		                             getApplication().
		                                         getResources().
		                                         getString(R.string.framework_tips_netRequestBean_valid_test_unameIsNull));
		}

		if(TextUtils.isEmpty(productId))
		{
			throw new IllegalArgumentException("Key parameters missing : productId!");
		}
		if(TextUtils.isEmpty(token))
		{
			throw new IllegalArgumentException("Key parameters missing : token!");
		}
		

		// Keys are the enum constant names from GetShareTaskDatabaseFieldsConstant.RequestBean;
		// unlike the get-payment map, no SDK version entry is added.
		Map<String,String> map =new HashMap<String, String>();
		map.put(GetShareTaskDatabaseFieldsConstant.RequestBean.userid.name(), uid);
		map.put(GetShareTaskDatabaseFieldsConstant.RequestBean.username.name(), uname);
		map.put(GetShareTaskDatabaseFieldsConstant.RequestBean.productId.name(), productId);
		map.put(GetShareTaskDatabaseFieldsConstant.RequestBean.token.name(), token);
		return map;
	}
}
