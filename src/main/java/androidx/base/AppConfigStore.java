package androidx.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

public class AppConfigStore {

    /** The app configuration saved under APP_CONFIG, or null when it is empty or unparsable. */
    public static AppConfig load(String fallback) {
        try {
            String json = Hawk.get("APP_CONFIG", fallback);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, AppConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
