/*
 * Builds three adapter delegates that render different subtypes of LocSearchItem in one list. Each
 * factory takes a shared click callback, inflates its own view binding, attaches the root click
 * listener once when the view holder is created, and fills in the views inside bind each time an
 * item is shown. The delegate's first type argument determines which item subtype it takes over.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter

import com.privovik.squire.R
import com.privovik.squire.databinding.ItemSearchItemWithIconBinding
import com.privovik.squire.databinding.ItemSearchRecentBinding
import com.privovik.squire.databinding.ItemSearchTextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun locationSearchRecentSearchDelegate(
    onItemClick: (item: LocSearchItem) -> Unit
) = adapterDelegateViewBinding<LocSearchItem.RecentLocSearchItem, LocSearchItem, ItemSearchRecentBinding>(
    { inflater, root ->
        ItemSearchRecentBinding.inflate(
            inflater,
            root,
            false
        )
    }
) {
    // The listener is set once per view holder, but it reads item when the click happens, so it
    // reports whichever item is currently bound.
    binding.root.setOnClickListener { onItemClick(item) }
    bind {
        binding.text.text = item.text

        // Because this when is used as a value, it must cover every SearchType case. History and
        // Detail share the same icon.
        val startDrawable: Int = when(item.type) {
            LocSearchItem.RecentLocSearchItem.SearchType.SearchBar -> {
                R.drawable.ic_search_bar
            }

            LocSearchItem.RecentLocSearchItem.SearchType.NearBy -> {
                R.drawable.ic_location_on
            }

            LocSearchItem.RecentLocSearchItem.SearchType.History -> {
                R.drawable.ic_history
            }

            LocSearchItem.RecentLocSearchItem.SearchType.Detail -> {
                R.drawable.ic_history
            }
        }

        // The arguments are start, top, end and bottom drawables. A 0 leaves that side empty, so
        // every recent row gets the type icon at the start and the arrow at the end.
        binding.text.setCompoundDrawablesWithIntrinsicBounds(
            startDrawable,
            0,
            R.drawable.ic_arrow,
            0
        )
    }
}

fun locationSearchTextAndIconSearchDelegate(
    onItemClick: (item: LocSearchItem) -> Unit,
) = adapterDelegateViewBinding<LocSearchItem.TextAndIconLocSearchItem, LocSearchItem, ItemSearchItemWithIconBinding>(
    { inflater, root ->
        ItemSearchItemWithIconBinding.inflate(
            inflater,
            root,
            false,
        )
    }
) {
    binding.root.setOnClickListener { onItemClick(item) }

    bind {
        binding.title.text = item.text
        binding.subtitle.text = item.subtitle
        binding.avatar.setAvatar(item.avatar)
        // Initials come from the title's string form.
        binding.avatar.setInitialsFromText(item.text.toString())
    }
}

fun locationSearchTextSearchDelegate(
    onItemClick: (item: LocSearchItem) -> Unit,
) = adapterDelegateViewBinding<LocSearchItem.TextLocSearchItem, LocSearchItem, ItemSearchTextBinding>(
    { inflater, root ->
        ItemSearchTextBinding.inflate(
            inflater,
            root,
            false
        )
    }
) {
    binding.root.setOnClickListener { onItemClick(item) }
    bind {
        // Only the text is bound; the row has no icon or subtitle.
        binding.text.text = item.text
    }
}
