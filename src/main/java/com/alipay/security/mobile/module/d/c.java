package com.alipay.security.mobile.module.d;

/**
 * Runs b.b() off the caller's thread (started by b.a()).
 */
final class c implements Runnable {
    private final b a;

    c(b b) {
        this.a = b;
    }

    @Override
    public final void run() {
        try {
            this.a.b();
        } catch (Throwable ignored) {
        }
    }
}
