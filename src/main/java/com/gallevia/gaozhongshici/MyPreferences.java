/*
 * Opens the named preferences file in private mode once, in the constructor, and offers only long
 * reads, which return defValue when the key is absent.
 */
package com.gallevia.gaozhongshici;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's SharedPreferences of the given name.
 */
public class MyPreferences {

    private SharedPreferences mPreferences;

    public MyPreferences(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }
}
