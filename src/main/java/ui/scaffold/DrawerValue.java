/*
 * Two states a drawer can be in: Closed or Open.
 */
package ui.scaffold;

public enum DrawerValue {
    Closed,
    Open;
}
