/*
 * Supplies a one-entry map pairing EmptyResult.messageName with the text "Deprecated in Java",
 * built anew on each call.
 */
package annotations

import constants.StringValue

import names.Name

object DeprecatedInJavaProvider : () -> Map<Name, StringValue> {
    override fun invoke(): Map<Name, StringValue> {
        val key = EmptyResult.messageName
        val value = StringValue("Deprecated in Java")
        return mapOf(Pair(key, value))
    }
}
