package chain;

/**
 * A fixed array of chain nodes, kept in the order given.
 */
public class ChainArray {
    public final ChainNode[] nodes;

    public ChainArray(ChainNode[] nodes) {
        this.nodes = nodes;
    }
}
