/*
 * Holds one shared delegate instance, created once at class load, for common use.
 */
package ui.common;

public abstract class DrawerAccessibility {
    public static final SharedDelegate delegate = new SharedDelegate();
}
