package com.privovik.squireui.widgets.async

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A placeholder that inflates its content after the first frame, so a screen opens at once. */
class AsyncViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var isInflated: Boolean = false
        private set

    fun inflate(@LayoutRes layout: Int, onInflated: (View) -> Unit) {
        post {
            val view = LayoutInflater.from(context).inflate(layout, this, false)
            addView(view)
            isInflated = true
            onInflated(view)
        }
    }
}

/** Holds back a screen's renders until its stub's content is inflated, then renders the latest. */
class AsyncViewDelegate<S>(private val render: (S) -> Unit) {
    private var inflated = false
    private var pending: (() -> Unit)? = null

    /** True while the content is not there yet: [state] is kept and rendered once it is. */
    fun postponeRender(state: S): Boolean {
        if (inflated) return false
        pending = { render(state) }
        return true
    }

    internal fun onInflated() {
        inflated = true
        pending?.invoke()
        pending = null
    }
}

/**
 * A fragment property: for each view of [owner], inflates [layout] into the [stub], runs
 * [onInflated], then hands the held-back state to [render]. Null while the fragment has no view.
 */
fun <S> asyncViewInflater(
    @LayoutRes layout: Int,
    stub: () -> AsyncViewStub,
    onInflated: () -> Unit,
    owner: Fragment,
    render: (S) -> Unit,
) = object : ReadOnlyProperty<Any?, AsyncViewDelegate<S>?> {
    private var stubView: AsyncViewStub? = null
    private var delegate: AsyncViewDelegate<S>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): AsyncViewDelegate<S>? {
        if (owner.view == null) return null
        val current = stub()
        if (current !== stubView) {
            stubView = current
            delegate = AsyncViewDelegate(render).also { created ->
                current.inflate(layout) {
                    onInflated()
                    created.onInflated()
                }
            }
        }
        return delegate
    }
}
