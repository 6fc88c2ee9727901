/*
 * Pairs a barber row's data, a SquireUniqueListItem keyed by id, with an AdapterDelegates
 * view-binding delegate that inflates ItemSearchForProfessionalBinding and fills it from the item
 * in bind.
 */
package com.privovik.squire.screens.home.personalapp.search.list.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.databinding.ItemSearchForProfessionalBinding
import com.privovik.squire.screens.home.personalapp.barber.AdapterItemClickListener
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.list.SquireUniqueListItem

/** A barber the search found; [id] is the barber's. */
data class SearchForProfessionalListItem(
    override val id: String,
    val name: String,
    val initials: String,
    val detail: String?,
    val photoUrl: String?,
) : SquireUniqueListItem()

/** The search's barber row: a tap hands [onClick] the barber's id. */
fun searchForProfessionalDelegate(onClick: (Any?) -> Unit) =
    adapterDelegateViewBinding<SearchForProfessionalListItem, Any, ItemSearchForProfessionalBinding>({ inflater, parent ->
        ItemSearchForProfessionalBinding.inflate(inflater, parent, false)
    }) {
        // Set once per view holder as it is created, not in bind, so a recycled row keeps the same
        // listener.
        binding.root.setOnClickListener(AdapterItemClickListener(onClick, this, 1))
        bind {
            binding.avatar.setState(SquireAvatarView.State.Load(item.initials, item.photoUrl))
            binding.name.text = item.name
            // A null detail becomes empty text, which also clears whatever a recycled row showed
            // before.
            binding.detail.text = item.detail.orEmpty()
        }
    }
