/*
 * Tests PaymentMethod as a value type. Two instances built from equal fields must be equal, hash
 * alike and show their fields in toString. Writing to a Parcel and reading back through CREATOR
 * must give an equal object and use up every byte written.
 */
package payments

import android.os.Parcel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentMethodTest {
    /**
     * Builds a card payment method. Only the card can be changed, so a null card shows that field
     * takes part in equality.
     */
    private fun pm(card: Card? = Card) = PaymentMethod("pm_1", 1700000000L, true, "card",
        PaymentMethodType, BillingDetails, "cus_1", card, null, null, null, null, null, null, null, null, false, AllowRedisplay)

    @Test fun equalityHashAndText() {
        assertEquals(pm(), pm())
        assertEquals(pm().hashCode(), pm().hashCode())
        assertNotEquals(pm(), pm(card = null))
        assertTrue("usBankAccount=null, linkPaymentDetails=null, isLink" in pm().toString())
    }

    @Test fun parcelRoundTrip() {
        // Nulls the fields pm() fills and fills the ones it leaves null, so the two round trips
        // between them exercise each field both set and null.
        val other = PaymentMethod("pm_3", null, false, null, null, null, null, null, CardPresent, Fpx, Ideal,
            SepaDebit, AuBecsDebit, BacsDebit, Netbanking, UsBankAccount, true, null)
        for (m in listOf(pm(), other)) {
            val p = Parcel.obtain()
            m.writeToParcel(p, 0)
            p.setDataPosition(0)
            assertEquals(m, PaymentMethod.CREATOR.createFromParcel(p))
            // Nothing is left unread, so reading consumes exactly what writing produced.
            assertEquals(0, p.dataAvail())
        }
    }
}
