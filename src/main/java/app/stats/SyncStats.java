/*
 * Plain mutable reading-sync counters and times, all zero until set.
 */
package app.stats;

public final class SyncStats {
    public long firstReadTime;

    public long chapterCount;

    public long pageCount;

    public long lastReadTime;

    public long readTime;
}
