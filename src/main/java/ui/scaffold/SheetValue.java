/*
 * Three positions a sheet can rest in: hidden, expanded or half-expanded.
 */
package ui.scaffold;

public enum SheetValue {
    Hidden,
    Expanded,
    HalfExpanded;
}
