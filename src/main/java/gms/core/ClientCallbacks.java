/*
 * Contract for a Google Play services API client: connect and disconnect with state checks,
 * service requests with scopes, feature and version queries, and a result listener.
 */
package gms.core;

import app.util4.CompositeHelper;
import gms.internal.GetServiceRequest;
import gms.internal.ResultCallback;

import com.google.android.gms.common.Feature;

import java.util.Set;

public interface ClientCallbacks {
   void onConnectionError(CompositeHelper helper);

   boolean isConnected();

   void requestPermissions(GetServiceRequest request, Set scopes);

   Set getScopes();

   void setTag(String tag);

   int getVersion();

   boolean isConnecting();

   Feature[] getAvailableFeatures();

   void disconnect();

   String getPackageName();

   void connect();

   boolean isReady();

   void setResultListener(ResultCallback callback);
}
