package payments

import android.os.Parcel

// The parts of a PaymentMethod. None carries data: each writes nothing to a parcel, and the presence
// flag PaymentMethod writes before it is all ModelCreator needs to bring it back.

data object PaymentMethodType { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object BillingDetails { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object Card { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object CardPresent { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object Fpx { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object Ideal { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object SepaDebit { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object AuBecsDebit { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object BacsDebit { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object Netbanking { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object UsBankAccount { fun writeToParcel(dest: Parcel, flags: Int) {} }

data object AllowRedisplay { fun writeToParcel(dest: Parcel, flags: Int) {} }
