/*
 * Three display states for a button; HIDDEN is separate from DISABLED.
 */
package state

enum class ButtonState {
    ENABLED,
    DISABLED,
    HIDDEN,
}
