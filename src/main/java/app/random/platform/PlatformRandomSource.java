package app.random.platform;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.RandomSource;

/**
 * Random source backed by the platform's per-thread generator.
 */
public final class PlatformRandomSource extends RandomSource {
    @Override
    public Random random() {
        return ThreadLocalRandom.current();
    }
}
