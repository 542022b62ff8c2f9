package app.lifecycle.collect;

import android.content.Context;

import app.reader.settings.FontChoice;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

/**
 * Kind 0 loads a font for a view holder; kind 1 runs a frame reader loop and reports how it ended.
 */
public final class ConnectionTask implements Function0<Object> {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ConnectionTask(BindingViewHolder receiver, FontChoice argument) {
        this.kind = 0;
        this.receiver = receiver;
        this.argument = argument;
    }

    public ConnectionTask(u7.n_2 argument, u7.r_2 receiver) {
        this.kind = 1;
        this.argument = argument;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Context context = ((BindingViewHolder) this.receiver).context;
                FontChoice fontChoice = (FontChoice) this.argument;
                // With no font chosen, the regular PT Serif resource is used.
                return H.k_2.b(context, fontChoice != null ? fontChoice.fontRes : R.font.ptserif_regular);
            }
            default: {
                u7.n_2 handler = (u7.n_2) this.argument;
                u7.r_2 reader = (u7.r_2) this.receiver;
                try {
                    // The first read must return the SETTINGS preface, or the loop never starts.
                    if (!reader.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    do {
                    } while (reader.a(false, this));
                } catch (IOException e) {
                    // I/O failures are reported together with the exception and end normally. Any
                    // other throwable is reported without it and rethrown. The reader goes to
                    // o7.a_2.d on every path.
                    handler.a(2, 2, e);
                    o7.a_2.d(reader);
                    return kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    handler.a(3, 3, null);
                    o7.a_2.d(reader);
                    throw th;
                }
                handler.a(1, 9, null);
                o7.a_2.d(reader);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
