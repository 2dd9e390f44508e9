/*
 * An empty class with no state; instances differ only by identity.
 */
package network

class NetworkOptions
