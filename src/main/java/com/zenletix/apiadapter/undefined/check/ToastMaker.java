package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.widget.Toast;

/**
 * 生成以TipTextView为内容的提示
 */
final class ToastMaker {

    private ToastMaker() {
    }

    /**
     * Toast needs a Looper on the calling thread, so this is called on the UI thread.
     *
     * @param context 上下文
     * @param message 提示内容
     * @return 还未显示的Toast
     */
    static Toast makeText(Context context, String message) {
        TipTextView tipView = new TipTextView(context);
        tipView.setText(message);
        Toast toast = new Toast(context);
        toast.setView(tipView);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
