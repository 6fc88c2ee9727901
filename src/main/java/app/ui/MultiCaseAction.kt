/*
 * Packs one of five behaviours into a no-argument function, chosen by variant and fed by index,
 * receiver and argument, whose meaning differs per case. The public constructors only reorder
 * these values, and the one taking a descriptor fixes variant to 4. Case 0 applies a function to a
 * list element, case 1 resolves a Java type, case 2 runs a regex search, case 3 updates state and
 * shows a page, and any other variant builds an array of names.
 */
package app.ui

import app.sheet.PageHost
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

class MultiCaseAction private constructor(
    private val variant: Int,
    private val index: Int,
    private val receiver: Any?,
    private val argument: Any?
) : () -> Any? {

    constructor(index: Int, serialName: String, descriptor: lh.w_2) : this(4, index, serialName, descriptor)

    constructor(receiver: Any?, index: Int, argument: Any?, variant: Int) : this(variant, index, receiver, argument)

    constructor(receiver: Any?, argument: Any?, index: Int, variant: Int) : this(variant, index, receiver, argument)

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val item = (argument as List<*>)[index]
                (receiver as (Any?) -> Any?).invoke(item)
                return Unit
            }
            1 -> {
                // Resolves the Java type of the type argument at [index]
                val type = receiver as Kf.x0
                val provider = type.Y
                var javaType: Any? = null
                // A null provider leaves javaType null, which falls through to the last branch and
                // throws the non-generic error.
                if (provider != null) {
                    javaType = provider.invoke() as Type
                }
                val accessibleAsType: Type
                if (javaType is Class<*>) {
                    // For example, String[] yields String, while a plain non-array class yields
                    // Object.
                    accessibleAsType = if (javaType.isArray) {
                        javaType.componentType
                    } else {
                        Any::class.java
                    }
                } else if (javaType is GenericArrayType) {
                    if (index != 0) {
                        throw KotlinReflectionInternalError("Array type has been queried for a non-0th argument: $type")
                    }
                    accessibleAsType = javaType.genericComponentType
                } else {
                    if (javaType !is ParameterizedType) {
                        throw KotlinReflectionInternalError("Non-generic type has been queried for arguments: $type")
                    }
                    // The argument list comes from argument, not from javaType, and index must lie
                    // inside that list.
                    var projection = ((argument as nf.j_2).getValue() as List<*>)[index] as Type
                    if (projection is WildcardType) {
                        projection = (of.x_2.t(projection.lowerBounds) as Type?)
                            ?: (of.x_2.s(projection.upperBounds) as Type)
                    }
                    accessibleAsType = projection
                }
                return accessibleAsType
            }
            2 -> {
                val regex = receiver as Tg.m_2
                val input = argument as CharSequence
                val matcher = regex.X.matcher(input)
                // Matcher.find(int) resets the matcher and searches from index; it throws when
                // index is negative or past the input length.
                return if (matcher.find(index)) Tg.j_2(matcher, input) else null
            }
            // Sets the flag to false before asking the pages to show index.
            3 -> {
                (argument as C0.y0).setValue(false)
                (receiver as PageHost).pages.show(null, index)
                return Unit
            }
            else -> {
                // An index of 0 returns an empty array, and a negative one makes arrayOfNulls
                // throw; with receiver Foo and element bar, the name passed is Foo.bar.
                val list = arrayOfNulls<jh.p_2>(index)
                var i = 0
                while (i < index) {
                    val element = (argument as lh.w_2).e[i]
                    list[i] = K.f_2.o(
                        (receiver as String) + "." + element,
                        jh.B_2.a,
                        arrayOf<jh.p_2>(),
                        jh.u_2.X
                    )
                    i++
                }
                return list
            }
        }
    }
}
