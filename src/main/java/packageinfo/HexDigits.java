/*
 * Uppercase hexadecimal digit table in which index n gives the character for value n; for example,
 * 11 gives 'B'.
 */
package packageinfo;

public abstract class HexDigits {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
