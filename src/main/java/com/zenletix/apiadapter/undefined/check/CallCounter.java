/*
 * Counts how many times each CheckListener callback has been invoked, with one int field per
 * callback that the matching method increments. onResume also zeroes the role-info and pay counts,
 * so those two read as counts since the latest resume. Every other count keeps growing from
 * construction.
 */
package com.zenletix.apiadapter.undefined.check;

/**
 *  函数调用计数器
 */
public final class CallCounter implements CheckListener {
    // 计数器
    private int onCreateCount = 0;
    private int onStartCount = 0;
    private int onPauseCount = 0;
    private int onRestartCount = 0;
    private int onStopCount = 0;
    private int onDestroyCount = 0;
    private int onAppCreateCount = 0;
    private int onResumeCount = 0;
    private int roleInfoCount = 0;
    private int exitCount = 0;
    private int payCount = 0;
    private int activityResultCount = 0;

    public CallCounter() {}

    @Override
    public final void onCreate() {
        this.onCreateCount += 1;
    }

    @Override
    public final void onStart() {
        this.onStartCount++;
    }

    @Override
    public final void onPause() {
        this.onPauseCount++;
    }

    @Override
    public final void onRestart() {
        this.onRestartCount++;
    }

    @Override
    public final void onStop() {
        this.onStopCount++;
    }

    @Override
    public final void onDestroy() {
        this.onDestroyCount++;
    }

    @Override
    public final void onAppCreate() {
        this.onAppCreateCount++;
    }

    @Override
    public final void onResume() {
        this.onResumeCount++;
        // After this reset, getRoleInfoCount and getPayCount only cover calls made since this
        // resume. For example, two onRoleInfo calls, then onResume, then one more onRoleInfo gives
        // a role-info count of 1.
        this.roleInfoCount = 0;
        this.payCount = 0;
    }

    @Override
    public final void onRoleInfo() {
        this.roleInfoCount++;
    }

    @Override
    public final void onExit() {
        this.exitCount++;
    }

    @Override
    public final void onPay() {
        this.payCount++;
    }

    @Override
    public final void onActivityResult() {
        this.activityResultCount++;
    }

    // Getter
    public final int getOnCreateCount() {
        return onCreateCount;
    }

    public final int getOnStartCount() {
        return onStartCount;
    }

    /**
     * The pause, restart, stop, destroy and activity-result counts are kept but have private
     * getters, so code outside this class can read only the other seven counts.
     */
    private int getOnPauseCount() {
        return onPauseCount;
    }

    private int getOnRestartCount() {
        return onRestartCount;
    }

    private int getOnStopCount() {
        return onStopCount;
    }

    private int getOnDestroyCount() {
        return onDestroyCount;
    }

    public final int getOnAppCreateCount() {
        return onAppCreateCount;
    }

    public final int getOnResumeCount() {
        return onResumeCount;
    }

    public final int getRoleInfoCount() {
        return roleInfoCount;
    }

    public final int getExitCount() {
        return exitCount;
    }

    public final int getPayCount() {
        return payCount;
    }

    private int getActivityResultCount() {
        return activityResultCount;
    }
}
