/*
 * Declares no members; TreeEncoder.putElement takes it as a value.
 */
package json

interface JsonElement
