/*
 * Maps each text-style field to a Saver whose restore function rebuilds the value from its saved
 * form. Simple fields cast the saved object to Int, Float, String or List and wrap it; compound
 * styles and tags go through numbered ValueDecoder kinds, and line spacing splits a three-element
 * list. A saved value of the wrong type fails with ClassCastException.
 */
package app.decode

import font.Slant
import font.Synthesis
import font.Weight
import graphics.Shadow
import locale.Locales
import style.Alignment
import style.BaselineOffset
import style.Decoration
import style.Direction
import style.GeometricTransform
import style.HeightMode
import style.HyphenMode
import style.Indent
import style.LineAlignment
import style.LineSpacing
import style.TrimMode
import unit.TextSize

/** Savers of text styles and their fields. */
object StateSavers {
    val paragraphStyleSaver = Saver(ValueDecoder(6))
    val spanStyleSaver = Saver(ValueDecoder(7))
    val verbatimTagSaver = Saver(ValueDecoder(4))
    val urlTagSaver = Saver(ValueDecoder(5))
    val urlLinkSaver = Saver { UrlLink(it as String) }
    val clickableLinkSaver = Saver { ClickableLink(it as String) }
    val textAlignSaver = Saver { Alignment(it as Int) }
    val textDirectionSaver = Saver { Direction(it as Int) }
    val textSizeSaver = Saver { TextSize(it as Float) }
    val textIndentSaver = Saver { Indent(it as Float) }
    val hyphensSaver = Saver { HyphenMode(it as Int) }

    /** Saved as [alignment ratio, trim, height mode]. */
    val lineSpacingSaver = Saver {
        // The saved list must hold at least three entries, or indexing throws.
        val list = it as List<*>
        // Each entry goes through its own decoder kind and is then cast to the part it must be.
        LineSpacing(ValueDecoder(0)(list[0]) as LineAlignment, ValueDecoder(1)(list[1]) as TrimMode, ValueDecoder(3)(list[2]) as HeightMode)
    }
    val fontWeightSaver = Saver { Weight(it as Int) }
    val fontSlantSaver = Saver { Slant(it as Int) }
    val fontSynthesisSaver = Saver { Synthesis(it as Int) }
    val baselineOffsetSaver = Saver { BaselineOffset(it as Float) }
    val geometricTransformSaver = Saver { GeometricTransform(it as List<*>) }
    val localesSaver = Saver { Locales(it as List<*>) }
    val decorationSaver = Saver { Decoration(it as Int) }
    val shadowSaver = Saver { Shadow(it as List<*>) }
}
