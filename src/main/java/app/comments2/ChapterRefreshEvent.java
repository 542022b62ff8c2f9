/*
 * A list event with no fields, exposed as one shared static instance.
 */
package app.comments2;

import events.ListEvent;

public final class ChapterRefreshEvent implements ListEvent {
    public static final ChapterRefreshEvent instance = new ChapterRefreshEvent();
}
