/*
 * A media entry that also carries a title string; the source name still comes from the media.
 */
package app.model.content;

import java.util.Set;

import org.json.JSONObject;

import ru.zenvavo.feature.media.data.Media;

public final class MediaTitleEntry extends MediaEntry {
    public final String title;

    public MediaTitleEntry(long updatedAt, JSONObject raw, long id, Set tags, Media media, String title) {
        super(updatedAt, raw, id, tags, media);
        this.title = title;
    }
}
