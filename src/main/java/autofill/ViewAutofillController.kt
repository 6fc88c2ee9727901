package autofill

import android.view.View
import android.view.autofill.AutofillManager

/**
 * Autofill controller for a [View], backed by the platform [AutofillManager].
 *
 * * @property [view] the view that is made important for autofill.
 * * @property [autofillTree] the autofill tree of the view.
 */
class ViewAutofillController : ThemeHolder {

    val view: View

    val autofillTree: AwaiterQueue

    private val autofillManager : AutofillManager

    constructor(view: View, autofillTree: AwaiterQueue) {
        this.view = view
        this.autofillTree = autofillTree
        // Throws IllegalStateException when no AutofillManager service is available.
        autofillManager = checkNotNull(
            view.context.getSystemService(AutofillManager::class.java)
        ) { "Autofill service could not be located." }
        // Marks the view as important so the platform includes it when it collects autofill data.
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
