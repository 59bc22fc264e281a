package com.wellevex.xiaomi;

import static org.junit.Assert.assertTrue;

import com.wellevex.AppTestBase;

import org.junit.Test;

import java.util.concurrent.Callable;

/** Job 4 on the xiaomi channel (this class runs against the app built with channel 1). */
public class XiaomiChannelTest extends AppTestBase {

    @Test
    public void loginGoesThroughTheChannelAndTheServer() throws Exception {
        launch();
        waitFor("the page reloaded for the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastLoadedUrl().contains("uid=");
            }
        });
        assertTrue(server.last("/v2/users/checkLogin") != null);
    }
}
