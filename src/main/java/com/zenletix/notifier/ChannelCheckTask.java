/*
 * A Runnable queued after a successful login that reads the configured channel type and the shared
 * SdkContext.channelCode, and returns early when the type is empty or a code is already set.
 */
package com.zenletix.notifier;

import android.text.TextUtils;

import com.zenletix.core.SdkContext;
import com.zenletix.utility.AppConfig;

/**
 * 渠道校验任务
 */
final class ChannelCheckTask implements Runnable {
    /**
     * 构造一个渠道校验任务
     * @param notifier 登录回调
     */
    ChannelCheckTask(LoginNotifierDelegate notifier) {
    }

    /**
     * 任务实际执行方法
     */
    @Override
    public final void run() {
        // String.valueOf never returns null, so the emptiness test is what decides this branch.
        String channelType = String.valueOf(AppConfig.getInstance().getChannelType());
        if (null == channelType || TextUtils.isEmpty(channelType)) {
            return;
        }
        if (null != SdkContext.channelCode && !TextUtils.isEmpty(SdkContext.channelCode)) {
            return;
        }
    }
}
