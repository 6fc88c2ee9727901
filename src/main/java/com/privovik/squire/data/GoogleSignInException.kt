package com.privovik.squire.data

/** Google sign-in gave no usable account (no id token, or an error status). */
class GoogleSignInException(message: String) : Exception(message)
