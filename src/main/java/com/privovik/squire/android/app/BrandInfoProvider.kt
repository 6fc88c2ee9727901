package com.privovik.squire.android.app

/** The brand this build of the app is for; its name stands in for a place when shops are searched. */
class BrandInfoProvider(val brandName: String)
