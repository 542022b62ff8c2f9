package app.adapters

import app.download.DownloadLauncher
import kotlinx.coroutines.Job
import media.chapters.ChapterProvider
import params.DownloadParams

/** Starts a fresh download of the title [slug] through [provider] (the download row's retry). */
fun DownloadLauncher.fetch(slug: String, params: DownloadParams, provider: ChapterProvider): Job = launch(slug, params, provider)
