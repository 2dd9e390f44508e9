package descriptors

/** A serial name and the names and descriptors of its elements. */
class SerialDescriptor(
    private val serialName: String,
    private val elementNames: List<String> = emptyList(),
    private val elementDescriptors: List<SerialDescriptor> = emptyList(),
) {
    fun getSerialName(): String = serialName
    fun getElementName(index: Int): String = elementNames[index]
    fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors[index]
}
