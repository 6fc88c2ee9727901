/*
 * Renders the mandate confirmation screen as layered composable function objects, with caseIndex
 * choosing the layer. The default case wraps case 3 in ThemeComposables.Theme. Case 3 remembers a
 * sheet state, starts SheetStateEffect and passes case 2 to o0.c_2.a. Case 2 hands cases 0 and 1
 * to ExceptionMapper.ScreenScaffold, case 1 draws DatabaseUtil.MandateScreen, and case 0 calls
 * d_2.j. Each layer builds the next one with the same activity, so any index other than 0 to 3
 * builds the whole tree.
 */
package app.bacs

import C0.H_2
import app.paymentsheet.loader.HashTable
import app.support.DatabaseUtil
import app.support.FileUtils
import app.support.PollingComposables
import app.theme.ThemeComposables
import app.ui.widgets.ExceptionMapper
import com.bumptech.glide.d_2
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity

class BacsContentLambda(
    val activity: BacsMandateConfirmationActivity,
    val caseIndex: Int,
) : (H_2, Int) -> Unit {
    override fun invoke(composer: H_2, changed: Int) {
        when (caseIndex) {
            0 -> {
                // In every case, when changed masked with 0xb equals 2 and composer.I() is true,
                // only composer.d0() runs and the layer's content is not called. For example,
                // changed 2 or 6 can take this branch, but changed 3 cannot.
                if ((changed and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // ActivityLambda index 1 is passed together with the no-op UnitSupplier, so
                    // only one of the two callbacks here does anything.
                    d_2.j(
                        0.0f,
                        384,
                        ActivityLambda(activity, 1),
                        UnitSupplier,
                        composer,
                        HashTable(2131231703, 2131952515, false, false, 2131952561, true),
                    )
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // Throws ClassCastException if activity.o0.value holds anything other than a
                    // BacsMandateViewModel.
                    DatabaseUtil.MandateScreen(activity.o0.value as BacsMandateViewModel, composer, 8)
                }
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // Case 0 fills the first scaffold slot and case 1 fills the second. Each
                    // composableLambda call uses its own fixed integer key.
                    ExceptionMapper.ScreenScaffold(
                        PollingComposables.composableLambda(composer, 544780398, BacsContentLambda(activity, 0)),
                        PollingComposables.composableLambda(composer, 405994991, BacsContentLambda(activity, 1)),
                        null,
                        composer,
                        54,
                        4,
                    )
                }
            }
            3 -> {
                if ((changed and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // The same sheetState object goes both to SheetStateEffect and to o0.c_2.a, so
                    // both work on one state.
                    val sheetState = FileUtils.rememberSheetState(null, composer, 3)
                    C0.g0_2.c(SheetStateEffect(activity, sheetState, null), composer, sheetState)
                    o0.c_2.a(
                        sheetState,
                        null,
                        ActivityLambda(activity, 0),
                        PollingComposables.composableLambda(composer, -1540472878, BacsContentLambda(activity, 2)),
                        composer,
                        3080,
                    )
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.I()) {
                    composer.d0()
                } else {
                    // This is the outermost layer, so starting rendering from this index yields
                    // the themed full screen.
                    ThemeComposables.Theme(
                        null,
                        null,
                        null,
                        PollingComposables.composableLambda(composer, -723148693, BacsContentLambda(activity, 3)),
                        composer,
                        3072,
                    )
                }
            }
        }
    }
}
