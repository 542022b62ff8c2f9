package app.defaults;

import java.util.ArrayList;

public abstract class Defaults {

    /**
     * Assigned once in the static block below and always 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The list is created and discarded.
        new ArrayList<>();
    }

}
