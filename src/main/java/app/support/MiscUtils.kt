/*
 * Shared helpers: one routine that lays out caller content inside two nested layout nodes, helpers
 * that walk views and cancel the callbacks kept in a tag on each view, null-tolerant array copies
 * and hashes, ASCII-only case folding and comparison, edit distance, grouping of overridable
 * members, and a "%s" formatter that tolerates failing toString calls. The view helpers share the
 * PendingCallbacks tag: getOrCreateViewTag attaches it lazily and cancelPendingCallbacks reads it
 * back. The other functions are independent and keep no state between calls.
 */
package app.support

import A4.T_2
import C0.H_2
import C0.O_2
import C0.e_2
import C0.h1_2
import N0.o_2
import Rg.q_2
import W0.i_2
import android.content.Context
import android.view.View
import app.R
import app.text.TextResolver
import h1.k
import i1.X_2
import i2.l0_2
import java.util.LinkedList
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.functions.Function1
import serialization.internal.a0_2
import n0.p_2
import n0.u_2
import n0.v_2
import app.support2.J_2
import pd.x_2
import tg.t_2
import ui.scaffold.N1_2

var cachedInstance : i_2? = null

/**
 * Emits an outer node around an inner node that hosts content, and records a restart lambda with
 * the same arguments at the end.
 */
