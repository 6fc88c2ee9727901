package app.bacs

import androidx.activity.ComponentActivity
import G2.c_2

class CreationExtrasProvider(
    val extrasProducer: (() -> c_2?)?,
    val activity: ComponentActivity,
) : () -> c_2 {
    /**
     * The caller's producer wins; a null producer or null result falls back to activity defaults.
     */
    override fun invoke(): c_2 {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
