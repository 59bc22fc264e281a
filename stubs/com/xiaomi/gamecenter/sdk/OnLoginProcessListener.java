// Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk), which is not available: only what the xiaomi adapter calls.
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
