package com.zenletix.notifier;

/**
 * 生命周期监听者
 */
public interface LifecycleListener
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
