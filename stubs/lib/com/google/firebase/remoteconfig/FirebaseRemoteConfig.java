// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config; not served here):
// a remote config that only knows its in-app defaults. A fetch completes with nothing new and an
// activation changes nothing. Only the members the app calls.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Executor executor = Executors.newSingleThreadExecutor();

    FirebaseRemoteConfig() {
    }

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The executor the config's tasks continue on. */
    @NonNull
    public Executor getExecutor() {
        return executor;
    }

    @NonNull
    public Task<Void> setDefaultsAsync(@NonNull Map<String, Object> values) {
        synchronized (defaults) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** There is no server: the fetch succeeds and brings nothing. */
    @NonNull
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** False: no fetched values differ from the active (default) ones. */
    @NonNull
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    @NonNull
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    @NonNull
    public String getString(@NonNull String key) {
        String value = rawValue(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(@NonNull String key) {
        String value = rawValue(key);
        return value != null ? Boolean.parseBoolean(value) : DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(@NonNull String key) {
        String value = rawValue(key);
        try {
            return value != null ? Long.parseLong(value) : DEFAULT_VALUE_FOR_LONG;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public double getDouble(@NonNull String key) {
        String value = rawValue(key);
        try {
            return value != null ? Double.parseDouble(value) : DEFAULT_VALUE_FOR_DOUBLE;
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_DOUBLE;
        }
    }

    @NonNull
    public Map<String, String> getAll() {
        synchronized (defaults) {
            return Collections.unmodifiableMap(new HashMap<>(defaults));
        }
    }

    private String rawValue(String key) {
        synchronized (defaults) {
            return defaults.get(key);
        }
    }
}
