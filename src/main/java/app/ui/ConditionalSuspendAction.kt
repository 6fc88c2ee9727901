/*
 * Either calls E_2.i directly, or wraps position and source.b in p0.i_2 and hands it to source.b.a
 * with k0.m0_2.Default.
 */
package app.ui

suspend fun conditionalSuspendAction(
  immediate: Boolean,
  source: app.ui.internal.E_2,
  position: Int,
) {
  if (immediate) {
    app.ui.internal.E_2.i(source, position)
  } else {
    val token = source.b
    val action = p0.i_2(position, token, 0, null)
    token.a.a(k0.m0_2.Default, action)
  }
}
