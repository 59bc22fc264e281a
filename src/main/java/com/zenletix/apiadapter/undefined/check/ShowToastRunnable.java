/*
 * Shows the stored message as a toast over the toolbar's activity; FloatToolBar.showToast posts it
 * to the UI thread.
 */
package com.zenletix.apiadapter.undefined.check;

final class ShowToastRunnable implements Runnable {
    private final String message;
    final FloatToolBar toolBar;

    ShowToastRunnable(FloatToolBar toolBar, String message) {
        this.toolBar = toolBar;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastMaker.makeText(this.toolBar.activity, this.message).show();
    }
}
