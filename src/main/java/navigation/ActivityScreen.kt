package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * A screen that is another activity (system settings, the store, …), started with the intent
 * [intentCreator] builds.
 */
open class ActivityScreen(
    key: String?,
    private val intentCreator: (Context) -> Intent,
) : com.github.terrakok.cicerone.androidx.ActivityScreen {

    override val screenKey: String = key ?: javaClass.name

    override val startActivityOptions: Bundle? get() = null

    override fun createIntent(context: Context): Intent = intentCreator(context)
}
