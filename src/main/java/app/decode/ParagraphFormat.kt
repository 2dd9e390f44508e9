/*
 * Gathers a paragraph's layout settings; nullable sub-styles such as indent or motion may be
 * absent, while the integer modes are never null.
 */
package app.decode

import style.Indent
import style.LineSpacing
import style.Motion

data class ParagraphFormat(
    val align: Int,
    val dir: Int,
    val lineHeight: Float,
    val indent: Indent?,
    val platformOptions: PlatformOptions?,
    val lineSpacing: LineSpacing?,
    val lineBreak: Int,
    val hyphens: Int,
    val motion: Motion?
)
