package preferences

import javax.inject.Inject

/**
 * The app's preference store. Smallest form written so CurrentPersonalAppRepository's factory
 * compiles: none of its members is called in the tree yet.
 */
class AppPreferenceStore @Inject constructor()
