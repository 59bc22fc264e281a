/*
 * Callback contract through which the SDK layer reports init, login, exit, logout, pay, role
 * create, role update and game entry, each with a success flag. Login carries a JSONObject; every
 * other callback carries a string.
 */
package com.wellevex.tools.Game;

import org.json.JSONObject;

public interface GameListener {

    void onReceiverInit(boolean isSuccess, String msg);

    void onReceiveLogin(boolean isSuccess, JSONObject jsonObject);

    void onReceiveExit(boolean isSuccess, String msg);


    void onReceiveLogout(boolean isSuccess, String msg);


    void onReceivePay(boolean isSuccess, String msg);


    void onReceiveRoleCreate(boolean isSuccess, String msg);


    void onReceiveRoleUpdate(boolean isSuccess, String msg);


    /**
     * 接受进入游戏的回调
     */
    void onEnterGame(boolean isSuccess, String jsonObject);

}
