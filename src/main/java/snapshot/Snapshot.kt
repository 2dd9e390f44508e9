/*
 * A member-less class built with no arguments; instances carry only identity.
 */
package snapshot

class Snapshot
