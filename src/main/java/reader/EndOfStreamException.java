package reader;

import java.io.IOException;

/** The header bytes ended before the value being read was complete. */
public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
