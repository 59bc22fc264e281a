// Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk), which is not available: only what the xiaomi adapter calls.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}
