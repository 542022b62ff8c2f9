package app.auth

import app.network.AppApiClient
import org.json.JSONObject

/**
 * GET of [url] (a full "/api/..." path) with the site's request headers for [token]: the plain
 * JSON read (fetchObject, which adds the "/api" prefix itself).
 */
suspend fun AppApiClient.requestObject(url: String, token: String): JSONObject? =
    fetchObject(url.removePrefix("/api"), token)
