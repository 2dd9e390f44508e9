// Stand-in for an obfuscated AndroidX resource helper (b_2): d() tells whether the parser's element has an android attribute.
package f1

import org.xmlpull.v1.XmlPullParser

object b_2 {
    @JvmStatic
    fun d(parser: XmlPullParser, name: String): Boolean =
        parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null
}
