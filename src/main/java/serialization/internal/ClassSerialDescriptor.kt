/*
 * Describes a class with a fixed number of elements for kotlinx.serialization. Elements are
 * registered in order through addElement, which fills parallel arrays of names, optional flags and
 * annotations, and builds the name-to-index map once the last slot is filled. Child serializers,
 * type-parameter descriptors and the hash code are computed lazily through DescriptorLazyValue
 * with selectors 1, 2 and 0. Index lookups read the arrays directly, but getElementIndex and
 * elementNames depend on the map, so they find nothing until every element has been added.
 * Equality compares serial names, type-parameter descriptors, element count and each element's
 * descriptor name and kind.
 */
package serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.CompositeDecoder

internal open class ClassSerialDescriptor(
    final override val serialName: String,
    private val generatedProvider: GeneratedSerializerFactory? = null,
    @JvmField val elementCount: Int
) : SerialDescriptor,Annotated
{

    // Starts at -1 so the first addElement call writes slot 0; a call past elementCount throws
    // ArrayIndexOutOfBoundsException.
    private var currentIndex = -1

    fun addElement(name: String, isOptional: Boolean)
    {
        ++currentIndex
        elementNameArray[currentIndex] = name
        elementOptional[currentIndex] = isOptional
        elementAnnotations[currentIndex] = null
        // The name lookup is built once the last element has been added
        if (currentIndex != elementCount - 1) return
        val map = HashMap<String, Int>()
        // Duplicate names keep the highest index, since later entries overwrite earlier ones in
        // the map.
        for (index in elementNameArray.indices) map[elementNameArray[index]] = index
        indexMap = map
    }

    // Slots not yet reached by addElement keep this placeholder name.
    private val elementNameArray = Array(elementCount) { "[UNINITIALIZED]" }
    private val elementAnnotations  = arrayOfNulls<List<Annotation>?>(elementCount)
    private val elementOptional     = BooleanArray(elementCount)
    private var indexMap: Map<String, Int> = emptyMap()

    internal val childSerializers by lazy(LazyThreadSafetyMode.PUBLICATION, DescriptorLazyValue(this, 1))
    private val typeParameterDescriptors by lazy(LazyThreadSafetyMode.PUBLICATION, DescriptorLazyValue(this, 2))
    private val hashCodeValue by lazy(LazyThreadSafetyMode.PUBLICATION, DescriptorLazyValue(this, 0))

    override val kind: SerialKind get() = jh.y_2.a
    final override val isNullable: Boolean get() = false
    final override val annotations: List<Annotation> get() = emptyList()

    override val isInline: Boolean get() = false
    final override val elementsCount: Int get() = elementCount
    final override val elementNames: Set<String> get() = indexMap.keys

    final override fun getElementIndex (name:String) : Int = indexMap[name] ?: CompositeDecoder.UNKNOWN_NAME
    final override fun getElementName  (index:Int) : String = elementNameArray[index]
    final override fun getElementAnnotations (index:Int) : List<Annotation> = elementAnnotations[index] ?: emptyList()
    // Child descriptors come from the lazily computed serializer array, indexed the same way as
    // the element arrays.
    override fun getElementDescriptor  (index:Int) : SerialDescriptor = (childSerializers as Array<KSerializer<*>>)[index].descriptor
    final override fun isElementOptional (index:Int) : Boolean = elementOptional[index]

    override fun equals (other:Any?) : Boolean
    {
        if (this === other) return true
        if (other !is ClassSerialDescriptor) return false

        if (serialName != other.serialName) return false
        // contentEquals on nullable arrays treats two null arrays as equal, so descriptors without
        // type parameters still match.
        if (!(typeParameterDescriptors as Array<SerialDescriptor>?).contentEquals(other.typeParameterDescriptors as Array<SerialDescriptor>?)) return false
        if (elementsCount!= other.elementsCount) return false
        for (i in 0 until elementCount)
        {
            if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName) return false
            if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) return false
        }
        return true
    }

    override fun hashCode () : Int = (hashCodeValue as Number).toInt()

    // For example, a class with elements id and name of types Int and String prints as its serial
    // name followed by (id: kotlin.Int, name: kotlin.String).
    override fun toString () : String = serialName + (0 until elementCount).joinToString(", ", "(", ")")
    { index -> getElementName(index) + ": " + getElementDescriptor(index).serialName }
}
