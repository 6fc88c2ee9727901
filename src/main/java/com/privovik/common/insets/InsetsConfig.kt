package com.privovik.common.insets

/**
 * How a view takes the system insets: the top edge from the status bar, the bottom edge from the
 * navigation bar and, while it is shown, the keyboard.
 */
data class InsetsConfig(
    val topInsetConfig: TopInsetConfig = TopInsetConfig.none,
    val bottomInsetConfig: BottomInsetConfig = BottomInsetConfig.none,
)

/**
 * The controllers switch on the ordinals: 1 translation, 2 padding, 3 margin.
 */
enum class PersistentInsetType { None, Translate, Padding, Margin }

data class TopInsetConfig(val type: PersistentInsetType) {
    companion object {
        val none = TopInsetConfig(PersistentInsetType.None)
        val padding = TopInsetConfig(PersistentInsetType.Padding)
    }
}

data class BottomInsetConfig(
    val type: PersistentInsetType,
    val imeType: ImeInsetType,
) {
    /**
     * None ignores the keyboard, Immediate jumps to it, the others follow its animation.
     */
    enum class ImeInsetType { None, Immediate, Padding, Translate, ViewHeight }

    companion object {
        val none = BottomInsetConfig(PersistentInsetType.None, ImeInsetType.None)
        val padding = BottomInsetConfig(PersistentInsetType.Padding, ImeInsetType.Immediate)
        val bottomPersistentInsetConfig = BottomInsetConfig(PersistentInsetType.Margin, ImeInsetType.None)
    }
}
