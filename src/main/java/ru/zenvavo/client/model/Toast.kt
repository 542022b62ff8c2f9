package ru.zenvavo.client.model

import android.os.Parcelable
import app.notice.MessageLevel
import events.ListEvent
import kotlinx.parcelize.Parcelize

@Parcelize data class Toast(
        val type: MessageLevel,
        val message: String
): Parcelable, ListEvent
