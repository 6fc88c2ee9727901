package app.ui

/**
 * Action emitted when the brand choice changes.
 */
internal data class OnBrandChoiceChanged(
    val choice: BrandChoice
) : Action {
    /**
     * Hashes by brand only, so equal choices still hash alike.
     */
    override fun hashCode(): Int = choice.brand.hashCode()
}
