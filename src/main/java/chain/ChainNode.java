package chain;

/**
 * One element of a {@link ChainArray}.
 */
public interface ChainNode {
}
