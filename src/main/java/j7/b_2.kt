/*
 * Declares no members, so it acts only as a marker type.
 */
package j7

interface b_2