fun LayoutWithContent(modifier: o_2, content : J0.b_2, composer: H_2, changed: Int) {
    composer.l0(249772746)
    var dirty: Int
    // The low three bits of changed (0xe) carry the modifier's flags; when they are zero, dirty
    // gets 4 or 2 from composer.g(modifier).
    if ((changed and 0xe) == 0) {
        dirty = (if (composer.g(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Bits 0x70 carry the content's flags and are filled in the same way, with 32 or 16.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.i(content)) 32 else 16)
    }
    // The body is skipped through d0 only when the masked flags equal 18 and composer.I() holds.
    if ((dirty and 0x5b) == 18 && composer.I()) {
        composer.d0()
    } else {
        val outerModifier = D.d_2.f0(N0.l_2.c, D.d_2.a0(composer))
        composer.k0(733328855)
        val outerPolicy = p_2.c(N0.a_2.b, false, composer)
        composer.k0(-1323940314)
        val outerHash = composer.N
        val outerLocals = composer.p()
        val constructor = k.b
        val outerContent = T_2.H(outerModifier)
        // The check is computed once and reused before the inner node, so both nodes throw in the
        // same way.
        val validApplier = composer.a is e_2
        if (!validApplier) {
            O_2.y()
            throw NullPointerException()
        }
        composer.n0()
        if (composer.M) {
            composer.o(constructor)
        } else {
            composer.z0()
        }
        val setMeasurePolicy = k.e
        O_2.H(setMeasurePolicy, composer, outerPolicy)
        val setLocals = k.d
        O_2.H(setLocals, composer, outerLocals)
        val setCompositeKeyHash = k.f
        // The hash is written when a node is new or when the stored hash differs from the current
        // one.
        if (composer.M || composer.L() != outerHash) {
            g.d_2.q(outerHash, composer, outerHash, setCompositeKeyHash)
        }
        g.d_2.r(0, outerContent, h1_2(composer), composer, 2058660585)
        // Moves the content bits (0x70) up by six into 0x1c00 and keeps the modifier bits. For
        // example, dirty 0x24 gives 0x800 or 0x4, so 0x804.
        val innerChanged = dirty shl 6 and 0x1c00 or (dirty and 0xe)
        composer.k0(-483455358)
        val innerPolicy = u_2.a(n0.i_2.c, N0.a_2.l, composer)
        composer.k0(-1323940314)
        val innerHash = composer.N
        val innerLocals = composer.p()
        val innerContent = T_2.H(modifier)
        if (!validApplier) {
            O_2.y()
            throw NullPointerException()
        }
        composer.n0()
        if (composer.M) {
            composer.o(constructor)
        } else {
            composer.z0()
        }
        O_2.H(setMeasurePolicy, composer, innerPolicy)
        O_2.H(setLocals, composer, innerLocals)
        if (composer.M || composer.L() != innerHash) {
            g.d_2.q(innerHash, composer, innerHash, setCompositeKeyHash)
        }
        g.d_2.r(0, innerContent, h1_2(composer), composer, 2058660585)
        // Shifting back by six recovers the content bits at 0x70. For example, 0x804 gives 0x20,
        // and or 6 gives 0x26.
        content.invoke(v_2.a, composer, innerChanged shr 6 and 0x70 or 6)
        // These closing calls must match the groups and nodes opened above, in reverse order.
        composer.v(false)
        g.d_2.v(composer, true, false, false, false)
        composer.v(true)
        composer.v(false)
        composer.v(false)
    }

    val endRestartGroup_ = composer.z()

    if (endRestartGroup_ != null) {
        // Stores a lambda over the original changed value, not dirty.
        endRestartGroup_.d = x_2(modifier, content, changed, 0)
    }
}

/**
 * For each view in the sequence built from view, walks that view's callbacks from the last index
 * down to the first and calls c() on each entry's a.
 */
fun cancelPendingCallbacks(view : View) {
    val viewsBlock = l0_2(view, null)
    val iterator2 = Sg.p_2.a(Sg.o_2(viewsBlock).a)
    while (iterator2.hasNext()) {
        val view3 = iterator2.next() as View
        // Views with no tag get an empty PendingCallbacks attached here, so the inner loop runs
        // zero times.
        val callbacks = getOrCreateViewTag(view3).callbacks
        val f = callbacks.lastIndex
        for (i in f downTo 0) {
            val awaiter = callbacks[i].a
            awaiter.c()
        }
    }
}

fun copyBytes(data: ByteArray?): ByteArray? {
    return if (data == null) null else data.copyOf()
}

fun copyShorts(values: ShortArray?): ShortArray? {
    return values?.copyOf()
}

/**
 * Drops a 4-byte header. For example, with inputByteLen 10 and an 8-byte data array, the result
 * has 6 bytes: 4 are copied from offset 4 and the last 2 stay zero.
 */
fun skipHeaderBytes(inputByteLen: Int, data: ByteArray): ByteArray {
    val headerSize = 4
    val byteLen = inputByteLen - headerSize
    // An inputByteLen below 4 throws with a message such as "4 > 3".
    if (byteLen < 0) {
        throw IllegalArgumentException(StringBuffer().append(headerSize).append(" > ").append(inputByteLen).toString())
    }
    val inLength = data.size
    val headerLength = headerSize
    val bytes = ByteArray(byteLen)
    System.arraycopy(data, headerLength, bytes, 0,
        Math.min(inLength - headerLength, byteLen))
    return bytes
}

/**
 * Every index is compared with no early exit, so the time taken depends only on the length. Two
 * empty arrays compare equal.
 */
fun intArraysEqual(a: IntArray, b: IntArray): Boolean {
    if (a.size != b.size) {
        return false
    }
    var isEqual = true
    for (i in a.indices.reversed()) {
        isEqual = isEqual and (a[i] == b[i])
    }
    return isEqual
}

fun equalsIgnoreCase(a: CharSequence, b: String) : Boolean {
    val aLength = a.length

    if(a === b) return true

    if(aLength != b.length) return false

    for(i in 0 until aLength) {
        val ca: Char = a[i]
        val cb: Char =  b[i]
        if(ca != cb) {
            // Or-ing with 32 folds 'A'..'Z' onto 'a'..'z', and subtracting 97 maps letters to
            // 0..25. For example, 'A' and 'a' both give 0, while '@' gives -1, which becomes char
            // 0xFFFF.
            val v1 = (ca.code or 32) - 97
            val v2 = (cb.code or 32) - 97
            val c: Char = v1.toChar()
            // only ASCII letters may differ, and then only in case
            if(c >= '\u001a' || c != v2.toChar()) {
                return false
            }
        }
    }

    return true
}

/**
 * Lazily attaches one PendingCallbacks per view under a fixed tag id, so later calls on the same
 * view get the same object.
 */
fun getOrCreateViewTag(view: View): PendingCallbacks {
    var pendingCallbacks = view.getTag(R.id.epoxyback_view_awaiter) as PendingCallbacks?

    if (pendingCallbacks == null) {
        pendingCallbacks = PendingCallbacks()
        view.setTag(R.id.epoxyback_view_awaiter, pendingCallbacks)
    }

    return pendingCallbacks
}

fun hashBytes(input: ByteArray?): Int {
    if (input == null) {
        return 0
    } else {
        // The seed is size + 1, so null hashes to 0 and an empty array to 1. Elements are folded
        // from last to first. For example, [1, 2] gives 3*257 xor 2 = 769, then 769*257 xor 1 =
        // 197632.
        var result = input.size + 1
        for (s in input.indices.reversed()) {
            result *= 257
            // Byte.toInt sign-extends, so a byte of -1 xors in all 32 bits.
            result = result xor input[s].toInt()
        }
        return result
    }
}

fun hashInts(input: IntArray?): Int {
    if (input == null) {
        return 0
    } else {
        var result = input.size + 1
        for (s in input.indices.reversed()) {
            result *= 257
            result = result xor input[s]
        }
        return result
    }
}

fun hashShorts(input: ShortArray?) : Int {
    if (input == null) {
        return 0
    } else {
        var result = input.size + 1
        for (s in input.indices.reversed()) {
            result *= 257
            // Only the low 8 bits of each short count, so 0x0101 and 0x0001 hash alike.
            result = result xor (input[s].toInt() and 255)
        }
        return result
    }
}

fun hashShortMatrix(input: Array<ShortArray?>): Int {
    var result = 0
    for (e in input.indices) {
        // Rows are folded in index order. A null row adds 0 and an empty row adds 1.
        result = result * 257 + hashShorts(input[e])
    }
    return result
}

/**
 * Maps buttonId to a string resource by comparing it with N1_2.a against 0 and N1_2.b through
 * N1_2.g in order, falling back to an empty string.
 */
fun getContentDescription(buttonId: Int, composer: H_2): String {
    composer.k0(-726638443)

    composer.m(X_2.a)
    val resources = (composer.m(X_2.b) as Context).resources

    return (if (N1_2.a(buttonId, 0)) {
        resources.getString(R.string.navigation_menu)
    } else if (N1_2.a(buttonId, N1_2.b)) {
        resources.getString(R.string.close_drawer)
    } else if (N1_2.a(buttonId, N1_2.c)) {
        resources.getString(R.string.close_sheet)
    } else if (N1_2.a(buttonId, N1_2.d)) {
        resources.getString(R.string.default_error_message)
    } else if (N1_2.a(buttonId, N1_2.e)) {
        resources.getString(R.string.dropdown_menu)
    } else if (N1_2.a(buttonId, N1_2.f)) {
        resources.getString(R.string.range_start)
    } else if (N1_2.a(buttonId, N1_2.g)) {
        resources.getString(R.string.range_end)
    } else {
        ""
    }).also {
        // Runs after whichever branch is chosen, so it closes the group opened by k0 on every
        // path.
        composer.v(false)
    }
}

fun isAsciiLowerCase(c: Char): Boolean {
    return c in 'a'..'z'
}

/**
 * Classic edit distance that keeps two rows of a.length + 1 cells. For example, "ab" and "b" give
 * the rows [0,1,2], then [1,1,1], so the result is 1.
 */
fun levenshteinDistance(a: CharSequence, b: String): Int {
    if (a == b) return 0

    if (a.isEmpty()) return b.length
    if (b.isEmpty()) return a.length

    val m = a.length + 1
    val n = b.length + 1

    var n1d = Array(m) { 0 }
    var n2d = Array(m) { 0 }

    n1d.indices.forEach { idx ->
        n1d[idx] = 0
        n2d[idx] = 0
    }

    for (i in 0..<m) {
        n1d[i] = i
    }

    for (j in 1..<n) {
        n2d[0] = j
        for (i in 1..<m) {
            val cost = if (a[i - 1] == b[j - 1]) 0 else 1
            // Each cell takes the cheapest of a deletion, an insertion, or a match or substitution
            // from the previous row.
            n2d[i] = minOf(minOf(n1d[i] + 1, n2d[i - 1] + 1), n1d[i - 1] + cost)
        }
        // After the swap, n1d holds the row just finished, which is why the result is read from
        // n1d.
        val tmp = n1d
        n1d = n2d
        n2d = tmp
    }
    return n1d[m - 1]
}

/**
 * Resolves the text against the Context read from the composer with X_2.b; the cast throws if that
 * value is not a Context.
 */
fun getLocalizedText(text: TextResolver, composer: H_2): String {
    return text.resolve(composer.m(X_2.b) as Context)
}

/**
 * Collections of zero or one member are returned unchanged. Otherwise the loop runs until
 * overridables is empty, so the calls in each pass must take items out of it.
 */
fun groupOverridableMembers(members: Collection<*>, descriptorByHandle: Function1<Any?, Qf.b_2>): Collection<*> {
    if (members.size <= 1) {
        return members
    }

    val result = Rg.o_2.a()
    val overridables = LinkedList(members)

    while (!overridables.isEmpty()) {
        val id = J_2.H(overridables)
        val conflicted: q_2 = Rg.o_2.a()
        val overridableGroup = t_2.g(id, overridables, descriptorByHandle, a0_2(conflicted, 19))

        // A lone member with no conflicts goes straight to the result.
        if (overridableGroup.size == 1 && conflicted.isEmpty()) {
            result.add(overridableGroup.single())
        } else {
            val first = t_2.s(overridableGroup, descriptorByHandle)
            val firstDescriptor = descriptorByHandle(first)

            // Members whose descriptors fail t_2.k against the representative's descriptor join
            // the conflicts, which are added ahead of the representative.
            for (member in overridableGroup) {
                val descriptor = descriptorByHandle(member)
                if (!t_2.k(firstDescriptor, descriptor)) {
                    conflicted.add(member)
                }
            }

            if (!conflicted.isEmpty()) {
                result.addAll(conflicted)
            }

            result.add(first)
        }
    }

    return result
}

/**
 * Returns the same instance when there are no 'A'..'Z' letters. Otherwise it copies once and flips
 * bit 32 from the first capital onward, so 'A' (65) becomes 'a' (97), and non-ASCII characters are
 * left as they are.
 */
fun toLowerCaseAscii(s: String): String {
    for (i in 0..<s.length) {
        val c = s[i]
        if (c >= 'A' && c <= 'Z') {
            val buffer = s.toCharArray()
            for (j in i..<buffer.size) {
                val c2 = buffer[j]
                if (c2 >= 'A' && c2 <= 'Z') {
                    buffer[j] = (c2.code xor 32).toChar()
                }
            }
            return String(buffer)
        }
    }
    return s
}

/**
 * Mirrors toLowerCaseAscii for 'a'..'z'.
 */
fun toUpperCaseAscii(s: String): String {
    for (i in s.indices) {
        if (isAsciiLowerCase(s[i])) {
            val buffer = s.toCharArray()
            for (j in i..<buffer.size) {
                val c = buffer[j]
                if (isAsciiLowerCase(c)) {
                    buffer[j] = (c.code xor 32).toChar()
                }
            }
            return String(buffer)
        }
    }
    return s
}

/**
 * Fills "%s" slots in order. For example, ("a %s b", 1, 2) gives "a 1 b [2]", and slots left
 * without an argument stay literal.
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    // the arguments are replaced in place by their string forms
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (i in args.indices) {
        values[i] = lenientToString(args[i])
    }

    // Sizes the buffer for the template plus 16 characters per argument.
    var builder = StringBuilder(template.length + 16 * args.size)
    var templateStart = 0
    var i = 0

    while (i < args.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(args[i])
        templateStart = placeholderStart + 2
        i++
    }

    builder.append(template, templateStart, template.length)

    if (i < args.size) {
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }

    return builder.toString()
}

/**
 * Null gives "null". If toString throws an Exception, the failure is logged and a marker such as
 * "<Class@1a2b threw ExceptionName>" is returned; Errors are not caught.
 */
private fun lenientToString(o: Any?): String {
    return if (o == null) {
        "null"
    } else {
        try {
            o.toString()
        } catch (e: Exception) {
            val objectToString = o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))
            Logger.getLogger("p0.D").logp(
                Level.WARNING,
                "p0.D",
                "lenientToString",
                "Exception during lenientFormat for $objectToString",
                e)
            "<$objectToString threw ${e.javaClass.name}>"
        }
    }
}
