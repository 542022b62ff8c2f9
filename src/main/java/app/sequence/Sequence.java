/*
 * Minimal contract for something that hands out a raw Iterator on each call.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
