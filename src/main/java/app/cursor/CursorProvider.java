/*
 * Supplies a Cursor on each get call by passing DispatchModel to cursorObject's invoke and casting
 * the result. Nothing is cached, so every call invokes again.
 */
package app.cursor;

import javax.inject.Provider;
import android.database.Cursor;

public final class CursorProvider implements Provider {
    public final H4.a_2 cursorObject;
    public final a6.b_2 DispatchModel;

    public CursorProvider(a6.b_2 providerModel, H4.a_2 cursorObject) {
        this.DispatchModel = providerModel;
        this.cursorObject = cursorObject;
    }

    @Override
    public final Object get() {
        a6.b_2 workModel = this.DispatchModel;
        return (Cursor) cursorObject.invoke(workModel);
    }
}
