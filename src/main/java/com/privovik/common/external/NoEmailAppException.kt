/*
 * Exception carrying the reason EmailCreator couldn't start an email app.
 */
package com.privovik.common.external

internal class NoEmailAppException(override val message: String) : Exception()
