// Stand-in for com.yandex.mobile.ads.common.InitializationListener of the Yandex mobile ads SDK (not
// served by any registry).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
