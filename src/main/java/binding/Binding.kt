/*
 * Declares no members, so it acts only as a marker type.
 */
package binding

interface Binding
