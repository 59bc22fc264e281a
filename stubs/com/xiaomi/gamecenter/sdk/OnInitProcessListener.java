// Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk), which is not available: only what the xiaomi adapter calls.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {

    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
