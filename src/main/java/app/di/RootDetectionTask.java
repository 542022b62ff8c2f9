/*
 * Coroutine body that returns a Boolean root verdict, true only when every check passes in turn.
 * The checks are: the update status is not CENSORED, an su file exists in some candidate
 * directory, Build.TAGS contains test-keys, and getprop output shows ro.debuggable as 1 or
 * ro.secure as 0. create copies the task with a new continuation, invoke runs that copy, and
 * invokeSuspend does all the work without suspending.
 */
package app.di;

import android.os.Build;

import app.auth2.ContentStatus;
import app.auth2.UpdateChecker;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Scanner;

import ru.zenvavo.LibApp;

import com.scottyab.rootbeer.util.QLog;

// Root check: an "su" binary on the known or PATH directories, then test-keys and insecure system properties.
public final class RootDetectionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LibApp app;

    public RootDetectionTask(LibApp app, Continuation continuation) {
        super(2, continuation);
        this.app = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RootDetectionTask(app, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((RootDetectionTask) create((CoroutineScope) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Starts true and is cleared by each failing branch, so the checks combine with AND rather
        // than OR.
        boolean isRoot = true;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        ContentStatus censored = ContentStatus.CENSORED;
        // When the status is CENSORED, no file or property is checked and the result is false.
        if (UpdateChecker.Companion.getCompleteStatus() != censored) {
            this.app.getApplicationContext();
            // Copied into an ArrayList so PATH directories can be appended without touching
            // Const.suPaths.
            ArrayList<String> defaultPaths = new ArrayList<>(Arrays.asList(Const.suPaths));
            String systemPath = System.getenv("PATH");
            String[] allPaths;
            if (systemPath != null && !"".equals(systemPath)) {
                for (String path : systemPath.split(":")) {
                    // Adding the trailing slash lets a PATH entry match a default spelled with
                    // one. PATH /sbin:/system/bin yields /sbin/ and /system/bin/, each added only
                    // if not already present.
                    if (!path.endsWith("/")) {
                        path = path.concat("/");
                    }
                    if (!defaultPaths.contains(path)) {
                        defaultPaths.add(path);
                    }
                }
                allPaths = defaultPaths.toArray(new String[0]);
            } else {
                allPaths = defaultPaths.toArray(new String[0]);
            }
            int length = allPaths.length;
            boolean isSuBinaryFound = false;
            // There is no early exit: every directory is checked and each hit is logged.
            for (int i = 0; i < length; i++) {
                String path = allPaths[i];
                String binary = path + "su";
                if (new File(path, "su").exists()) {
                    QLog.v(binary + " binary detected!");
                    isSuBinaryFound = true;
                }
            }
            if (isSuBinaryFound) {
                String tags = Build.TAGS;
                // Build.TAGS can be null, which counts as no test-keys.
                if (tags != null && tags.contains("test-keys")) {
                    HashMap<String, String> roProperties = new HashMap<>();
                    // getprop prints lines like [ro.secure]: [0], so the value is matched with its
                    // brackets. A line containing both ro.secure and [0] counts as a match.
                    roProperties.put("ro.debuggable", "1");
                    roProperties.put("ro.secure", "0");
                    String[] properties = null;
                    try {
                        Process process = Runtime.getRuntime().exec("getprop");
                        InputStream inputStream = process.getInputStream();
                        if (inputStream != null) {
                            try (Scanner scanner = new Scanner(inputStream)) {
                                // The \\A delimiter makes next() return the whole output as one
                                // token. Empty output throws NoSuchElementException, which is
                                // caught below and leaves properties null.
                                properties = scanner.useDelimiter("\\A").next().split("\n");
                            } finally {
                                // The process is destroyed after reading, whether or not reading
                                // succeeded.
                                process.destroy();
                            }
                        }
                    } catch (IOException | NoSuchElementException e) {
                        e.printStackTrace();
                    }
                    boolean propertyFound = false;
                    if (properties != null) {
                        for (String string : properties) {
                            for (String key : roProperties.keySet()) {
                                if (string.contains(key)) {
                                    String value = "[" + roProperties.get(key) + "]";
                                    if (string.contains(value)) {
                                        QLog.v(key + " = " + value + " detected!");
                                        propertyFound = true;
                                    }
                                }
                            }
                        }
                    }
                    // A null or unmatched property list clears the verdict.
                    if (!propertyFound) {
                        isRoot = false;
                    }
                } else {
                    isRoot = false;
                }
            } else {
                isRoot = false;
            }
        } else {
            isRoot = false;
        }
        // The boolean is boxed as the coroutine's result.
        return isRoot;
    }
}
