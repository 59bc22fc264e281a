/*
 * Splash activity built on GameSplashActivity with a transparent background. When the splash
 * stops, it opens MyMainActivity and finishes itself, so back does not return to the splash.
 */
package com.wellevex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenletix.GameSplashActivity;

public class SdkSplashActivity extends GameSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void onSplashStop() {
        startActivity(new Intent(SdkSplashActivity.this, MyMainActivity.class));
        finish();
    }
}
