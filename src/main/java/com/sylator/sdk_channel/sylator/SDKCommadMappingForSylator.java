/*
 * Builds, once per process, a lookup from the fully qualified class name of each request bean to
 * the SDKCommand subclass registered for it. As in NetworkInterfaceMappingForSylator, the single
 * enum constant getInstace owns the map, and the private constructor fills all twenty-nine entries
 * during enum initialization, before getSdkCommadMapping can be called. The values are Class
 * objects, not instances, so no command object is created here. Fifteen keys are the same request
 * beans that the network mapping registers, so one bean name can reach both a command class here
 * and a helper there. The other fourteen beans come from sdk_command_model packages and appear
 * only in this map.
 */
package com.sylator.sdk_channel.sylator;

import com.sylator.platform_sdk.SDKCommand;
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPayment.SylatorGetPaymentRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod.SylatorGetPaymentMethodRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Log.SylatorLogRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge.SylatorMyCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged.SylatorRoleChangedRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.SylatorTryGameUserBindRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge.SylatorUPayCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.SylatorVNPTCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.ChangePassword.ChangePasswordCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.ForgotPassword.ForgotPasswordCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.GetOrderSignature.GetOrderSignatureCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.GetPayment.GetPaymentCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.GetPaymentMethod.GetPaymentMethodCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.Register.RegisterCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.RoleLevelChanged.RoleChangedCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.TryGameLogin.SylatorTryGameLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.TryGameLogin.TryGameLoginCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.TryGameUserBind.TryGameUserBindCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebook.SylatorFacebookLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebook.FacebookCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare.SylatorFacebookShareRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.facebookShare.FacebookShareCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.googlePay.SylatorGooglePayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.googlePay.GooglePayCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.log.LogCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.login.LoginCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.logout.SylatorLogoutRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.logout.LogoutCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_payByEasy2Pay.SylatorMolEasy2PayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_payByEasy2Pay.MolEasy2PayCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin.SylatorMolPinRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_pin.MolPinCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_wallet.SylatorMolWalletRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mol_wallet.MolWelletCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.SylatorMycardRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.MycardChargeCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.mycard.MycardCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.SylatorNativeLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.NativeLoginCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.NativePayCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.paymentCallBack.PaymentCallBackCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.paypal.SylatorPaypalRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.paypal.PaypalCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.upayweb.SylatorUPayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.upayweb.UPayChargeCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.upayweb.UPayCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.userVerify.UserVerifyCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.vnpt.SylatorVNPTRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.vnpt.VNPTChargeCommand;
import com.sylator.sdk_channel.sylator.sdk_command_model.vnpt.VNPTCommand;
import com.google.common.collect.Maps;

import java.util.Map;

//Eagamebox游戏SDK的业务请求命令字与SDKCommand-child的映射
//采用单例模式

public enum SDKCommadMappingForSylator {
    /**
     * 定义一个指取枚举类型的getInstace实例， 这个对象也是单例的实例，但为了在枚举类型中获取一个实例的简便写法，这里这样写
     */
    getInstace;
    
