package app.util;

/** The toString helper R8 outlined from data classes: appends the last field and the closing text. */
public final class HashHelper {
    public static String appendField(long value, String suffix, StringBuilder builder) { return builder.append(value).append(suffix).toString(); }
}
