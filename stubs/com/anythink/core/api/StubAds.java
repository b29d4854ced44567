// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's shared state: one ad cache per SDK placement id, driven by Java system properties:
 * "at.stub.fill" (comma-separated ids that fill, or "*"; default "*"), "at.stub.ecpm.ID" (default 1.0),
 * "at.stub.delay.ID" (ms before the load result, default 0), "at.stub.click" (ids, or "*", whose
 * show also clicks). Every listener call runs on the main looper. CALLS records what reached the SDK.
 */
public final class StubAds {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, LinkedList<ATAdInfo>> CACHES = new HashMap<>();
    private static final Map<String, Integer> LOADING = new HashMap<>();
    private static final Map<String, Map<String, Object>> LOCAL_EXTRAS = new HashMap<>();

    public interface Result {
        void filled(ATAdInfo info);

        void failed(AdError error);
    }

    public static synchronized void reset() {
        CALLS.clear();
        CACHES.clear();
        LOADING.clear();
        LOCAL_EXTRAS.clear();
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static long delay(String id) {
        return Long.getLong("at.stub.delay." + id, 0L);
    }

    public static boolean clicks(String id) {
        return listed(System.getProperty("at.stub.click", ""), id);
    }

    private static boolean listed(String list, String id) {
        for (String s : list.split(",")) {
            if (s.trim().equals("*") || s.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void setLocalExtra(String id, Map<String, Object> extra) {
        LOCAL_EXTRAS.put(id, extra);
    }

    public static synchronized Map<String, Object> localExtra(String id) {
        return LOCAL_EXTRAS.get(id);
    }

    public static int count(String call) {
        return Collections.frequency(new ArrayList<>(CALLS), call);
    }

    /** Starts one load of the id; the result comes on the main looper after the id's delay. */
    public static void load(final String id, final ATAdSourceStatusListener source, final Result result) {
        CALLS.add("load:" + id);
        synchronized (StubAds.class) {
            LOADING.put(id, loading(id) + 1);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ATAdInfo info = new ATAdInfo(id, Double.parseDouble(System.getProperty("at.stub.ecpm." + id, "1.0")));
                boolean fill = listed(System.getProperty("at.stub.fill", "*"), id);
                synchronized (StubAds.class) {
                    LOADING.put(id, loading(id) - 1);
                    if (fill) {
                        cache(id).add(info);
                    }
                }
                if (source != null) {
                    source.onAdSourceAttempt(info);
                }
                if (fill) {
                    if (source != null) {
                        source.onAdSourceLoadFilled(info);
                    }
                    result.filled(info);
                } else {
                    AdError error = ErrorCode.getErrorCode("4001", "", "No fill, placement: " + id);
                    if (source != null) {
                        source.onAdSourceLoadFail(info, error);
                    }
                    result.failed(error);
                }
            }
        }, delay(id));
    }

    private static int loading(String id) {
        Integer n = LOADING.get(id);
        return n == null ? 0 : n;
    }

    private static LinkedList<ATAdInfo> cache(String id) {
        LinkedList<ATAdInfo> list = CACHES.get(id);
        if (list == null) {
            list = new LinkedList<>();
            CACHES.put(id, list);
        }
        return list;
    }

    public static synchronized ATAdStatusInfo status(String id) {
        return new ATAdStatusInfo(loading(id) > 0, !cache(id).isEmpty(), cache(id).peek());
    }

    public static synchronized List<ATAdInfo> caches(String id) {
        return new ArrayList<>(cache(id));
    }

    /** Takes the top cached ad for a show; null when the cache is empty. */
    public static synchronized ATAdInfo take(String id) {
        CALLS.add("show:" + id);
        return cache(id).poll();
    }
}
