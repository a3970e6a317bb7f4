/*
 * Builds, once per process, a lookup from the fully qualified class name of each request bean to
 * the helper object that handles that network interface. The single enum constant getInstace owns
 * the map. The JVM runs the private constructor while initializing the enum, so all seventeen
 * entries are in place before any caller can reach getNetworkInterfaceMapping. Callers then look
 * up a helper by the class name of the request bean they hold, and a name with no entry yields
 * null from the HashMap.
 */
package com.sylator.sdk_channel.sylator;

import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.ChangePasswordDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword.SylatorChangePasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.SylatorForgotPasswordRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword.ForgotPasswordDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.SylatorGetOrderSignatureRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature.GetOrderSignatureDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPayment.SylatorGetPaymentRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPayment.GetPaymentDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod.SylatorGetPaymentMethodRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod.GetPaymentMethodDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask.SylatorGetShareTaskRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask.GetShareTaskDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.Log.SylatorLogRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Log.LogDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge.SylatorMyCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge.MyCardChargDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.SylatorRegisterRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.Register.RegisterDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged.SylatorRoleChangedRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged.RoleChangedDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.ThirdPartyLogin.SylatorThirdPartyLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.ThirdPartyLogin.ThirdPartyLoginDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.SylatorTryGameUserBindRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind.TryGameUserBindDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge.SylatorUPayCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge.UPayCardChargDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.SylatorUserVerifyRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.UserVerify.UserVerifyDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.SylatorVNPTCardChargeRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge.VNPTCardChargDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.LoginDomainBeanHelper;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.PaymentCallBackDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.google.common.collect.Maps;

import java.util.Map;

//Eagamebox游戏SDK的网络接口参数和返回结果映射
//采用单例模式

public enum NetworkInterfaceMappingForSylator {
    /**
     * 定义一个指取枚举类型的getInstace实例， 这个对象也是单例的实例，但为了在枚举类型中获取一个实例的简便写法，这里这样写
     */
	getInstace;
	
	/**
	 * Because getInstace has no body of its own, getClass() here is the enum class itself, so TAG
	 * holds "NetworkInterfaceMappingForSylator".
	 */
	private final String TAG = this.getClass().getSimpleName();
	
	//接口对应关系。KEY为HTTP请求的请求参数Bean的类名, VALUE为DomainBeanHelper
	private final Map<String, IDomainBeanHelper<?, ?>> networkInterfaceMapping = Maps.newHashMap();
	//私有构造函数, 定义具体的参数请求接口和返回参数实体类对应关系
	private NetworkInterfaceMappingForSylator() {
		
		// Keys are Class.getName() values, so a lookup must use the full binary name, for example
		// com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRequestBean,
		// and not the simple name SylatorLoginRequestBean. Each put creates one helper instance,
		// and that same object is returned for every later lookup of that bean type, so any state
		// a helper keeps is shared between requests.
		networkInterfaceMapping.put(SylatorLoginRequestBean.class.getName(), new LoginDomainBeanHelper());
		networkInterfaceMapping.put(SylatorRegisterRequestBean.class.getName(), new RegisterDomainBeanHelper());
		// ThirdPartyLogin and, further down, GetShareTask have helpers here but no command class
		// in SDKCommadMappingForSylator, so those beans resolve only to a network helper.
		networkInterfaceMapping.put(SylatorThirdPartyLoginRequestBean.class.getName(), new ThirdPartyLoginDomainBeanHelper());
		networkInterfaceMapping.put(SylatorChangePasswordRequestBean.class.getName(), new ChangePasswordDomainBeanHelper());
		networkInterfaceMapping.put(SylatorForgotPasswordRequestBean.class.getName(), new ForgotPasswordDomainBeanHelper());
		networkInterfaceMapping.put(SylatorGetOrderSignatureRequestBean.class.getName(), new GetOrderSignatureDomainBeanHelper());
		networkInterfaceMapping.put(SylatorTryGameUserBindRequestBean.class.getName(), new TryGameUserBindDomainBeanHelper());
		networkInterfaceMapping.put(SylatorPaymentCallBackRequestBean.class.getName(), new PaymentCallBackDomainBeanHelper());
		// The three card-charge interfaces (VNPT, UPay, MyCard) each get their own helper class
		// keyed by their own bean, so within this map a charge request is routed by its bean type
		// alone.
		networkInterfaceMapping.put(SylatorVNPTCardChargeRequestBean.class.getName(), new VNPTCardChargDomainBeanHelper());
		networkInterfaceMapping.put(SylatorUserVerifyRequestBean.class.getName(), new UserVerifyDomainBeanHelper());
		networkInterfaceMapping.put(SylatorGetShareTaskRequestBean.class.getName(), new GetShareTaskDomainBeanHelper());
		networkInterfaceMapping.put(SylatorUPayCardChargeRequestBean.class.getName(), new UPayCardChargDomainBeanHelper());
		networkInterfaceMapping.put(SylatorRoleChangedRequestBean.class.getName(), new RoleChangedDomainBeanHelper());
		networkInterfaceMapping.put(SylatorMyCardChargeRequestBean.class.getName(), new MyCardChargDomainBeanHelper());
		networkInterfaceMapping.put(SylatorGetPaymentRequestBean.class.getName(), new GetPaymentDomainBeanHelper());
		networkInterfaceMapping.put(SylatorGetPaymentMethodRequestBean.class.getName(), new GetPaymentMethodDomainBeanHelper());
		// HashMap.put replaces an existing value, so registering the same bean class twice would
		// leave only the later helper; every key here is a different bean class.
		networkInterfaceMapping.put(SylatorLogRequestBean.class.getName(), new LogDomainBeanHelper());
	}
	
	//网络接口映射
	public Map<String, IDomainBeanHelper<?, ?>> getNetworkInterfaceMapping() {
		// Returns the map itself rather than a copy, so a put or remove by any caller changes the
		// lookup for every later caller of this singleton; HashMap has no locking, so changes from
		// several threads need outside synchronization.
		return networkInterfaceMapping;
	}
}
