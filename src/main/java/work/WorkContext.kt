/*
 * A member-less class built with no arguments; only identity tells instances apart.
 */
package work

class WorkContext
