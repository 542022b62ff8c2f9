/*
 * A data-free list event, used through its shared static instance.
 */
package app.comments2;

import events.ListEvent;

public final class ChapterSyncEvent implements ListEvent {
    public static final ChapterSyncEvent instance = new ChapterSyncEvent();
}
