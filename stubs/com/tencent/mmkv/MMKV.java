// Replacement for the MMKV key-value store (its native library cannot load on the JVM): in-memory, one instance per id.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named key-value store: the same instance for the same id for the life of the process.
 */
public class MMKV {

    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final Map<String, String> strings = new ConcurrentHashMap<>();

    private MMKV() {
    }

    public static MMKV mmkvWithID(String id, int mode) {
        synchronized (INSTANCES) {
            MMKV kv = INSTANCES.get(id);
            if (kv == null) {
                kv = new MMKV();
                INSTANCES.put(id, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            strings.remove(key);
        } else {
            strings.put(key, value);
        }
        return true;
    }

    /** The value last encoded under key, or defaultValue; read by the example host and tests. */
    public String decodeString(String key, String defaultValue) {
        String value = strings.get(key);
        return value != null ? value : defaultValue;
    }
}
