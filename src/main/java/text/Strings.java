package text;

/**
 * String building as the compiled code calls it (R8 outlined the StringBuilder appends of the
 * original string templates into this helper).
 */
public final class Strings {

    private Strings() {
    }

    /** A builder that already holds {@code first} followed by {@code second}. */
    public static StringBuilder builder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }
}
