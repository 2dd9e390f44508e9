/*
 * A member-less marker interface that setting values implement.
 */
package settings

interface Setting
