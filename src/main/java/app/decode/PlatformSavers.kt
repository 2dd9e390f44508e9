package app.decode

/** Savers of the platform paragraph sub-styles, each restoring through its [ValueDecoder] kind. */
object PlatformSavers {
    val platformOptionsSaver = Saver(ValueDecoder(8))
    val matchModeSaver = Saver(ValueDecoder(9))
    val breakModeSaver = Saver(ValueDecoder(10))
    val motionSaver = Saver(ValueDecoder(11))
    val linearitySaver = Saver(ValueDecoder(12))
}
