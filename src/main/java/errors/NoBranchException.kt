package errors

/** A saved value named a branch that does not exist. */
class NoBranchException : RuntimeException()
