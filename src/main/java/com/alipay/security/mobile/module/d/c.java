package com.alipay.security.mobile.module.d;

/**
 * Runs b.sendLatestLog() off the caller's thread (started by b.a()).
 */
final class c implements Runnable {
    private final b folderUploader;

    c(b folderUploader) {
        this.folderUploader = folderUploader;
    }

    @Override
    public final void run() {
        try {
            this.folderUploader.sendLatestLog();
        } catch (Throwable ignored) {
        }
    }
}
