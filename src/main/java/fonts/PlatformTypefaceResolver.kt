package fonts

import android.graphics.Typeface

open class PlatformTypefaceResolver {
    /** The default family at [fontWeight]; [fontStyle] 1 is italic. */
    open fun createDefault(fontWeight: Int, fontStyle: Int): Typeface? =
        Typeface.create(Typeface.DEFAULT, fontWeight, fontStyle == 1)
}
