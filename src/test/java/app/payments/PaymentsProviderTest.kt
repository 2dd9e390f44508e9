/*
 * Checks that PaymentsProvider builds a different value for each index from its two source
 * providers, and that the registry it wraps is asked once, on first read.
 */
package app.payments

import androidx.lifecycle.q0_2
import confirmation.ConfirmationRepository
import googlepay.*
import inject.*
import network.*
import options.OptionsProvider
import org.junit.Assert.*
import org.junit.Test
import registry.RegistryProvider
import returnurl.DefaultReturnUrl
import settings.Settings
import verification.VerificationRepository
import work.WorkContext

class PaymentsProviderTest {
    /**
     * A scoped provider that always returns x.
     */
    private fun sp(x: Any?) = object : ScopedProvider { override fun get() = x }

    @Test fun eachIndexBuildsItsValue() {
        val factory = object : PaymentsClientFactory { override fun create(env: Any?) = "client:$env" }
        assertEquals("client:TEST", PaymentsProvider(FixedValue(GooglePayConfig("TEST")), sp(factory), 0).get())
        // The two-argument form turns a false flag into Settings.DISABLED.
        assertEquals(Settings.DISABLED, PaymentsProvider(q0_2(0), FixedValue(false)).get())
        val work = WorkContext()
        val opts = NetworkOptions()
        // Index 5 builds a network client from the flag provider's setting and the work context.
        val clientP = PaymentsProvider(PaymentsProvider(q0_2(0), FixedValue(true)), sp(work), 5)
        assertEquals(Settings.ENABLED, (clientP.get() as NetworkClient).setting)
        val conf = PaymentsProvider(clientP, sp(opts), 1).get() as ConfirmationRepository
        assertSame(work, conf.client.context)
        assertSame(opts, conf.options)
        val ver = PaymentsProvider(clientP, object : OptionsProvider { override fun get() = opts }, 3).get()
        assertSame(opts, (ver as VerificationRepository).options)
    }

    @Test fun registryIsAskedOnlyOnFirstUse() {
        var asked = 0
        val registry = object : RegistryProvider { override fun get() = "registry".also { asked++ } }
        val action = PaymentsProvider(registry, sp(DefaultReturnUrl()), 2).get() as RegistryAction
        // Building the action does not ask the registry yet.
        assertEquals(0, asked)
        assertEquals("registry", action.registry.get())
        action.registry.get()
        // Two reads asked only once, so the first answer is kept.
        assertEquals(1, asked)
    }
}
