/*
 * Holds an off-by-default stub flag and a lookup that returns null for any request bean, null
 * included.
 */
package com.sylator.sdk_channel;

public final class DomainBeanStub {
	private DomainBeanStub(){};
	public static boolean isUseStubDomainBean = false; 
	
	public static Object getNetRespondBeanStubByNetRequestBean(
			Object netRequestBean) {
		if(netRequestBean instanceof Object) {
			return null;
		} else {
			return null;
		}
	}
}
