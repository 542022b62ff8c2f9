package app.ui.actions

import api.ApiClient
import app.api.media.MediaApi

/** The media API that answers relations/similar lists (the similar-titles page). */
fun ApiClient.getFranchiseService(): MediaApi = mediaApi
