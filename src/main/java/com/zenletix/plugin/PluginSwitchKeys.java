/*
 * Holds two string constants used as action keys for switching channel and payment.
 */
package com.zenletix.plugin;

public final class PluginSwitchKeys {

	public final static String CHANNEL_SWITCH_ACTION = "switchToQkGameChannel";
	public final static String PAY_SWITCH_ACTION = "switchToQkGamePay";
}
