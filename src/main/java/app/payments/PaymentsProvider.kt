/*
 * Builds payment-related objects on demand as a ValueProvider, with index choosing which one each
 * get call creates. The two inputs come from provider and dependency, and each branch casts them
 * to the types it needs. Providers chain: indexes 1, 3 and the fallback branch expect provider to
 * be another PaymentsProvider whose own get yields a NetworkClient or a Setting. Nothing is
 * cached, so every get call resolves its inputs again and returns a new object.
 */
package app.payments

import androidx.lifecycle.q0_2

import confirmation.ConfirmationRepository

import deferred.DeferredValue

import googlepay.GooglePayConfig
import googlepay.PaymentsClientFactory
import googlepay.RegistryAction

import inject.FixedValue
import inject.Lazies
import inject.ScopedProvider
import inject.ValueProvider

import network.NetworkClient
import network.NetworkOptions

import options.OptionsProvider

import registry.RegistryProvider

import returnurl.DefaultReturnUrl

import settings.Setting
import settings.Settings

import verification.VerificationRepository

import work.WorkContext

class PaymentsProvider : ValueProvider {
    /**
     * Selects the branch in get; the value passed in must match what that branch casts provider
     * and dependency to.
     */
    @JvmField
    val index: Int

    /**
     * Typed Any? because the q0_2 constructor stores a non-provider handle here.
     */
    @JvmField
    val dependency: Any?

    @JvmField
    val provider: ValueProvider

    /**
     * General form for indexes 0 to 3 and the fallback branch; index 4 uses the q0_2 constructor.
     */
    constructor(provider: ValueProvider, dependency: ScopedProvider, index: Int) {
        this.index = index
        this.provider = provider
        this.dependency = dependency
    }

    override fun get(): Any? {
        when (index) {
            0 -> {
                val config = (provider as FixedValue).value as GooglePayConfig
                // The factory is resolved from the scope on every call, and the client is created
                // for the environment named in the fixed config.
                val paymentsClientFactory = (dependency as ScopedProvider).get() as PaymentsClientFactory
                return paymentsClientFactory.create(config.environment)
            }
            1 -> {
                // Needs a PaymentsProvider built for the fallback branch, since that branch is the
                // one here that returns a NetworkClient.
                val client = (provider as PaymentsProvider).get() as NetworkClient
                val options = (dependency as ScopedProvider).get() as NetworkOptions
                return ConfirmationRepository(client, options)
            }
            2 -> {
                // Wraps the registry provider in a DeferredValue instead of resolving the registry
                // here.
                val lazyRegistry: DeferredValue = Lazies.lazyOf(provider as RegistryProvider)
                val defaultReturnUrl = (dependency as ScopedProvider).get() as DefaultReturnUrl
                return RegistryAction(7, lazyRegistry, defaultReturnUrl)
            }
            3 -> {
                val client = (provider as PaymentsProvider).get() as NetworkClient
                // Unlike index 1, the options come from an OptionsProvider rather than a
                // ScopedProvider.
                val options = (dependency as OptionsProvider).get() as NetworkOptions
                return VerificationRepository(client, options)
            }
            4 -> {
                val enabled = (provider as FixedValue).value as Boolean
                return settingFor(dependency as q0_2, enabled)
            }
            else -> {
                // Any index other than 0 to 4 lands here and builds a NetworkClient from a chained
                // Setting and a WorkContext.
                val setting = (provider as PaymentsProvider).get() as Setting
                val context = (dependency as ValueProvider).get() as WorkContext
                return NetworkClient(setting, context)
            }
        }
    }

    /**
     * Fixes index 4, so get turns the fixed flag into a Setting.
     */
    constructor(handle: q0_2, flag: FixedValue) {
        index = 4
        dependency = handle
        provider = flag
    }

    companion object {
        @JvmStatic
        fun settingFor(handle: q0_2, enabled: Boolean): Setting {
            if (enabled) {
                return Settings.ENABLED
            }
            return Settings.DISABLED
        }
    }
}
