/*
 * Adapts a nullable zero-argument function into another one whose result depends on kind. Kind 0
 * unwraps a ScopeAdapter result to its innermost scope, kind 3 snapshots an Iterable through
 * CollectionHelpers, kind 14 turns SSLPeerUnverifiedException into an empty list, and kind 15
 * requires the file extension preferences_pb. Kind 16 and any other unlisted kind run the delegate
 * and return true. The rest run it for effects and return Unit; only kind 5 accepts a null
 * delegate, and the others throw at !!.
 */
package app.util

import java.io.File

import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.jvm.internal.Lambda

import app.support2.CollectionHelpers

class WrappedInvoker(
    @JvmField val delegate: (() -> Any?)?,
    @JvmField val kind: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0   -> (delegate!!.invoke() as DeclarationScope).let { if (it is ScopeAdapter) it.innermostScope() else it }
        1   -> { delegate!!.invoke(); Unit }
        2   -> { delegate!!.invoke(); Unit }
        3   -> CollectionHelpers.snapshot(delegate!!.invoke() as Iterable<*>)
        4   -> { delegate!!.invoke(); Unit }
        5   -> { delegate?.invoke(); Unit }
        6   -> { delegate!!.invoke(); Unit }
        7   -> { delegate!!.invoke(); Unit }
        8   -> { delegate!!.invoke(); Unit }
        9   -> { delegate!!.invoke(); Unit }
        10  -> { delegate!!.invoke(); Unit }
        11  -> { delegate!!.invoke(); Unit }
        12  -> { delegate!!.invoke(); Unit }
        13  -> { delegate!!.invoke(); Unit }
        14  -> {
            try { delegate!!.invoke() as List<*> }
            catch (_: SSLPeerUnverifiedException) { emptyList<Any?>() }
        }
        15  -> (delegate!!.invoke() as File).also {
            check(
                it.name.substringAfterLast('.', "") == "preferences_pb"
            ) {
                "File extension for file: $it does not match required extension" +
                        " for Preferences file: preferences_pb"
            }
        }
        16  -> delegate!!.invoke().let { true }
        else -> delegate!!.invoke().let { true }
    }
}
