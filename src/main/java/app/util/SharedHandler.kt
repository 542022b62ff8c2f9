/*
 * Static helpers that build a straight-line Path, test a source id against two SourceType ids,
 * build a comment report dialog, and convert between int arrays and comma-separated strings.
 */
package app.util

import android.graphics.Path
import android.os.Bundle


import app.dialog.CommentDialogFragment


import ru.zenvavo.client.source.SourceType

class SharedHandler(@JvmField val type: Int) {

    companion object {

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun isAdultSource(sourceId: String): Boolean {
            return sourceId == SourceType.HENTAILIB.id || sourceId == SourceType.SLASHLIB.id
        }

        /**
         * Builds the fragment's argument Bundle; themeId is written only when a theme remains
         * after the mask check, so a missing key means no theme.
         */
        @JvmStatic
        fun createReportDialog(targetId: Long, themeId: Int?, defaultsMask: Int): CommentDialogFragment {
            var theme = themeId
            // Bit 0x20 of the mask means the theme was not given
            if ((defaultsMask and 0x20) != 0) {
                theme = null
            }
            val bundle = Bundle()
            bundle.putLong("targetId", targetId)
            bundle.putString("type", "social_comments")
            bundle.putString("model", "comments")
            bundle.putString("reportableType", "comment")
            if (theme != null) {
                bundle.putInt("themeId", theme)
            }
            val dialog = CommentDialogFragment()
            dialog.setArguments(bundle)
            return dialog
        }

        @JvmStatic
        fun parseIds(value: String): Array<Int> {
            // Splitting an empty string would give one empty item, and toInt on that item would
            // throw NumberFormatException.
            if (value.length == 0) {
                return arrayOf()
            }
            // For example "3,14" gives [3, 14]; items with spaces or non-numeric text throw
            // NumberFormatException.
            return value.split(",").map { it.toInt() }.toTypedArray()
        }

        @JvmStatic
        fun joinIds(value: Array<Int>): String {
            val builder = StringBuilder()
            value.forEachIndexed { index, number ->
                builder.append(number)
                if (index < value.size - 1) {
                    builder.append(",")
                }
            }
            return builder.toString()
        }
    }

}
