/*
 * An empty class with no state or members; instances differ only by identity.
 */
package core

class Tuple
