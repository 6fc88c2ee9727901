/*
 * Plays the row's video when the lifecycle owner resumes and pauses it when the owner pauses. It
 * reads the view through the holder each time. The attach and detach steps add and remove it, so
 * only rows attached to the window follow the lifecycle.
 */
package com.privovik.squire.screens.home.personalapp.barber

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.privovik.squire.databinding.ItemBarberVideoTextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HomeBarberVideoTextLifecycleObserver(val binding: AdapterDelegateViewBindingViewHolder<*, *>) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        (binding.binding as ItemBarberVideoTextBinding).video.play()
    }

    override fun onPause(owner: LifecycleOwner) {
        (binding.binding as ItemBarberVideoTextBinding).video.pause()
    }

}
