package com.prinolix.vodcy.core.account;

import android.text.TextUtils;

import com.prinolix.vodcy.core.utils.JsonUtils;
import com.prinolix.vodcy.data.bean.LoginResponse;
import com.prinolix.vodcy.mvc.model.UserInfo;
import com.prinolix.vodcy.util.ResourceUtils;
import com.prinolix.vodcy.util.RxBus;
import com.prinolix.vodcy.util.SpUtils;

/**
 * The logged-in user, kept in the preferences so the login survives a restart.
 */
public class UserSession {

    private static final String KEY_USER = "USER_INFO";

    private static UserInfo user;

    public static boolean isLoggedIn() {
        return getUser() != null;
    }

    /**
     * The logged-in user, or null.
     */
    public static UserInfo getUser() {
        if (user == null) {
            user = JsonUtils.fromJson((String) SpUtils.get(ResourceUtils.getContext(), KEY_USER, ""), UserInfo.class);
        }
        return user;
    }

    public static String getUid() {
        return isLoggedIn() ? getUser().uid : "";
    }

    /**
     * Stores the user. response is the login answer when this is a new login, null when a logged-in
     * user is updated; the user already holds its uid.
     */
    public static void saveUser(LoginResponse response, UserInfo userInfo) {
        user = userInfo;
        SpUtils.put(ResourceUtils.getContext(), KEY_USER, JsonUtils.toJson(userInfo));
    }

    public static void setLoginFlag(boolean flag) {
        SpUtils.put(ResourceUtils.getContext(), "IS_LOGIN_FLAG", flag);
    }

    /**
     * Forgets the user; with notify the pages hear "User_SignOut" on RxBus.
     */
    public static void logout(boolean notify) {
        user = null;
        SpUtils.put(ResourceUtils.getContext(), KEY_USER, "");
        if (notify) {
            RxBus.getInstance().post("User_SignOut");
        }
    }

    /**
     * Whether the user already belongs to a family plan.
     */
    public static boolean hasFamilyPlan() {
        return isLoggedIn() && !TextUtils.isEmpty(getUser().fid);
    }
}
