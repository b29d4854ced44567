/*
 * Thin wrapper over the default MMKV instance for storing and reading simple values by key.
 * putValue picks the typed encode overload from the runtime type of value; null and values of any
 * other type are silently not stored. Readers must use the getter matching the stored type, and
 * only int, String and boolean getters are offered.
 */
package weather.app.core.common.utils;

import com.tencent.mmkv.MMKV;

public class MmkvStore {
    public static void putValue(String key, Object value) {
        MMKV kv = MMKV.defaultMMKV();
        if (value instanceof Integer) {
            kv.encode(key, (int) value);
        } else if (value instanceof Long) {
            kv.encode(key, (long) value);
        } else if (value instanceof Float) {
            kv.encode(key, (float) value);
        }else if (value instanceof Double) {
            kv.encode(key, (double) value);
        }else if (value instanceof Boolean) {
            kv.encode(key, (boolean) value);
        } else if (value instanceof String) {
            kv.encode(key, (String) value);
        }else if (value instanceof byte[]) {
            kv.encode(key, (byte[]) value);
        }
    }

    public static int getInt(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeInt(key);
    }

    public static String getString(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeString(key);
    }

    public static boolean getBoolean(String key) {
        MMKV kv = MMKV.defaultMMKV();
        return kv.decodeBool(key);
    }
}
