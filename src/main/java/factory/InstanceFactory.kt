/*
 * Provides one fixed non-null instance; create rejects a missing one up front.
 */
package factory

import checks.ProvisionChecks
import inject.Provider

/** Provides one instance given up front. */
class InstanceFactory private constructor(private val instance: Any) : Provider<Any> {
    override fun get(): Any = instance

    companion object {
        /**
         * A null instance throws NullPointerException here rather than on a later get.
         */
        fun create(instance: Any?) = InstanceFactory(ProvisionChecks.requireProvided(instance))
    }
}
