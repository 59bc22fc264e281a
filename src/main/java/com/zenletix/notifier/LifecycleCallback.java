package com.zenletix.notifier;

/**
 * 生命周期回调
 */
public interface LifecycleCallback
{
    /**
     * 应用启动
     */
    public void onStart();

    /**
     * 应用退出
     */
    public void onStop();
}
