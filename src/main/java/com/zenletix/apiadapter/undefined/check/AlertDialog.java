/*
 * Base dialog that shows a SectionView as its content, themed by the style resource named
 * "qk_game_style_loading", and sends both the close button and cancelling to the subclass's
 * onDismiss callback.
 */
package com.zenletix.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public abstract class AlertDialog extends Dialog{

    private Button closeButton;

    public AlertDialog(SectionView dialogLayout) {
        super(dialogLayout.getContext(), dialogLayout.getContext().getResources()
                .getIdentifier("qk_game_style_loading", "style", dialogLayout.getContext().getPackageName()));
        setContentView(dialogLayout, dialogLayout.getMyLayoutParams());
        init();

    }

    public void init() {
        // The close button is optional and found by the SectionView.close_btn id; without it only
        // cancelling reaches onDismiss.
        closeButton = (Button) findViewById(SectionView.close_btn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // onDismiss is called explicitly before dismiss, because dismissing does not
                    // fire the cancel listener set below.
                    onDismiss();
                    dismiss();
                }
            });
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                // Cancelling, for example with the back key, calls onDismiss and leaves the
                // dismissal itself to Dialog.
                onDismiss();
            }
        });
    }

    public abstract void onDismiss();

    @Override
    public void show() {
        super.show();
    }

}
