/*
 * Collects element names and their descriptors in two parallel lists, appended together one
 * element at a time.
 */
package descriptors

class ClassSerialDescriptorBuilder(val serialName: String) {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<SerialDescriptor>()

    companion object {
        /** Appends an element named [elementName] described by [descriptor]. */
        @JvmStatic
        fun element(builder: ClassSerialDescriptorBuilder, elementName: String, descriptor: SerialDescriptor) {
            // Both lists grow in step, so index i names and describes the same element.
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
