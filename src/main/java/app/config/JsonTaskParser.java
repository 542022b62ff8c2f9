package app.config;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses settings from a JSON object.
 */
public interface JsonTaskParser {
    /**
     * Parse the provided JSON object into an AppSettings instance.
     * @param appUtils the app object passed to the parser
     * @param json the source JSON object
     * @return an AppSettings instance
     * @throws JSONException if an error occurs during parsing
     */
    AppSettings parse(AppUtils appUtils, JSONObject json) throws JSONException;
}
