/*
 * Provides scaffold text styles: a default style copied from ShapeDefaults.DEFAULT with
 * TextOption.DEFAULT, and a content style built from a shared factory.
 */
package ui.scaffold;

import app.compose.ComposeUtils;
import app.compose.ThemeTokens;
import app.html.ShapeDefaults;
import fonts.TypefaceFamily;

public abstract class ScaffoldDefaults {

    public static final ShapeDefaults defaultTextStyle;
    public static final ThemeTokens contentTextStyle = ComposeUtils.staticOf(
            ScaffoldFactories.contentTextStyleFactory);

    static {
        defaultTextStyle = ShapeDefaults.copy(ShapeDefaults.DEFAULT,
                0L, 0L, null,
                null,
                0L, null, 0L,
                TextOption.DEFAULT, null,
                16252927);
    }

    // Sets the given font family only when the style has none yet
    public static final ShapeDefaults withFontFamily(ShapeDefaults style, TypefaceFamily fontFamily) {
        // Returns the very same style object when it already has a font family, so callers may get
        // back their own instance; otherwise they get a copy carrying the given family.
        return style.attributes.fontFamily == null
                ? ShapeDefaults.copy(style,
                0L, 0L, null,
                fontFamily,
                0L, null, 0L,
                 null, null,
                16777183)
                : style;
    }

}
