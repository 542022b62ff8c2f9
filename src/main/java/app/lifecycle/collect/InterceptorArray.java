/*
 * ChainArray built from the given ChainNode array, adding nothing of its own.
 */
package app.lifecycle.collect;

import chain.ChainArray;
import chain.ChainNode;

public final class InterceptorArray extends ChainArray {
    public InterceptorArray(ChainNode[] nodes) {
        super(nodes);
    }
}
