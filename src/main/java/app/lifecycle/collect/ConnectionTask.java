/*
 * Deferred font loader: invoke reads the view holder's context and returns the font of the given
 * FontChoice through ResourcesCompat.getFont.
 */
package app.lifecycle.collect;

import android.content.Context;
import androidx.core.content.res.ResourcesCompat;
import ru.zenvavo.R;

import app.reader.settings.FontChoice;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 loads a font for a view holder. The HTTP/2 frame reader loop R8 merged in stands in
 * ConnectionTaskLibraryCopies.
 */
public final class ConnectionTask implements Function0<Object> {
    /**
     * The constructor only sets kind 0; any other value makes invoke return null.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ConnectionTask(BindingViewHolder receiver, FontChoice argument) {
        this.kind = 0;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Context context = ((BindingViewHolder) this.receiver).context;
                FontChoice fontChoice = (FontChoice) this.argument;
                // A null FontChoice falls back to R.font.ptserif_regular, so the holder always
                // gets a font resource id to load.
                return ResourcesCompat.getFont(context, fontChoice != null ? fontChoice.fontRes : R.font.ptserif_regular);
            }
            default:
                return null;
        }
    }
}
