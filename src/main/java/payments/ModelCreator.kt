package payments

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a PaymentMethod back in the order PaymentMethod.writeToParcel writes it. Kind 7 is that
 * layout, the only one this project has.
 */
class ModelCreator(@JvmField val kind: Int) : Parcelable.Creator<PaymentMethod> {
    override fun createFromParcel(source: Parcel): PaymentMethod {
        fun present() = source.readInt() != 0
        // Arguments are evaluated as written, so each reads its field in the written order.
        return PaymentMethod(
            id = source.readString()!!,
            created = if (present()) source.readLong() else null,
            liveMode = present(),
            code = source.readString(),
            type = if (present()) PaymentMethodType else null,
            billingDetails = if (present()) BillingDetails else null,
            customerId = source.readString(),
            card = if (present()) Card else null,
            cardPresent = if (present()) CardPresent else null,
            fpx = if (present()) Fpx else null,
            ideal = if (present()) Ideal else null,
            sepaDebit = if (present()) SepaDebit else null,
            auBecsDebit = if (present()) AuBecsDebit else null,
            bacsDebit = if (present()) BacsDebit else null,
            netbanking = if (present()) Netbanking else null,
            usBankAccount = if (present()) UsBankAccount else null,
            // The null entry standing for the link payment details comes before the flag.
            isLinkPassthroughMode = source.readParcelable<Parcelable>(javaClass.classLoader).let { present() },
            allowRedisplay = if (present()) AllowRedisplay else null,
        )
    }

    override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
}