    //命令对应关系。KEY为请求参数Bean的类名, VALUE为SDKCommand-child的类
    private final Map<String, Class<? extends SDKCommand<?, ?>>> sdkCommadMapping = Maps.newHashMap();
    //私有构造函数, 定义具体的命令与SDKCommand-child的映射
    private SDKCommadMappingForSylator() {
    	// The key is the binary class name of the bean, for example
    	// com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean,
    	// while the value LoginCommand sits in sdk_command_model.login, so a lookup by simple name
    	// would miss. The bounded wildcard value type lets commands with any generic arguments
    	// share the one map.
    	sdkCommadMapping.put(SylatorLoginRequestBean.class.getName(), LoginCommand.class);
    	sdkCommadMapping.put(SylatorRegisterRequestBean.class.getName(), RegisterCommand.class);
    	sdkCommadMapping.put(SylatorChangePasswordRequestBean.class.getName(), ChangePasswordCommand.class);
    	sdkCommadMapping.put(SylatorForgotPasswordRequestBean.class.getName(), ForgotPasswordCommand.class);
    	sdkCommadMapping.put(SylatorGetOrderSignatureRequestBean.class.getName(), GetOrderSignatureCommand.class);
    	// The trial-account bind bean is a network_interface_model bean, but the trial login two
    	// entries below uses SylatorTryGameLoginRequestBean from sdk_command_model, so only the
    	// bind has a matching network helper.
    	sdkCommadMapping.put(SylatorTryGameUserBindRequestBean.class.getName(), TryGameUserBindCommand.class);
    	sdkCommadMapping.put(SylatorPaymentCallBackRequestBean.class.getName(), PaymentCallBackCommand.class);
    	// Logout and the trial login, Google Play, PayPal, MOL, VNPT, Facebook login and native
    	// login and pay beans registered from here through NativePayCommand come from
    	// sdk_command_model packages and have no entry in the network mapping.
    	sdkCommadMapping.put(SylatorLogoutRequestBean.class.getName(), LogoutCommand.class);
    	sdkCommadMapping.put(SylatorTryGameLoginRequestBean.class.getName(), TryGameLoginCommand.class);
    	sdkCommadMapping.put(SylatorGooglePayRequestBean.class.getName(), GooglePayCommand.class);
    	sdkCommadMapping.put(SylatorPaypalRequestBean.class.getName(), PaypalCommand.class);
    	sdkCommadMapping.put(SylatorMolPinRequestBean.class.getName(), MolPinCommand.class);
    	sdkCommadMapping.put(SylatorMolEasy2PayRequestBean.class.getName(), MolEasy2PayCommand.class);
    	sdkCommadMapping.put(SylatorMolWalletRequestBean.class.getName(), MolWelletCommand.class);
    	// VNPT, UPay and MyCard each have two entries. The base bean from sdk_command_model maps
    	// to VNPTCommand, UPayCommand or MycardCommand, and the card-charge bean from
    	// network_interface_model maps to the matching charge command, so here the two steps are
    	// told apart by bean type.
    	sdkCommadMapping.put(SylatorVNPTRequestBean.class.getName(), VNPTCommand.class);
    	sdkCommadMapping.put(SylatorFacebookLoginRequestBean.class.getName(), FacebookCommand.class);
    	sdkCommadMapping.put(SylatorNativeLoginRequestBean.class.getName(), NativeLoginCommand.class);
    	sdkCommadMapping.put(SylatorNativePayRequestBean.class.getName(), NativePayCommand.class);
    	// This card-charge key is the same class name that NetworkInterfaceMappingForSylator maps
    	// to VNPTCardChargDomainBeanHelper.
    	sdkCommadMapping.put(SylatorVNPTCardChargeRequestBean.class.getName(), VNPTChargeCommand.class);
    	sdkCommadMapping.put(SylatorUserVerifyRequestBean.class.getName(), UserVerifyCommand.class);
    	sdkCommadMapping.put(SylatorUPayRequestBean.class.getName(), UPayCommand.class);
    	sdkCommadMapping.put(SylatorUPayCardChargeRequestBean.class.getName(), UPayChargeCommand.class);
    	// The Facebook share bean, like the Facebook login bean, exists only in this map, while
    	// the network mapping's GetShareTask bean has no command here.
    	sdkCommadMapping.put(SylatorFacebookShareRequestBean.class.getName(), FacebookShareCommand.class);
    	sdkCommadMapping.put(SylatorRoleChangedRequestBean.class.getName(), RoleChangedCommand.class);
    	sdkCommadMapping.put(SylatorMycardRequestBean.class.getName(), MycardCommand.class);
    	sdkCommadMapping.put(SylatorMyCardChargeRequestBean.class.getName(), MycardChargeCommand.class);
    	sdkCommadMapping.put(SylatorGetPaymentRequestBean.class.getName(), GetPaymentCommand.class);
    	sdkCommadMapping.put(SylatorGetPaymentMethodRequestBean.class.getName(), GetPaymentMethodCommand.class);
    	// HashMap.put replaces the value on a repeated key, so adding an entry for a bean class
    	// already present would silently drop the earlier command; each key in this constructor is
    	// a different class.
    	sdkCommadMapping.put(SylatorLogRequestBean.class.getName(), LogCommand.class);
    }
	
	//命令映射
    public Map<String, Class<? extends SDKCommand<?, ?>>> getSdkCommadMapping() {
		// Returns the live map, not a copy, so changes made through it by one caller are seen by
		// every caller of the singleton.
		return sdkCommadMapping;
	}
}
