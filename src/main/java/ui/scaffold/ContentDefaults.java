package ui.scaffold;

import layout.PaddingSpec;

public abstract class ContentDefaults {

    public static final PaddingSpec contentPadding;

    // Same padding on the first and third sides; the mask leaves the others at their defaults
    static {
        // Reading this field first initialises ScaffoldDimensions if it has not been loaded yet.
        float padding = ScaffoldDimensions.horizontalPadding;
        contentPadding =
                androidx.compose.foundation.layout.a_2.c(
                        padding,
                        0.0f,
                        padding,
                        0.0f,
                        10);
    }

}
