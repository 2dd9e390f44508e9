/*
 * Lists serial kinds; CONTEXTUAL is the only constant, passed to buildSerialDescriptor.
 */
package descriptors

enum class SerialKinds { CONTEXTUAL }
