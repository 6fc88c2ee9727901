/*
 * Exposes the floating action button text style as a static theme value and its shape as a dynamic
 * one, both built from shared factories.
 */
package ui.scaffold;

import app.compose.ComposeUtils;
import app.compose.DynamicTokens;
import app.compose.ThemeTokens;

public abstract class FabDefaults {

    public static final ThemeTokens fabTextStyle = ComposeUtils.staticOf(ScaffoldFactories.fabTextStyleFactory);
    public static final DynamicTokens fabShape = ComposeUtils.dynamicOf(ScaffoldFactories.fabShapeFactory);

}
