package app.model.content;

import org.json.JSONObject;

import auth.AuthManager;

public final class TextEntry extends MediaKey {
    public final String text;

    public TextEntry(long updatedAt, JSONObject raw, long id, String text) {
        // Text entries carry no tags; they always get AuthManager.emptySet.
        super(updatedAt, raw, id, AuthManager.emptySet);
        this.text = text;
    }
}
