/*
 * Wraps a runtime failure as its cause for logging.
 */
package com.privovik.common.presentation.standalone

@Suppress("MemberVisibilityCanBePrivate")
internal class UnexpectedEffektStandaloneRuntimeException(
    cause: Throwable
) : Exception(cause)
