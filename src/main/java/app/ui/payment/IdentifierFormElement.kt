/*
 * A form field element that always reports itself required and returns the identifier it was built
 * with.
 */
package app.ui.payment

import com.stripe.android.uicore.elements.IdentifierSpec

internal class IdentifierFormElement(
    identifier: IdentifierSpec,
    config: FieldConfig,
    callback: (() -> Any?)? = null
) : FormFieldElement(identifier) {
    private val identifierSpec = identifier
    private val isRequired = true
    /**
     * Built once here, so every controller() call returns this same instance.
     */
    private val fieldController = ContentModel(config, callback)

    override fun identifier(): IdentifierSpec = identifierSpec

    override fun required(): Boolean = isRequired

    override fun controller(): FieldController = fieldController
}
