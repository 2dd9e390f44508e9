/*
 * Names the two shutdown stages a recomposer's state cell records.
 */
package runtime

enum class RecomposerState { ShutDown, ShuttingDown }
