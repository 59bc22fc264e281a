package com.zenletix.plugin;

public enum PluginStatus {

	ONAPPLICATION_ONCREATE,
	//初始化成功
	INIT_SUCCESS,
	//初始化失败
	INIT_FAILED,
	//登录成功
	LOGIN_SUCCESS,
	//取消登录
	LOGIN_CANCEL,
	//登录失败
	LOGIN_FAILED,
	//注销成功
	LOGOUT_SUCCESS,
	//注销失败
	LOGOUT_FAILED,
	//支付成功
	PAY_SUCCESS,
	//取消支付
	PAY_CANCEL,
	//支付失败
	PAY_FAILED,
	//退出
	EXIT_SUCCESS,
	//取消退出
	EXIT_FAILED
}
