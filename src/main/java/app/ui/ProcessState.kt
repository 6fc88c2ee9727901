/*
 * Sealed base for process states, each carrying a fixed isReady flag.
 */
package app.ui

sealed class ProcessState(val isReady: Boolean)
