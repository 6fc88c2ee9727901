// Stand-in for Toothpick's Kotlin extensions (ktp 3.1.0), which no registry here serves:
// the module builder and the reified bind that the code calls, over toothpick-runtime's Module.
package toothpick.ktp.binding

import toothpick.config.Binding
import toothpick.config.Module

fun module(bindings: Module.() -> Unit): Module = Module().apply(bindings)

inline fun <reified T : Any> Module.bind(): Binding<T>.CanBeNamed = bind(T::class.java)
