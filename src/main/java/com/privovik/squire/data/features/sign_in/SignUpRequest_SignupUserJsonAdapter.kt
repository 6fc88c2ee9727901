/*
 * Converts SignUpRequest.SignupUser to and from JSON with the keys username, password and kind.
 * While reading, a bit mask records whether kind was present. If it was, the primary constructor
 * is called directly. If it was not, a constructor that takes the mask is looked up once by
 * reflection, cached, and invoked so that the class supplies kind itself. Writing always emits all
 * three keys.
 */
package com.privovik.squire.data.features.sign_in

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignUpRequest_SignupUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SignUpRequest.SignupUser>() {
    private val options: Options = Options.of("username", "password", "kind")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "username")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "kind")

    /**
     * Holds the mask-taking constructor after its first reflective lookup; it is volatile so that
     * a lookup made on one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<SignUpRequest.SignupUser>? = null

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SignUpRequest.SignupUser {
        var username: String? = null
        var password: String? = null
        // Zero is only a placeholder: when kind is absent, the mask tells the constructor to
        // ignore this argument.
        var kind: Int = 0
        // -1 has every bit set, marking each parameter as defaulted; bits are cleared as values
        // arrive.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                    "username", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                    "password", reader)
                2 -> {
                    kind = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                    // -5 is every bit except 4, so this clears bit 2, the position of kind: -1 and
                    // -5 gives -5.
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only kind can clear a bit, so -5 means kind was read and no default is needed.
        if (mask0 == -5) {
            return SignUpRequest.SignupUser(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                kind = kind,
            )
        }
        // Defaults still pending: go through the synthetic constructor that takes the mask
        val localConstructor: Constructor<SignUpRequest.SignupUser> = constructorRef
            ?: SignUpRequest.SignupUser::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
        // The arguments follow the looked-up signature: the three fields, the mask (still -1 when
        // kind was absent), and null for the marker parameter. A missing username or password
        // throws before the call.
        val result: SignUpRequest.SignupUser = localConstructor.newInstance(
            username ?: throw Util.missingProperty("username", "username", reader),
            password ?: throw Util.missingProperty("password", "password",
                reader),
            kind, mask0, null)
        return result
    }

    override fun toJson(writer: JsonWriter, value: SignUpRequest.SignupUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("kind")
        intAdapter.toJson(writer, value.kind)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SignUpRequest.SignupUser)"
    }
}
