/*
 * Wraps a Comment together with the list item it was posted on. The constructor works out which
 * source the comment belongs to, so sourceName() is a plain field read.
 */
package app.model.content;

import java.util.Set;

import org.json.JSONObject;

import app.relation.ContentRelation;
import app.relation.CollectionRelation;
import app.relation.ListItem;
import app.relation.MediaRelation;
import ru.zenvavo.client.source.SourceType;
import ru.zenvavo.ui.comments.data.model.Comment;

public final class CommentEntry extends MediaKey {
    public final Comment comment;
    public final ListItem source;
    /**
     * Computed once in the constructor from source and never changed.
     */
    public final String sourceName;

    public CommentEntry(long updatedAt, JSONObject raw, long id, Set tags, Comment comment, ListItem source) {
        super(updatedAt, raw, id, tags);
        this.comment = comment;
        this.source = source;

        // Media and content relations give the id of their media, and collection relations give
        // the id of their collection. Any other item, including a null source, falls back to the
        // id of SourceType.MANGALIB.
        String sourceName;
        if (source instanceof MediaRelation) {
            final MediaRelation r = (MediaRelation) source;
            sourceName = r.getMedia().getSourceId();
        } else if (source instanceof ContentRelation) {
            final ContentRelation r = (ContentRelation) source;
            sourceName = r.getMedia().getSourceId();
        } else if (source instanceof CollectionRelation) {
            final CollectionRelation r = (CollectionRelation) source;
            sourceName = r.getCollection().getSourceId();
        } else {
            sourceName = SourceType.MANGALIB.getId();
        }
        this.sourceName = sourceName;
    }

    @Override
    public final String sourceName() {
        return sourceName;
    }
}
