package com.privovik.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The view model of [clazz] kept by [owner], made by [factory] the first time. */
fun <VM : ViewModel> provideViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, clazz: Class<VM>): VM =
    ViewModelProvider(owner, factory)[clazz]

fun <VM : ViewModel> createViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, clazz: Class<VM>): VM =
    provideViewModel(owner, factory, clazz)
