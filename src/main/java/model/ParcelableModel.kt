/*
 * Extends Parcelable without adding members, so implementers supply the parcel writing.
 */
package model

import android.os.Parcelable

interface ParcelableModel : Parcelable
