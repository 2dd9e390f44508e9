/*
 * Bundles an element input, its wrapped handler and an optional extra value.
 */
package wrappers

import elements.ElementInput

data class ElementWrapper(val input: ElementInput, val handler: HandlerWrapper, val extra: Any?)
