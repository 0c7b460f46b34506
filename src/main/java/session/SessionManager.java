package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session, kept in SharedPreferences: the portal token and the time it was saved. A
 * session is valid while a token is held and less than SESSION_TIMEOUT_MILLIS have passed since
 * login.
 */
public final class SessionManager {

    public static final String PREFS_NAME = "user_session";
    public static final String KEY_TOKEN = "jwtToken";
    public static final String KEY_LOGIN_TIME = "loginTime";
    public static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;

    public final SharedPreferences prefs;

    public SessionManager(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Starts a session with the given token. */
    public void saveToken(String token) {
        prefs.edit()
                .putString(KEY_TOKEN, token)
                .putLong(KEY_LOGIN_TIME, System.currentTimeMillis())
                .commit();
    }

    public boolean isSessionValid() {
        String token = prefs.getString(KEY_TOKEN, null);
        long loginTime = prefs.getLong(KEY_LOGIN_TIME, 0L);
        if (token == null || token.isEmpty() || loginTime <= 0L) {
            return false;
        }
        long age = System.currentTimeMillis() - loginTime;
        return age >= 0 && age < SESSION_TIMEOUT_MILLIS;
    }

    public void clearSession() {
        prefs.edit().clear().commit();
    }
}
