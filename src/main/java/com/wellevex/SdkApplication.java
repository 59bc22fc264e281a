/*
 * Declares an Application subclass that inherits everything from GameApplication and adds nothing.
 */
package com.wellevex;

import com.zenletix.GameApplication;

public class SdkApplication extends GameApplication {



}
