package com.privovik.squireui.list.delegates

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squireui.databinding.ComponentItemIconTextErrorBinding
import com.privovik.squireui.databinding.ComponentItemTwoWrappedTextsBinding
import com.privovik.squireui.list.ItemChange
import com.privovik.squireui.list.delegates.interpolatable.InterpolatableItem
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateDefault1
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateDefault2
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateLambda1
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateLambda2
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateLambda3
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateLambda4
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateLambda5
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateLambda6
import com.privovik.squireui.list.delegates.interpolatable.interpolatableItemDelegateLambda7

/** Rows of an icon and an error text. */
fun iconTextErrorDelegate() = adapterDelegateViewBinding<IconTextErrorListItem, Any, ComponentItemIconTextErrorBinding>(
    IconTextErrorListItemBindingInflater(),
    IconTextErrorListItemIsMatch(),
    IconTextErrorListItemInflaterProvider(),
    IconTextErrorListItemBindingSetup(),
)

/** Rows of two wrapped texts, one under the other. */
fun twoWrappedTextsDelegate() = adapterDelegateViewBinding<TwoWrappedTextsListItem, Any, ComponentItemTwoWrappedTextsBinding>(
    TwoWrappedTextsListItemBindingFactory(),
    TwoWrappedTextsListItemMatcher(),
    TwoWrappedTextsListItemParentFactory(),
    TwoWrappedTextsListItemDelegateBlock(),
)

/**
 * Rows of type I driven by one shared [animator]: each attached row follows its progress through
 * [fade] between [onStart] and [onEnd]; a row that should not animate is put in its end state.
 */
inline fun <reified I : InterpolatableItem, V : ViewBinding> interpolatableItemDelegate(
    animator: ValueAnimator,
    noinline viewBinding: (LayoutInflater, ViewGroup) -> V,
    noinline onBind: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit = interpolatableItemDelegateLambda1,
    noinline changed: (AdapterDelegateViewBindingViewHolder<I, V>, ItemChange?) -> Unit = interpolatableItemDelegateLambda2,
    noinline fade: (AdapterDelegateViewBindingViewHolder<I, V>, Float) -> Unit = interpolatableItemDelegateLambda3,
    noinline onStart: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit = interpolatableItemDelegateLambda4,
    noinline onEnd: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit = interpolatableItemDelegateLambda5,
) = adapterDelegateViewBinding<I, Any, V>(
    interpolatableItemDelegateLambda6(viewBinding),
    interpolatableItemDelegateDefault1<I>(),
    interpolatableItemDelegateDefault2,
    interpolatableItemDelegateLambda7(onBind, fade, onStart, onEnd, changed, animator),
)
