package com.zenletix.core;

/**
 * SDK运行时的全局数据
 */
public final class SdkContext {

	/**
	 * 渠道校验得到的渠道码，未校验时为null
	 */
	public static String channelCode = null;
}
