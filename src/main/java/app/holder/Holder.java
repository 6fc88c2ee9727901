/*
 * Singleton whose cache field is computed once, when the class first initializes.
 */
package app.holder;

public final class Holder {
    public static final Holder instance = new Holder();
    public static final J0.b_2 cache = t4.a_2.C(-1700090362, DefaultPalette.INSTANCE, false);
}
