/*
 * A media entry that also carries the Chapter it refers to; MediaEntry still supplies its source
 * name from the media.
 */
package app.model.content;

import java.util.Set;

import org.json.JSONObject;

import ru.zenvavo.feature.media.data.Media;
import ru.zenvavo.ui.content.data.Chapter;

public final class ChapterEntry extends MediaEntry {
    public final Chapter chapter;

    public ChapterEntry(long updatedAt, JSONObject raw, long id, Set tags, Media media, Chapter chapter) {
        super(updatedAt, raw, id, tags, media);
        this.chapter = chapter;
    }
}
