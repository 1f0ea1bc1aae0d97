// Stand-in for the Umeng share SDK's Config: only the debug switch the app sets.
package com.umeng.socialize;

public final class Config {
    public static boolean DEBUG = false;

    private Config() {
    }
}
