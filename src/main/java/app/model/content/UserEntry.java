/*
 * Holds a LibUser along with the shared MediaKey fields: update time, raw JSON, id and tags.
 */
package app.model.content;

import java.util.Set;

import org.json.JSONObject;

import ru.zenvavo.client.model.user.LibUser;

public final class UserEntry extends MediaKey {
    public final LibUser user;

    public UserEntry(long updatedAt, JSONObject raw, long id, Set tags, LibUser user) {
        super(updatedAt, raw, id, tags);
        this.user = user;
    }
}
