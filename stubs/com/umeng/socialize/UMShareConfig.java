// Stand-in for the Umeng share SDK's UMShareConfig: the sign-in stand-in always asks anew,
// so the option the app sets changes nothing.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
