package app.richtext.format

import android.text.Editable
import android.text.Spannable
import android.text.style.AlignmentSpan
import app.util2.AppUtils
import ru.zenvavo.ui.widgets.input.StyledTextInput
import spans.DotBulletSpan
import spans.OrderedBulletSpan
import spans.RoundedBackgroundSpan

class NumberedListFormatter(editText: StyledTextInput) : InputFormatter(editText) {
    override fun toggle() {
        val row = editor.getSelectionLine()
        val rowStart = editor.findLineStart(row)
        val rowEnd = editor.getLineEnd2(row)

        val editable = editor.text ?: return

        var numberSpans = editable.getSpans(
            editor.selectionStart, editor.selectionEnd, DotBulletSpan::class.java
        )

        if (numberSpans.isNotEmpty()) {
            // With a caret the whole bullet list around it is converted: the loops step a line up
            // and down, past the newline, while a DotBulletSpan is found there.
            if (editor.selectionStart == editor.selectionEnd) {
                var parsedStart = editable.getSpanStart(numberSpans.first())
                var parsedEnd = editable.getSpanEnd(numberSpans.last())
                while (true) {
                    val boxSpans = editable.getSpans(
                        parsedStart - 2, parsedStart - 1, DotBulletSpan::class.java
                    )
                    if (boxSpans.isEmpty()) break
                    parsedStart = editable.getSpanStart(boxSpans.first())
                }
                while (true) {
                    val min = editable.getSpans(
                        parsedEnd + 1, parsedEnd + 2, DotBulletSpan::class.java
                    )
                    if (min.isEmpty()) break
                    parsedEnd = editable.getSpanEnd(min.last())
                }
                numberSpans = editable.getSpans(
                    parsedStart, parsedEnd, DotBulletSpan::class.java
                )
            }
            if (numberSpans.isEmpty()) return

            val measuredEnd = editable.getSpanEnd(numberSpans.last())
            val measuredStart = editable.getSpanStart(numberSpans.first())

            val rangeSpans = if (measuredStart >= 2) editable.getSpans(
                measuredStart - 2,
                measuredStart - 1,
                OrderedBulletSpan::class.java
            ) else emptyArray<OrderedBulletSpan>()

            // Numbering continues from a numbered item on the line before the list, else from 0.
            // Example: that item is 3, so three bullets become 4, 5 and 6.
            var shift = if (rangeSpans.isNotEmpty()) {
                rangeSpans[rangeSpans.size - 1].orderNumber
            } else {
                0
            }

            numberSpans.forEach {
                val start = editable.getSpanStart(it)
                val end = editable.getSpanEnd(it)
                val buildingBlockStartInsertionPoint = editable
                editable.removeSpan(it)
                val listSpan = OrderedBulletSpan(++shift)
                setSpanSafe(
                    buildingBlockStartInsertionPoint, listSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            // Inserting and deleting one character leaves the text as it was while producing edits
            // at measuredEnd.
            editable.insert(measuredEnd, "\u200b")
            editable.delete(measuredEnd, measuredEnd + 1)

            renumberItems(measuredEnd, shift, editable)
            return
        }

        val actionSpans = editable.getSpans(
            rowStart, rowEnd, OrderedBulletSpan::class.java
        )

        if (actionSpans.isEmpty()) {
            val previousSpans = editable.getSpans(
                rowStart - 2, rowStart - 1, OrderedBulletSpan::class.java
            )
            val number: Int
            if (previousSpans.isEmpty()) {
                number = 1
                insertListSpan(number)
            } else {
                var prevSpan =
                    previousSpans.getOrNull(previousSpans.size - 1)
                if (prevSpan != null) {
                    val segmentStart = editable.getSpanStart(prevSpan)
                    val segmentEnd = editable.getSpanEnd(prevSpan)
                    // A trailing newline is trimmed from the previous item's range before the new
                    // item opens below it.
                    if (editable[segmentEnd - 1] == '\n') {
                        editable.removeSpan(prevSpan)
                        setSpanSafe(
                            editable,
                            prevSpan,
                            segmentStart,
                            segmentEnd - 1,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }


                    val firstBlock = editable.getSpans(rowStart - 2, rowStart - 1, RoundedBackgroundSpan::class.java).firstOrNull()
                    val secondBlock = editable.getSpans(rowStart, rowEnd, RoundedBackgroundSpan::class.java).firstOrNull()

                    // Both lines in the same RoundedBackgroundSpan block, or both outside any,
                    // continue the count; otherwise the item restarts at 1.
                    val counter = if (firstBlock == secondBlock) {
                        prevSpan.orderNumber + 1
                    } else {
                        1
                    }

                    number = counter
                    insertListSpan(counter)
                } else number = 1
            }
            renumberItems(rowEnd, number, editable)
        } else {
            // Numbered line: its span is removed and renumberItems with 0 restarts the items below
            // at 1.
            val mark = actionSpans.first()
            val markEnd = editable.getSpanEnd(mark)
            editable.removeSpan(mark)
            editable.insert(markEnd, "\u200b")
            editable.delete(markEnd, markEnd + 1)
            renumberItems(markEnd, 0, editable)
        }
    }

    /**
     * Looking from start - 1 finds an item ending right where the edit begins.
     */
    override fun onTextChange(editable: Editable, start: Int, end: Int, before: Int, added: Int) {
        val spans = editable.getSpans(
            start - 1, end, OrderedBulletSpan::class.java
        )
        if (spans.isEmpty()) return
        if (end > start) {
            if (editable[end - 1] == '\n') {
                val position = spans.size - 1

                if (position > -1) {
                    var span = spans[position]
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)

                    val subSequence = editable.subSequence(spanStart, spanEnd)
                    if (subSequence.length == 2) { // Number list is empty
                        editable.removeSpan(span)

                        val checkBlockSpan = editable.getSpans(spanStart, spanEnd, RoundedBackgroundSpan::class.java)

                        if (checkBlockSpan.isEmpty()) {
                            editable.delete(spanStart, spanEnd)
                        } else {
                            val targetEnd = spanEnd - 1
                            editable.delete(spanStart, kotlin.math.max(targetEnd, spanStart))
                            editable.insert(spanStart, "\u200b")
                        }

                        renumberItems(spanStart, 0, editable)
                        return
                    } else if (end > spanStart) {
                        editable.removeSpan(span)
                        setSpanSafe(
                            editable, span, spanStart, end - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    val actionMoment = insertListSpan(span.orderNumber + 1)
                    renumberItems(
                        editable.getSpanEnd(actionMoment), span.orderNumber + 1, editable
                    )
                } else return
            }
        } else {
            // Deletion or caret: the lowest-numbered item touching the range is used.
            var span = spans.first()
            var spanStart = editable.getSpanStart(span)
            var spanEnd = editable.getSpanEnd(span)

            if (spans.size > 1) {
                var number = span.orderNumber
                spans.forEach {
                    if (it.orderNumber < number) {
                        span = it
                        number = it.orderNumber
                    }
                }

                spanStart = editable.getSpanStart(span)
                spanEnd = editable.getSpanEnd(span)
            }

            if (spanStart < spanEnd) {
                if (start == spanStart) return
                // Edit at the item's end: if a newline follows and an item touches start, the
                // first such item is removed; otherwise mergeSpans folds the next item in.
                if (start == spanEnd) {
                    if (editable.length > start) {
                        if (editable[start] == '\n') {
                            val planSpans = editable.getSpans(start, start, OrderedBulletSpan::class.java)
                            if (planSpans.isNotEmpty()) {
                                editable.removeSpan(planSpans[0])
                            } else {
                                mergeSpans(editable, span, spanStart, spanEnd)
                            }
                        } else mergeSpans(editable, span, spanStart, spanEnd)
                    }
                    return
                }

                // An edit strictly inside the item changes no numbers.
                if (start > spanStart) {
                    if (end < spanEnd) return
                }

                renumberItems(end, span.orderNumber, editable)
            } else {
                // Zero-length item: every item found is detached and the character before it plus
                // its range deleted, swallowing an IndexOutOfBoundsException; a following item
                // then normally takes over its number.
                try {
                    spans.indices.forEach {
                        editable.removeSpan(spans[it])
                    }
                    if (spanStart > 0) editable.delete(spanStart - 1, spanEnd)
                } catch (ignored: IndexOutOfBoundsException) {
                }

                if (editable.length > spanEnd) {
                    val check = editable.getSpans(spanEnd, spanEnd + 1, OrderedBulletSpan::class.java)
                    if (check.isNotEmpty()) {
                        renumberItems(spanStart, span.orderNumber - 1, editable)
                    }
                }
            }
        }
    }

    /**
     * Clears numbering from start + count to start + before, the replaced text past the new text,
     * non-empty only when fewer characters went in than out. Example: start 5, before 3, count 1
     * gives 6..8.
     */
    override fun afterTextChange(editable: Editable, start: Int, before: Int, count: Int) {
        AppUtils.removeSpans(editable, count + start, start + before, OrderedBulletSpan::class.java)
    }

    @Suppress("SameParameterValue")
    fun insertListSpan(number: Int): OrderedBulletSpan? {
        val rowId = editor.getSelectionLine()
        if (rowId == -1) return null
        val beginIndex = editor.findLineStart(rowId)
        var endIndex = -1
        val editable = editor.text ?: return null

        editable.insert(beginIndex, "\u200b")

        val realBegin = editor.findLineStart(rowId)
        endIndex = editor.getLineEnd2(rowId)

        if (endIndex > 0 && (editable[endIndex - 1] == '\n')) {
            endIndex--
        }

        AppUtils.removeSpans(editable, realBegin, endIndex, AlignmentSpan::class.java)

        val listSpan = OrderedBulletSpan(number)
        setSpanSafe(editable, listSpan, realBegin, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return listSpan
    }

    companion object {
        /**
         * Folds the item starting where current ends into current. Example: current 0..5, next
         * item 5..11: newEnd = 11 - 5 + 5 = 11, spans in 0..11 are removed, current is re-set over
         * 0..11 and items after 11 renumbered from its number. With no next item only renumbering
         * runs.
         */
        fun mergeSpans(
            editable: Editable,
            current: OrderedBulletSpan,
            start: Int,
            end: Int
        ) {
            // Nothing past end + 1 to merge.
            if (editable.length <= end + 1) return

            val targetArray = editable.getSpans(end, end + 1, OrderedBulletSpan::class.java)
            if (targetArray.isEmpty()) {
                renumberItems(end, current.orderNumber, editable)
                return
            }

            var min = targetArray.first()
            var max = targetArray.first()

            var minNum = min.orderNumber
            var maxNum = max.orderNumber

            targetArray.forEach {
                val newNum = it.orderNumber
                if (newNum < minNum) {
                    min = it
                    minNum = newNum
                }
                if (newNum > maxNum) {
                    max = it
                    maxNum = newNum
                }
            }

            val minStart = editable.getSpanStart(min)
            val maxEnd = editable.getSpanEnd(max)
            val newEnd = maxEnd - minStart + end

            targetArray.forEach {
                editable.removeSpan(it)
            }

            val number = editable.getSpans(start, newEnd, OrderedBulletSpan::class.java)
            number.forEach {
                editable.removeSpan(it)
            }

            setSpanSafe(editable, current, start, newEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            renumberItems(newEnd, current.orderNumber, editable)
        }

        /**
         * Numbers the items on the line after newT, then recurses from the end of the last one,
         * stopping at a line with no item, so recursion depth grows with the list's length.
         * Differing RoundedBackgroundSpan blocks before and after newT restart at 1. Example:
         * newValue 3 makes the next item 4 and the one after it 5.
         */
        fun renumberItems(newT: Int, newValue: Int, editable: Editable) {
            val listSpans = editable.getSpans(newT + 1, newT + 2, OrderedBulletSpan::class.java)

            val prevModBlock = editable.getSpans(
                newT - 2, newT - 1, RoundedBackgroundSpan::class.java
            ).firstOrNull()

            val currentModBlock = editable.getSpans(
                newT + 1, newT + 2, RoundedBackgroundSpan::class.java
            ).firstOrNull()

            if (listSpans.isEmpty()) return

            val end = listSpans.size
            var index = 0
            listSpans.forEach { span ->
                val value = if (prevModBlock != currentModBlock) 1 else newValue + 1
                span.orderNumber = value
                if (++index == end) {
                    renumberItems(editable.getSpanEnd(span), value, editable)
                }
            }
        }
    }
}
