/*
 * Declares no members, so it acts only as a marker type.
 */
package hosts

interface AuthHost
