/*
 * Contract for objects that render themselves as an org.json JSONObject and may throw
 * JSONException.
 */
package app.auth2;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonProvider {
    JSONObject toJson() throws JSONException;
}
