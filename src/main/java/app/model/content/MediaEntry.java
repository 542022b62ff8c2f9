/*
 * Base entry for items tied to a Media. It adds the media to the MediaKey fields and takes the
 * source name from that media.
 */
package app.model.content;

import java.util.Set;

import org.json.JSONObject;

import ru.zenvavo.feature.media.data.Media;

public class MediaEntry extends MediaKey {
    public final Media media;

    public MediaEntry(long updatedAt, JSONObject raw, long id, Set tags, Media media) {
        super(updatedAt, raw, id, tags);
        this.media = media;
    }

    @Override
    public final String sourceName() {
        // Reads the id from media on every call, so media must not be null.
        return media.getSourceId();
    }
}
