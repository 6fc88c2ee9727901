package com.privovik.squireui.list.delegates.inputs

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.list.decoration.Decoration
import com.privovik.squireui.list.decoration.HasDecorations

/** A form row holding a value of type T; every input delegate binds these members. */
abstract class InputListItem<T> : SquireUniqueListItem(), HasDecorations {
    abstract val title: Text
    open val titleHint: Text? = null
    abstract val hint: Text
    abstract val error: Text?
    abstract val value: T?
    abstract val background: Image?
    abstract val isEnabled: Boolean
    abstract val isFocused: Boolean
}

/** An e-mail row; each edit reports (id, text). */
data class EmailInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val onChange: (String, String?) -> Unit = { _, _ -> },
) : InputListItem<String>()

/** A text row of [inputType]; each edit reports (id, text). */
data class TextInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val inputType: Int = android.text.InputType.TYPE_CLASS_TEXT,
    val onChange: (String, String?) -> Unit = { _, _ -> },
) : InputListItem<String>()

/** A text row of several lines, at most [maxLines]; each edit reports (id, text). */
data class MultilineInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val maxLines: Number? = null,
    val onChange: (String, String?) -> Unit = { _, _ -> },
) : InputListItem<String>()

/** A phone row starting in [defaultCountryIsoCode]; each edit reports (id, typed text, number or null). */
data class PhoneInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: PhoneNumber? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val defaultCountryIsoCode: String? = null,
    val onChange: (String, String, PhoneNumber?) -> Unit = { _, _, _ -> },
) : InputListItem<PhoneNumber>()

/** A text row with an action; edits report (id, text), a tap on the row or action reports the id. */
data class RichInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val initialActionImage: Image? = null,
    val isLoading: Boolean = false,
    val isCompleted: Boolean = false,
    val onChange: (String?, String?) -> Unit = { _, _ -> },
    val onClick: (String) -> Unit = {},
) : InputListItem<String>()

/** A tappable label showing a string; a tap reports the id. */
data class StringLabelInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: String? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val icon: Image? = null,
    val onClick: (String) -> Unit = {},
) : InputListItem<String>()

/** A row holding a nested list drawn by [delegates]; a tap reports the id. */
data class ListInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: List<Any>? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val delegates: List<AdapterDelegate<*>> = emptyList(),
    val onClick: (String) -> Unit = {},
) : InputListItem<List<Any>>()
