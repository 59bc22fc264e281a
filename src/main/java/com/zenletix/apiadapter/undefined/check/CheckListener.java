/*
 * Callback contract with one no-argument method per checked call, so an implementer learns only
 * that the call happened.
 */
package com.zenletix.apiadapter.undefined.check;

/**
 *  接入检测的调用监听，每个方法对应一次被检测的调用
 */
public interface CheckListener {

    void onAppCreate();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onRestart();

    void onStop();

    void onDestroy();

    void onRoleInfo();

    void onPay();

    void onExit();

    void onActivityResult();
}
