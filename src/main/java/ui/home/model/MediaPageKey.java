/*
 * List item for a Media entry with a position, chapter index and auto-play flag, built on
 * MediaItem2 with its flag fixed to false. Two keys are equal only when the MediaItem2 part and
 * all three fields match.
 */
package ui.home.model;

import ru.zenvavo.feature.media.data.Media;

public final class MediaPageKey extends MediaItem2 {
    public final long position;
    public final int chapterIndex;
    public final boolean autoPlay;

    public MediaPageKey(Media media, long position, int chapterIndex, boolean autoPlay) {
        super(media, false);
        this.position = position;
        this.chapterIndex = chapterIndex;
        this.autoPlay = autoPlay;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPageKey) || !super.equals(obj)) {
            return false;
        }
        MediaPageKey mediaPageKey = (MediaPageKey) obj;
        return this.position == mediaPageKey.position && this.chapterIndex == mediaPageKey.chapterIndex && this.autoPlay == mediaPageKey.autoPlay;
    }

    @Override
    public final int hashCode() {
        // The position is folded as in Long.hashCode; e.g. super hash h, position 5, chapterIndex
        // 2 and autoPlay false give ((h*31+5)*31+2)*31+1237.
        return (((((super.hashCode() * 31) + ((int) (this.position ^ (this.position >>> 32)))) * 31) + this.chapterIndex) * 31) + (this.autoPlay ? 1231 : 1237);
    }
}
