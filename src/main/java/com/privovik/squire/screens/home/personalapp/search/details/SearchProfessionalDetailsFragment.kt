/*
 * Shows one found barber as a list of items that is rebuilt from state on each render. First comes
 * a header with the name and avatar. Once the details are loaded, a card with the shop and the
 * booking and cancelling limits follows, then one item per work photo. Taps and the system back
 * become messages for SearchProfessionalDetailsViewModel, which gets the screen's Args through a
 * Toothpick module bound from the fragment's own args.
 */
package com.privovik.squire.screens.home.personalapp.search.details

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingProperty
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.databinding.FragmentSearchProfessionalDetailsBinding
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Deps
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.Msg
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails.State
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsExperienceInfoListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsInfoListItem
import com.privovik.squire.screens.home.personalapp.search.details.adapter.ProfessionalDetailsShowcaseListItem
import com.privovik.squireui.images.SquireAvatarView
import toothpick.config.Module

/** A found barber's details, above the search in the home flow's container. */
class SearchProfessionalDetailsFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_search_professional_details) {

    /**
     * Set by newInstance before the fragment is shown. modules reads it, so the fragment has to be
     * created through newInstance.
     */
    private var args: SearchProfessionalDetails.Args by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), SearchProfessionalDetailsViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentSearchProfessionalDetailsBinding.bind(fragment.requireView())
    }

    /**
     * A new module is built on each read, and it binds the same Args instance so that the Deps
     * factory can resolve it.
     */
    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                bind(SearchProfessionalDetails.Args::class.java).toInstance(args)
            }
        })

    override fun createViewModel() = viewModel

    override val backButtonCallback: (() -> Unit) get() = { dispatch(Msg.OnBackClicked()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { dispatch(Msg.OnBackClicked()) }
        binding.connectButton.setOnClickListener { dispatch(Msg.OnConnectClicked()) }
        binding.list.setDelegates(infoDelegate, experienceDelegate, showcaseDelegate)
    }

    override fun render(state: State) {
        val professional = state.args.professional
        val details = state.details
        with(binding) {
            // The spinner follows isLoading, which the view model sets when the load starts and
            // clears on either result.
            progress.isVisible = state.isLoading
            // The connect button appears only once details are loaded, which matches the view
            // model: it ignores OnConnectClicked while details is null.
            connectButton.isVisible = details != null
            // Initials use the first word and the rest of the trimmed name. "X Y Z" gives "X" and
            // "Y Z"; a single word "X" gives "X" and an empty rest, because there is no space.
            val name = professional.name.trim()
            list.setItems(
                listOf(
                    ProfessionalDetailsInfoListItem(
                        "info", Text.PlainText(professional.name), details?.shopName?.let { Text.PlainText(it) },
                        Name(name.substringBefore(' '), name.substringAfter(' ', "")).initials, professional.photoUrl,
                    )
                ) + listOfNotNull(details?.let {
                    // Cancel hours use integer division and treat a missing limit as zero, so 90
                    // minutes shows 1 and 30 minutes shows 0. The shop value puts the address on a
                    // second line only when the address is known.
                    ProfessionalDetailsExperienceInfoListItem(
                        "experience",
                        Text.ResText(R.string.professional_details_shop), Text.PlainText(listOfNotNull(it.shopName, it.shopAddress).joinToString("\n")),
                        Text.ResText(R.string.professional_details_books_ahead), Text.ResText(R.string.professional_details_days, listOf(it.advanceBookDays)),
                        Text.ResText(R.string.professional_details_cancel), Text.ResText(R.string.professional_details_hours, listOf((it.advanceCancelMinutes ?: 0) / 60)),
                    )
                }) + details?.photoUrls.orEmpty().map { ProfessionalDetailsShowcaseListItem(it, it) },
                null,
            )
        }
    }

    /**
     * The delegates live in the companion and are shared by every instance; they hold no
     * per-screen state.
     */
    companion object {
        fun newInstance(args: SearchProfessionalDetails.Args) = SearchProfessionalDetailsFragment().also { it.args = args }

        private val infoDelegate = adapterDelegate<ProfessionalDetailsInfoListItem, Any>(R.layout.item_professional_details_info) {
            bind {
                findViewById<SquireAvatarView>(R.id.details_avatar).setState(SquireAvatarView.State.Load(item.initials, item.avatarUrl))
                findViewById<TextView>(R.id.details_title).text = item.title.resolve(context)
                // The description is null until the details load, which clears the text.
                findViewById<TextView>(R.id.details_description).text = item.description?.resolve(context)
            }
        }

        private val experienceDelegate = adapterDelegate<ProfessionalDetailsExperienceInfoListItem, Any>(R.layout.item_professional_details_experience) {
            bind {
                findViewById<TextView>(R.id.details_title1).text = item.title1.resolve(context)
                findViewById<TextView>(R.id.details_value1).text = item.value1.resolve(context)
                findViewById<TextView>(R.id.details_title2).text = item.title2.resolve(context)
                findViewById<TextView>(R.id.details_value2).text = item.value2.resolve(context)
                findViewById<TextView>(R.id.details_title3).text = item.title3.resolve(context)
                findViewById<TextView>(R.id.details_value3).text = item.value3.resolve(context)
            }
        }

        private val showcaseDelegate = adapterDelegate<ProfessionalDetailsShowcaseListItem, Any>(R.layout.item_professional_details_showcase) {
            // Looked up once when the view holder is created; bind then only reloads the image.
            val image = findViewById<ImageView>(R.id.details_showcase_image)
            bind { Glide.with(image).load(item.workPhotoUrl).centerCrop().into(image) }
            // Clearing the request on recycle stops a pending load from landing in a view that is
            // now bound to another photo.
            onViewRecycled { Glide.with(image).clear(image) }
        }
    }
}
