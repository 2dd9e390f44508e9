/*
 * Carries only the base class a polymorphic serializer is built for.
 */
package polymorphic

class PolymorphicSerializer<T : Any>(val baseClass: Class<T>)
