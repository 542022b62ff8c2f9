// Stand-in for com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity of the Yandex
// mobile ads SDK (not served by any registry): the SDK's debug panel screen, empty.
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.app.Activity;
import android.view.View;

public class IntegrationInspectorActivity extends Activity {
    /** Click handler of the panel's back button: closes the panel. */
    public static void d(IntegrationInspectorActivity activity, View view) {
        activity.finish();
    }
}
