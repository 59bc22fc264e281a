package com.zenletix.notifier;

import com.zenletix.entity.UserInfo;

public interface LoginNotifier {
    /**
     * 登录成功
     *
     * @param userInfo
     */
    public void onSuccess(UserInfo userInfo);

    /**
     * 取消登录
     */
    public void onCancel();

    /**
     * 登录失败
     *
     * @param message 失败提示信息
     */
    public void onFailed(String message, String trace);
}
