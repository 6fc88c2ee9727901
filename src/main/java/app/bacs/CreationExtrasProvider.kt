/*
 * Returns the extras from extrasProducer when it exists and yields non-null. Otherwise it falls
 * back to the activity's default CreationExtras.
 */
package app.bacs

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    val extrasProducer: (() -> CreationExtras?)?,
    val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
