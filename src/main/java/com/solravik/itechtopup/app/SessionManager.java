/*
 * Keeps session state in one private SharedPreferences file: a login flag, a saved credential, a
 * token, and user info and permissions as JSON strings. Each setter puts values through one shared
 * editor and commits at once, so a later read sees them. Readers fall back to an empty string or
 * false when a key is absent, and the JSON getters parse with Gson.
 */
package com.solravik.itechtopup.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solravik.itechtopup.app.model.Credential;
import com.solravik.itechtopup.app.model.UserInfo;
import com.solravik.itechtopup.app.model.UserPermission;

import java.util.Arrays;
import java.util.List;

public class SessionManager {
    private static String TAG = SessionManager.class.getSimpleName();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "AndroidHiveLogin";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_IS_USERNAME = "userName";
    private static final String KEY_IS_PIN = "pin";
    private static final String KEY_IS_PASSWORD = "password";
    private static final String KEY_IS_REMEMBER = "RememberMe";
    private static final String KEY_IS_TOKEN = "token";
    private static final String KEY_IS_Domain = "domainName";
    private static final String KEY_IS_USERELOGININFO = "userLoginInfo";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    private String getUserLoginInfoJson() {
        return pref.getString(KEY_IS_USERELOGININFO, "");
    }

    /**
     * Clears only the login flag and the stored user info; credential, token and permissions stay.
     */
    public void clearSession() {
        setLogin(false);
        setUserLoginInfo("");
    }

    public Credential getCredential() {
        Credential c = new Credential();
        c.userName = pref.getString(KEY_IS_USERNAME, "");
        c.password = pref.getString(KEY_IS_PASSWORD, "");
        // Stored as text: any value other than "true" (case ignored) reads as false, and a missing
        // key reads as "false".
        c.rememberMe = Boolean.parseBoolean(pref.getString(KEY_IS_REMEMBER, "false"));
        c.domainName = pref.getString(KEY_IS_Domain, "");
        return c;
    }

    public UserInfo getUserInfo() {
        // The user info JSON is parsed only while the login flag is set; otherwise a new empty
        // UserInfo is returned.
        if (isLoggedIn()) {
            return new Gson().fromJson(getUserLoginInfoJson(),
                    UserInfo.class);
        } else {
            return new UserInfo();
        }
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void setCredential(Credential c) {
        editor.putString(KEY_IS_Domain, c.domainName);
        editor.putString(KEY_IS_USERNAME, c.userName);
        editor.putString(KEY_IS_PASSWORD, c.password);
        // Written as "true" or "false" text, matching the parseBoolean read in getCredential.
        editor.putString(KEY_IS_REMEMBER, c.rememberMe.toString());

        // One commit writes all four keys together, synchronously.
        editor.commit();
    }

    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        editor.commit();
    }

    public void setUserLoginInfo(String userLoginInfoJson) {
        editor.putString(KEY_IS_USERELOGININFO, userLoginInfoJson);
        editor.commit();
    }



    /**
     * Stored under a literal key, not a constant; getUserPermissionJson reads the same literal.
     */
    public void setUserPermission(String per) {
        editor.putString("userPermission", per);
        editor.commit();
    }

    public void setUserKey(String uKey) {
        editor.putString(KEY_IS_TOKEN, uKey);
        editor.commit();
    }

    public String getUserKey() {
        return pref.getString(KEY_IS_TOKEN, "");
    }

    private String getUserPermissionJson() {
        return pref.getString("userPermission", "");
    }

    public List<UserPermission> getUserPermission() {
        // Expects a JSON array, and the parsed array is wrapped as a fixed-size list.
        UserPermission[] up = new Gson().fromJson(getUserPermissionJson(),
                UserPermission[].class);
        return Arrays.asList(up);
    }
}
