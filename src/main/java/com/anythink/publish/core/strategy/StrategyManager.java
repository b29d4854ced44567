/*
 * Two maps hold the state: strategies keeps the last parsed config per app id, and an entry in
 * pending means a fetch is running and lists its waiters. loadStrategy registers or joins under
 * the pending lock. A pool thread then fetches and parses, removes the list under the same lock,
 * and calls each waiter outside it.
 */
package com.anythink.publish.core.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.publish.core.executor.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the app strategy from the ad backend (URL from the system property "ap.strategy.url",
 * asked with app_id and app_key) on a ThreadManager thread, parses it with StrategyConfig.parse and
 * keeps it per app id. A cached strategy is answered at once on the calling thread; a fetched one, or
 * a failure, on the fetching thread. Requests for an app id whose fetch is running join it.
 */
public final class StrategyManager {
    /**
     * A single instance, whatever context getInstance is given.
     */
    private static final StrategyManager instance = new StrategyManager();

    private final Map<String, StrategyConfig> strategies = new ConcurrentHashMap<>();
    private final Map<String, List<StrategyListener>> pending = new ConcurrentHashMap<>();

    public interface StrategyListener {
        void onStrategyLoaded(StrategyConfig strategyConfig);

        void onStrategyFailed(String errorMsg);
    }

    /**
     * context is not used; every call returns the same instance.
     */
    public static StrategyManager getInstance(Context context) {
        return instance;
    }

    public StrategyConfig getStrategy(String appId) {
        // The null guard is needed because ConcurrentHashMap.get throws on a null key.
        return appId == null ? null : strategies.get(appId);
    }

    public void loadStrategy(boolean forceRefresh, final String appId, final String appKey, StrategyListener listener) {
        StrategyConfig cached = getStrategy(appId);
        // With forceRefresh true, a cached config is ignored and a fetch is started or joined even
        // when a config exists.
        if (!forceRefresh && cached != null) {
            listener.onStrategyLoaded(cached);
            return;
        }
        // The check and the insert share one lock, so two callers cannot both start a fetch for
        // the same app id; the second only adds itself.
        synchronized (pending) {
            List<StrategyListener> waiting = pending.get(appId);
            // A joining listener gets the running fetch's result, even when it asked for a refresh
            // after that fetch began.
            if (waiting != null) {
                waiting.add(listener);
                return;
            }
            waiting = new ArrayList<>();
            waiting.add(listener);
            pending.put(appId, waiting);
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StrategyConfig config = null;
                String error;
                try {
                    String body = fetch(appId, appKey);
                    config = StrategyConfig.parse(body);
                    // Stored only after parse succeeds, so a failed fetch leaves the previous
                    // cached config in place.
                    strategies.put(appId, config);
                    error = null;
                } catch (Throwable t) {
                    // A throwable with no message gives the text "null".
                    error = String.valueOf(t.getMessage());
                }
                List<StrategyListener> waiting;
                synchronized (pending) {
                    // Removed under the lock before delivery, so a loadStrategy arriving during
                    // the callbacks starts a new fetch instead of joining a finished one.
                    waiting = pending.remove(appId);
                }
                // Listeners run on this pool thread, outside the lock, in the order they
                // registered.
                for (StrategyListener l : waiting) {
                    if (config != null) {
                        l.onStrategyLoaded(config);
                    } else {
                        l.onStrategyFailed(error);
                    }
                }
            }
        });
    }

    private static String fetch(String appId, String appKey) throws Exception {
        String url = System.getProperty("ap.strategy.url");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("no strategy url (ap.strategy.url)");
        }
        // Uses & when the URL already has a query; for example, a URL ending in ?v=1 gets
        // &app_id=… appended. Both values are URL-encoded as UTF-8.
        HttpURLConnection conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + "app_id="
                + URLEncoder.encode(appId, "UTF-8") + "&app_key=" + URLEncoder.encode(appKey, "UTF-8")).openConnection();
        // Ten-second connect and read limits. A timeout throws and reaches the listeners as a
        // failure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // Any status other than 200 fails with "http" and the code, for example "http 500".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and on failure, after the stream is closed.
            conn.disconnect();
        }
    }
}
