/*
 * Models the states of a load, where Loading and Failure can carry data obtained earlier alongside
 * the new state.
 */
package com.privovik.common.loadable

sealed class LoadableData<D> {
    data object Initial : LoadableData<Nothing>()
    data class Loading<D>(val data: D? = null) : LoadableData<D>()
    data class Success<D>(val data: D) : LoadableData<D>()
    data class Failure<D>(val exception: Throwable, val data: D? = null) : LoadableData<D>()
}
