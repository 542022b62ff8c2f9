/*
 * Subclasses supply a Random; nextBoundedInt returns a value from 0 up to, not including, bound.
 */
package app.random;

import java.util.Random;

public abstract class RandomSource extends RandomProvider {
    public abstract Random random();

    public final int nextBoundedInt(int bound) {
        return random().nextInt(bound);
    }
}
