package com.privovik.common.presentation.navigation

import F8.e_2
import androidx.fragment.app.Fragment

/**
 * The argument is held here, and fragmentCreator runs with it only when e_2 invokes the lambda.
 */
class SquireFragmentScreen<T>(
    private val argument: T,
    key: String? = null,
    fragmentCreator: (argument: T) -> Fragment,
) : e_2(key, { fragmentCreator(argument) })
