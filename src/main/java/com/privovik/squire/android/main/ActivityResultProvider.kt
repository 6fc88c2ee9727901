package com.privovik.squire.android.main

/**
 * The activity's result channel as its scope hands it to the activity; nothing in the app reads
 * results through it yet.
 */
class ActivityResultProvider
