/*
 * Declares no members; ValueFlowImpl implements it to hold one replaceable value.
 */
package flow

interface ValueFlow
