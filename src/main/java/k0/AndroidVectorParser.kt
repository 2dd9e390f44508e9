/*
 * Wraps an XmlResourceParser and ORs each read TypedArray's changingConfigurations into config, so
 * config ends as the union of the flags of every array read. a reads a float only when b_2.d
 * accepts the parser and attribute name, and otherwise returns the default. Equality and hashing
 * use xmlParser and config only.
 */
package k0

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import f1.b_2
import g6.X_2

/**
 * 用于解析Android资源中的Vector Drawable（矢量图）的解析器
 *
 * 封装XML资源解析器，读取属性时累积属性的配置变更标识
 *
 * @property xmlParser XML资源解析器，用于读取矢量图XML文件
 */
internal class AndroidVectorParser(
    private val xmlParser: XmlResourceParser,
) {
    /**
     * 累积的配置变更标识
     */
    var config = 0
        /**
         * Only b changes config, and it can only set bits, never clear them.
         */
        private set

    /**
     * 带有64个元素浮点数组的缓冲对象
     */
    val c = X_2(2).apply {
        k_2 = FloatArray(64)
    }

    /**
     * 读取浮点类型属性
     *
     * 该方法会检查指定属性是否存在，存在则读取，不存在则使用默认值
     * 同时累积配置变更标识
     *
     * @param typedArray 类型化数组，包含资源属性
     * @param name 属性名称
     * @param index 属性在类型化数组中的索引
     * @param default 属性不存在时的默认值
     * @return 属性值或默认值
     */
    fun a(typedArray: TypedArray, name: String, index: Int, default: Float): Float {
        val value = if (b_2.d(xmlParser, name)) typedArray.getFloat(index, default) else default
        // The flags are merged whether or not the attribute was present.
        b(typedArray.changingConfigurations)
        return value
    }

    /**
     * 累积配置变更标识
     *
     * @param config 属性的配置变更标识
     */
    fun b(config: Int) {
        // Example: config 0x1 merged with flags 0x4 becomes 0x5; merging 0x4 again leaves 0x5.
        this.config = this.config or config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        // c is left out, so parsers with the same xmlParser and config compare equal whatever
        // their buffers hold.
        return xmlParser == other.xmlParser && config == other.config
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal parsers get equal hashes.
        return xmlParser.hashCode() * 31 + config.hashCode()
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
