package app.decode

/** Turns a saved form back into its value. */
class Saver(val restore: (Any?) -> Any?)
