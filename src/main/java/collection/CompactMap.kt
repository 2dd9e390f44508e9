/*
 * A HashMap of nullable keys and values, presized to the given capacity.
 */
package collection

class CompactMap(capacity: Int) : HashMap<Any?, Any?>(capacity)
