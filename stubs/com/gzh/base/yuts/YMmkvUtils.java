// Stand-in for com.gzh.base.yuts.YMmkvUtils: persists flags in the MMKV default store.
package com.gzh.base.yuts;

import com.tencent.mmkv.MMKV;

public class YMmkvUtils {

    public static boolean getBoolean(String key) {
        return MMKV.defaultMMKV().decodeBool(key);
    }

    public static void set(String key, Object value) {
        MMKV kv = MMKV.defaultMMKV();
        if (value instanceof Boolean) kv.encode(key, (boolean) value);
        else if (value instanceof Integer) kv.encode(key, (int) value);
        else if (value instanceof Long) kv.encode(key, (long) value);
        else if (value != null) kv.encode(key, String.valueOf(value));
    }
}
