package com.wellevex;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: `mvn test -Pstart` starts the app under Robolectric as Android does, with the
 * game-server stand-in on loopback, logs in on the test channel and prints what happens.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getSuperclass().getName() + " created, game server on "
                + com.zenletix.utility.AppConfig.getInstance().getConfigValue("dataPut"));
        launch();
        say("launcher " + SdkSplashActivity.class.getName() + " showed the splash and opened " + activity.getClass().getName());
        say("web view loads " + lastLoadedUrl());
        say("page is sent " + lastToPage());
        say("the test channel shows " + accountDialog().getClass().getSimpleName() + "; logging in as player1");
        loginAs("player1");
        say("web view reloads " + lastLoadedUrl());
        pageFinished();
        pageSends("J00", new JSONObject());
        say("page sends J00, page is sent " + lastToPage());
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
