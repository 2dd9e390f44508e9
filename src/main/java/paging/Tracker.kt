/*
 * Declares no members, so it acts only as a marker type.
 */
package paging

interface Tracker
