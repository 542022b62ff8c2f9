/*
 * A ProxySelector that passes selection and connection-failure reports to the system default
 * selector. If selection throws, it falls back to a single direct, no-proxy entry.
 */
package app.network.http;

import app.ui.util.AppUtils;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class DefaultProxySelector extends ProxySelector {
    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {
        ProxySelector.getDefault().connectFailed(uri, socketAddress, e);
    }

    @Override
    public final List<Proxy> select(URI uri) {
        try {
            return ProxySelector.getDefault().select(uri);
        } catch (Exception e) {
            return AppUtils.singletonList2(Proxy.NO_PROXY);
        }
    }
}
