// Stand-in for an obfuscated serialization strategy (a_2) that hands out its descriptor via d().
package g7

import i7.g_2

interface a_2<T> {
    fun d(): g_2
}
