/*
 * Checks UserInfoUtils' stored user fields. Login is reported once a user id is saved, and saving
 * a WXInfoBean writes its fields but leaves an empty token from overwriting the saved one. Reset
 * clears login and name but keeps the sex, and isFirst stays true for a key until saveFirst stores
 * false. Robolectric clears shared preferences between tests, so each test starts logged out.
 */
package com.solnelor.huishou.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnelor.huishou.app.bean.WXInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {

    @Test
    public void savesReadsAndResetsUserInfo() {
        assertFalse(UserInfoUtils.isLogin());
        UserInfoUtils.saveUserInfo(UserInfoUtils.USER_ID, "7");
        UserInfoUtils.saveUserInfo(UserInfoUtils.USER_SEX, "1");
        // isLogin turns true once the user id, and here the sex, have been saved.
        assertTrue(UserInfoUtils.isLogin());

        WXInfoBean bean = new WXInfoBean();
        bean.user_name = "Li";
        // The empty token in the bean must not replace the "old" token saved just before.
        bean.token = "";
        UserInfoUtils.saveUserInfo(UserInfoUtils.TOKEN, "old");
        UserInfoUtils.saveUserInfo(bean);
        assertEquals("Li", UserInfoUtils.getUserName());
        assertEquals("old", UserInfoUtils.getUserToken());

        UserInfoUtils.resetUserInfo();
        assertFalse(UserInfoUtils.isLogin());
        assertEquals("", UserInfoUtils.getUserName());
        // Sex survives resetUserInfo, while the name falls back to an empty string.
        assertEquals("1", UserInfoUtils.getUserSex());
    }

    @Test
    public void isFirstUntilSaved() {
        assertTrue(UserInfoUtils.isFirst(UserInfoUtils.IS_FIRST));
        UserInfoUtils.saveFirst(UserInfoUtils.IS_FIRST, false);
        assertFalse(UserInfoUtils.isFirst(UserInfoUtils.IS_FIRST));
    }
}
