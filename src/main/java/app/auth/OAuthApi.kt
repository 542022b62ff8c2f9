/*
 * Exchanges an OAuth authorization code and PKCE code verifier for tokens by posting JSON to the
 * token endpoint through the inherited host, and can also probe that endpoint for a silent toast.
 * A token request fails with ApiException on a null response, then on a toast of type "error",
 * then on an error value found in the response, before the token fields are read.
 */
package app.auth

import api.ApiClient
import app.config.ApiConfig
import app.exceptions.ApiException
import app.network.AppApiClient
import app.notice.ToastFactory
import app.ui.BaseCommentPresenter
import auth.TokenModel
import com.bumptech.glide.d_2
import org.json.JSONException
import org.json.JSONObject

class OAuthApi(apiClient: ApiClient, networkClient: AppApiClient) : BaseCommentPresenter(apiClient, networkClient) {
    
    suspend fun requestAccessToken(token: String, code: String, codeVerifier: String): TokenModel {
        val jsonBody = JSONObject()
        jsonBody.put("grant_type", "authorization_code")
        jsonBody.put("client_id", ApiConfig.clientId)
        jsonBody.put("redirect_uri", ApiConfig.redirectUri)
        jsonBody.put("code_verifier", codeVerifier)
        jsonBody.put("code", code)
        val response = (host as AppApiClient).requestUrl("/api/auth/oauth/token", jsonBody.toString(), token)
            ?: throw ApiException(ToastFactory.fromMessage("Ошибка авторизации"))
        // A missing "toast" object skips this check; a toast without "type" makes getString throw
        // JSONException.
        response.optJSONObject("toast")?.let { toastObj ->
            if (toastObj.getString("type") == "error") {
                throw ApiException(ToastFactory.fromJson(toastObj))
            }
        }
        d_2.z("error", response)?.let { errorMsg ->
            throw ApiException(ToastFactory.fromMessage(errorMsg))
        }
        // getString and getLong throw JSONException if any token field is absent.
        return TokenModel(
            response.getString("access_token"),
            response.getString("refresh_token"),
            response.getLong("expires_in")
        )
    }
    
    // True only when the endpoint answers with a toast of type "silent".
    suspend fun checkSilentToast(token: String): Boolean {
        // A null response or missing toast yields false through the safe calls.
        val response = (host as AppApiClient).requestObject("/api/auth/oauth/token", token)
        return response?.optJSONObject("toast")?.optString("type") == "silent"
    }
}
