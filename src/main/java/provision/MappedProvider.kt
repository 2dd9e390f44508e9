package provision

import base.KeyConfig
import challenge.ChallengeArgs
import factory.InstanceFactory
import inject.Provider

/** Provides the value at [index], built from what [source] holds. */
class MappedProvider(private val source: InstanceFactory, private val index: Int) : Provider<Any> {
    override fun get(): Any = when (index) {
        8 -> (source.get() as ChallengeArgs).let { KeyConfig(it.key, it.account) }
        else -> throw AssertionError(index)
    }
}
