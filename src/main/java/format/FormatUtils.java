package format;

/**
 * Finishes the toString text of the app's value classes: appends the last int field and the
 * closing text.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String appendField(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return appendField(builder, value, suffix);
    }
}
