package descriptorbuilders

import descriptors.SerialDescriptor
import descriptors.SerialKinds

object SerialDescriptors {
    /** A descriptor named [serialName] with no elements. */
    @JvmStatic
    fun buildSerialDescriptor(serialName: String, kind: SerialKinds, typeParameters: Array<SerialDescriptor>): SerialDescriptor =
        SerialDescriptor(serialName)
}
