/*
 * The two setting values, enabled and disabled, as a Setting enum.
 */
package settings

enum class Settings : Setting {
    ENABLED,
    DISABLED
}
