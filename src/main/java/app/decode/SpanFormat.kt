/*
 * Gathers a span's character styling: colours are Long values, sizes and spacing are Floats, and
 * each nullable sub-style may be null. The defaults integer is kept as given.
 */
package app.decode

import font.Slant
import font.Synthesis
import font.Weight
import graphics.Shadow
import locale.Locales
import style.BaselineOffset
import style.Decoration
import style.GeometricTransform

data class SpanFormat(
    val color: Long,
    val size: Float,
    val weight: Weight?,
    val slant: Slant?,
    val synthesis: Synthesis?,
    val family: Any?,
    val features: String?,
    val letterSpacing: Float,
    val baselineOffset: BaselineOffset?,
    val transform: GeometricTransform?,
    val locales: Locales?,
    val background: Long,
    val decoration: Decoration?,
    val shadow: Shadow?,
    val defaults: Int
)
