/*
 * Deserializes a collection through an abstract builder: readAll creates a builder, reads each
 * decoded element into it, and converts it with build. Subclasses supply the builder, sizing and
 * element-reading operations.
 */
package serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

internal sealed class CollectionSerializer : KSerializer<Any?>
{
    abstract fun createBuilder(): Any?
    abstract fun builderSize(builder: Any?): Int
    abstract fun builderIterator(builder: Any?): Iterator<Any?>
    abstract fun collectionSize(collection: Any?): Int
    abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Any?, checkIndex: Boolean)
    abstract fun toBuilder(collection: Any?): Any?
    abstract fun build(builder: Any?): Any?

    override fun deserialize(decoder: Decoder): Any? = readAll(decoder)

    fun readAll(decoder: Decoder): Any? {
        val builder = createBuilder()
        // Decoded indices are shifted past the elements the builder already holds
        val startIndex = builderSize(builder)
        val compositeDecoder = decoder.beginStructure(descriptor)
        while(true)
        {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -1 is the decoder's end-of-structure value (CompositeDecoder.DECODE_DONE);
            // endStructure runs only after it arrives.
            if (index == -1) break
            // For example, with startIndex 2 a decoded index 0 is stored at position 2.
            readElement(compositeDecoder,index + startIndex, builder, true)
        }
        compositeDecoder.endStructure(descriptor)
        return build(builder)
    }
}
