// Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk), which is not available: only what the xiaomi adapter calls.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * 登录成功后返回的账号信息
 */
public class MiAccountInfo {

    private final long uid;
    private final String nikename;
    private final String sessionId;

    public MiAccountInfo(long uid, String nikename, String sessionId) {
        this.uid = uid;
        this.nikename = nikename;
        this.sessionId = sessionId;
    }

    public long getUid() {
        return uid;
    }

    public String getNikename() {
        return nikename;
    }

    public String getSessionId() {
        return sessionId;
    }
}
