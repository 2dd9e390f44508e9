package financial

import android.os.Parcelable

/** The arguments of the Financial Connections sheet. */
interface SheetArgs : Parcelable
