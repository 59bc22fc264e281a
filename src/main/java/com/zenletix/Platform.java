/*
 * Holds the game's notifiers in one process-wide instance. Setters return this so they can be
 * chained, and every notifier except the init one is wrapped in its delegate before it is stored,
 * so channel code reading the getters gets the delegate, not the game's object. Getters return
 * null for any notifier whose setter was never called.
 */
package com.zenletix;

import com.zenletix.notifier.ExitNotifier;
import com.zenletix.notifier.ExitNotifierDelegate;
import com.zenletix.notifier.InitNotifier;
import com.zenletix.notifier.LoginNotifier;
import com.zenletix.notifier.LoginNotifierDelegate;
import com.zenletix.notifier.LogoutNotifier;
import com.zenletix.notifier.LogoutNotifierDelegate;
import com.zenletix.notifier.PayNotifier;
import com.zenletix.notifier.PayNotifierDelegate;
import com.zenletix.notifier.SwitchAccountNotifier;
import com.zenletix.notifier.SwitchAccountNotifierDelegate;

/**
 * 保存游戏设置的回调，渠道通过这里取回调（登录、登出、切换账号、支付、退出由各自的Delegate包装）
 */
public final class Platform {
	private static Platform instance = new Platform();

	/**
	 * Stored as given, unlike the other notifiers.
	 */
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return instance;
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		this.initNotifier = notifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		// A delegate is created even for a null notifier, so after this setter runs the getter
		// returns a delegate wrapping null.
		this.loginNotifier = new LoginNotifierDelegate(notifier);
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		this.logoutNotifier = new LogoutNotifierDelegate(notifier);
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		this.switchAccountNotifier = new SwitchAccountNotifierDelegate(notifier);
		return this;
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		this.payNotifier = new PayNotifierDelegate(notifier);
		return this;
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		this.exitNotifier = new ExitNotifierDelegate(notifier);
		return this;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	/**
	 * 渠道是否有自己的退出框
	 */
	public boolean isShowExitDialog() {
		// Goes through Sdk, so the first call here can be the one that loads the channel adapters.
		return Sdk.getInstance().getSdkAdapter().isShowExitDialog();
	}
}
