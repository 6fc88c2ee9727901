package navigation

import android.content.Context
import android.content.Intent

/** A screen outside the app, known by [name], started with the intent [intentCreator] builds. */
class NamedDestination(name: String, intentCreator: (Context) -> Intent) : ActivityScreen(name, intentCreator)
