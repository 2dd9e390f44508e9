/*
 * Models a payment method as an immutable set of fields, most of them nullable per-type detail
 * objects, and sends it through an Android Parcel. writeToParcel writes the fields in a fixed
 * order, with an int flag of 0 or 1 before each nullable object, and CREATOR, built as
 * ModelCreator(7), is the reading side that has to follow the same order. equals, hashCode and
 * toString cover the same fields, and all three treat link payment details as a constant null that
 * the class does not store.
 */
package payments

import android.os.Parcel
import android.os.Parcelable
import model.ParcelableModel

/**
 * id is the only reference field that is never null; every other object field may be absent.
 */
class PaymentMethod(
    val id: String,
    val created: Long?,
    val liveMode: Boolean,
    val code: String?,
    val type: PaymentMethodType?,
    val billingDetails: BillingDetails?,
    val customerId: String?,
    val card: Card?,
    val cardPresent: CardPresent?,
    val fpx: Fpx?,
    val ideal: Ideal?,
    val sepaDebit: SepaDebit?,
    val auBecsDebit: AuBecsDebit?,
    val bacsDebit: BacsDebit?,
    val netbanking: Netbanking?,
    val usBankAccount: UsBankAccount?,
    val isLinkPassthroughMode: Boolean,
    val allowRedisplay: AllowRedisplay?
) : ParcelableModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = ModelCreator(7)
    }

    /**
     * Compares every constructor field in declaration order and stops at the first difference, so
     * two instances are equal only when all eighteen match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentMethod) return false
        if (id != other.id) return false
        if (created != other.created) return false
        if (liveMode != other.liveMode) return false
        if (code != other.code) return false
        if (type != other.type) return false
        if (billingDetails != other.billingDetails) return false
        if (customerId != other.customerId) return false
        if (card != other.card) return false
        if (cardPresent != other.cardPresent) return false
        if (fpx != other.fpx) return false
        if (ideal != other.ideal) return false
        if (sepaDebit != other.sepaDebit) return false
        if (auBecsDebit != other.auBecsDebit) return false
        if (bacsDebit != other.bacsDebit) return false
        if (netbanking != other.netbanking) return false
        if (usBankAccount != other.usBankAccount) return false
        if (isLinkPassthroughMode != other.isLinkPassthroughMode) return false
        if (allowRedisplay != other.allowRedisplay) return false
        return true
    }

    /**
     * Folds each field in with the 31 multiplier, with a null counting as 0, so field order
     * changes the result; instances that equals accepts get the same value because both use the
     * same fields.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + liveMode.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (billingDetails?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (card?.hashCode() ?: 0)
        result = 31 * result + (cardPresent?.hashCode() ?: 0)
        result = 31 * result + (fpx?.hashCode() ?: 0)
        result = 31 * result + (ideal?.hashCode() ?: 0)
        result = 31 * result + (sepaDebit?.hashCode() ?: 0)
        result = 31 * result + (auBecsDebit?.hashCode() ?: 0)
        result = 31 * result + (bacsDebit?.hashCode() ?: 0)
        result = 31 * result + (netbanking?.hashCode() ?: 0)
        result = 31 * result + (usBankAccount?.hashCode() ?: 0)
        // link payment details are always null and add nothing to the hash
        result = 31 * result
        result = 31 * result + isLinkPassthroughMode.hashCode()
        result = 31 * result + (allowRedisplay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // linkPaymentDetails is printed as a fixed null, matching the slot kept in hashing and in
        // the parcel.
        return "PaymentMethod(id=$id, created=$created, liveMode=$liveMode, code=$code, type=$type, billingDetails=$billingDetails, customerId=$customerId, card=$card, cardPresent=$cardPresent, fpx=$fpx, ideal=$ideal, sepaDebit=$sepaDebit, auBecsDebit=$auBecsDebit, bacsDebit=$bacsDebit, netbanking=$netbanking, usBankAccount=$usBankAccount, linkPaymentDetails=null, isLinkPassthroughMode=$isLinkPassthroughMode, allowRedisplay=$allowRedisplay)"
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is written first with no presence flag because it is never null.
        dest.writeString(this.id)
        // A nullable Long gets a 0 flag with nothing after it, or a 1 flag followed by the value.
        if (this.created == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.created)
        }
        // Booleans are written as int 1 or 0.
        dest.writeInt(if (this.liveMode) 1 else 0)
        // Nullable strings need no flag because Parcel.writeString accepts null.
        dest.writeString(this.code)
        if (this.type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested objects write their own fields right after the 1 flag, so their layout sits
            // inside this one's.
            this.type.writeToParcel(dest, flags)
        }
        if (this.billingDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.billingDetails.writeToParcel(dest, flags)
        }
        dest.writeString(this.customerId)
        if (this.card == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.card.writeToParcel(dest, flags)
        }
        if (this.cardPresent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.cardPresent.writeToParcel(dest, flags)
        }
        if (this.fpx == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.fpx.writeToParcel(dest, flags)
        }
        if (this.ideal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.ideal.writeToParcel(dest, flags)
        }
        if (this.sepaDebit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.sepaDebit.writeToParcel(dest, flags)
        }
        if (this.auBecsDebit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.auBecsDebit.writeToParcel(dest, flags)
        }
        if (this.bacsDebit == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.bacsDebit.writeToParcel(dest, flags)
        }
        if (this.netbanking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.netbanking.writeToParcel(dest, flags)
        }
        if (this.usBankAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.usBankAccount.writeToParcel(dest, flags)
        }
        // A null parcelable keeps a position for link payment details between usBankAccount and
        // isLinkPassthroughMode, so the fields after it stay where the reader expects them.
        dest.writeParcelable(null, flags)
        dest.writeInt(if (this.isLinkPassthroughMode) 1 else 0)
        // allowRedisplay is written last, so when it is absent the method returns right after the
        // 0 flag.
        if (this.allowRedisplay == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        this.allowRedisplay.writeToParcel(dest, flags)
    }
}
