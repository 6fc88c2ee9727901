/*
 * A zero-argument function object whose result depends on the case index fixed at construction,
 * with an untyped input. Each invoke casts that input to the type its case expects and builds,
 * reads or updates something from it. The cases cover assembling a card metadata repository,
 * opening preferences, copying options through reflection, deriving literal supertypes and
 * releasing an adapter reference. Nothing is cached between calls, so every invoke repeats its
 * work and its side effects, such as registering a file path or firing analytics events. A case
 * index outside 0 to 28 returns the input cast to request options.
 */
package app.dispatch3

import app.builtins.PrimitiveKind
import app.collections.ListFilters
import app.compose.TaskNode
import app.config.ConfigHolder
import app.config.ConfigOptions
import app.config.OptionProperty
import app.config.OptionsChange
import app.connection.ConnectionInfo
import app.datastore.FileBackedStore
import app.delegates.TrackedProperty
import app.flow.ValueSource
import app.headers.ElementInitializer
import app.injection.ComponentBuilder
import app.input.InputConnectionHost
import app.input.InputManagerHost
import app.input.RefCountedAdapter
import app.literal.LiteralTypeInfo
import app.support2.MapCopier
import app.panel.PanelValue
import app.paragraph.TextParagraph
import app.pending.PendingFilter
import app.pending.PendingWork
import app.pending.SinkKeys
import app.pending.SinkScope
import app.pending.SourceKeys
import app.pending.SourceScope
import app.position.PositionHolder
import app.prefs.PrefsSource
import app.scaffold.LayoutHelper
import app.scaffold.PanelState
import app.segment.WordSegmenter
import app.snapshot.StateMap
import app.state.TypeArgument
import app.state.TypeArgumentImpl
import app.state.VarianceKind
import app.textlayout.LineMetrics
import app.textlayout.TextLayout
import app.typeutil.replaceArguments
import app.ui.ActivityViewModel
import app.ui.ActivityViewModelFactory
import app.ui.LoadTracker
import app.ui.PageRequest

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.stripe.android.PaymentConfiguration
import com.stripe.android.core.networking.ApiRequest.Options
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.PaymentOptionsViewModel
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.view.CardNumberEditText

import java.io.File
import java.security.cert.X509Certificate
import java.util.Locale

/**
 * One class can act as many suppliers by pairing an input with an index; an input of the wrong
 * type for the chosen index fails with a ClassCastException at that case's first cast.
 */
class SwitchingSupplier(val input: Any?, val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // One store instance is passed to the local source, the remote source and the
                // repository, so all three share the same cached metadata.
                val store = CardMetadataStore()
                val localSource = LocalCardMetadataSource(store)
                val analyticsContext = input as AnalyticsContext
                val context = analyticsContext.context
                // runCatching turns any exception thrown while reading the key into a failed
                // Result, so a missing configuration selects the empty remote source instead of
                // propagating.
                val result = runCatching {
                    PaymentConfiguration.Z.a(context).X
                }
                result.onSuccess { publishableKey ->
                    analyticsContext.fireEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyAvailable, publishableKey)
                }
                // On failure the unavailable event carries a fixed placeholder string in place of
                // a key.
                result.onFailure {
                    analyticsContext.fireEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyUnavailable, "pk_undefined")
                }
                // Without a publishable key no remote lookups can be made
                val remoteSource: CardMetadataSource = result.fold(
                    onSuccess = { publishableKey ->
                        val repository = StripeApiRepository(context, { publishableKey })
                        val options = Options(publishableKey)
                        val defaultAnalyticsRequestExecutor = DefaultAnalyticsRequestExecutor()
                        val paymentAnalyticsRequestFactory = PaymentAnalyticsRequestFactory(context, publishableKey)
                        RemoteCardMetadataSource(repository, options, store, defaultAnalyticsRequestExecutor, paymentAnalyticsRequestFactory)
                    },
                    onFailure = { EmptyCardMetadataSource() }
                )
                val fallbackSource = FallbackCardMetadataSource()
                // The repository receives the local, remote and fallback sources in that order,
                // together with the shared store.
                return CardMetadataRepository(localSource, remoteSource, fallbackSource, store)
            }
            1 -> {
                val prefsSource = input as PrefsSource
                val context = prefsSource.context
                // Each call asks the context for the same named preferences file; the platform
                // returns the instance it already holds for that name, so repeated calls do not
                // load it again.
                return context.getSharedPreferences("DefaultPrefsRepository", 0)
            }
            2 -> {
                val builder = input as ComponentBuilder
                // A new component is built on every invoke, and its instance is returned from that
                // build.
                val instance = builder.build().instance()
                return instance
            }
            3 -> {
                val paymentOptionsViewModel = input as PaymentOptionsViewModel
                // F0 runs before Q0; the case returns Unit, so it is used only for these calls.
                paymentOptionsViewModel.F0()
                paymentOptionsViewModel.Q0()
                return Unit
            }
            4 -> {
                val array = input as Array<*>
                // Each call returns a fresh iterator that starts at the first element.
                return array.iterator()
            }
            5 -> {
                val iterable = input as Iterable<*>
                return iterable.iterator()
            }
            6 -> {
                val holder = input as PositionHolder
                val state = holder.state
                // The minor part is scaled down and added as a fraction: major 3 and minor 25000
                // give 3 + 0.25 = 3.25f, and a minor of 100000 or more carries into the
                // whole-number part.
                return state.major() + state.minor() / 100000.0f
            }
            7 -> {
                val map = input as StateMap
                return MapCopier(map, emptyMap())
            }
            8 -> {
                val paragraph = input as TextParagraph
                // The locale comes from the paragraph's text paint rather than the device default,
                // and it is paired with the text that was actually laid out.
                val textLocale: Locale = paragraph.paragraphIntrinsics.textPaint.textLocale
                val sequence = paragraph.layout.text()
                return WordSegmenter(textLocale, sequence)
            }
            9 -> {
                val inputAddressViewModel = input as InputAddressViewModel
                val addressElementNavigator = inputAddressViewModel.e
                val canceled = AddressLauncherResult.Canceled.X
                val onResult = addressElementNavigator.b
                // The callback b may be unset; the cancel result is then dropped, and the case
                // still returns Unit.
                if (onResult != null) {
                    onResult.invoke(canceled)
                }
                return Unit
            }
            10 -> {
                val textLayout = input as TextLayout
                return LineMetrics(textLayout.layout)
            }
            11 -> {
                val store = input as FileBackedStore
                // produceFile is called on every invoke, and its result is cast to File, so any
                // other type throws.
                val file = store.produceFile.invoke() as File
                val absolutePath = file.absolutePath
                // Only one store may be active for a given file at a time
                synchronized(FileBackedStore.activeFilesLock) {
                    val activeFiles = FileBackedStore.activeFiles
                    // The check and the add run in one synchronized block on the shared lock, so
                    // two threads racing on the same path cannot both pass the check.
                    if (absolutePath in activeFiles) {
                        val message = "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                        throw IllegalStateException(message.toString())
                    }
                    // The absolute path is recorded before the file is returned, so a second call
                    // for that file throws, even from the same store.
                    activeFiles.add(absolutePath)
                }
                return file
            }
            12 -> {
                val source = input as ValueSource
                // The value is read at call time, so each invoke returns the source's current
                // value.
                val value = source.value
                return value
            }
            13 -> {
                val changeOptions = OptionsChange
                val holder = input as ConfigHolder
                val options = holder.options
                val copy = ConfigOptions()
                // Copy every delegated, non-static option into a fresh instance
                val declaredFields = ConfigOptions::class.java.declaredFields
                for (field in declaredFields) {
                    // A modifier set with bit 8, the static flag, is skipped. Fields that do not
                    // hold a TrackedProperty are skipped as well.
                    if ((field.modifiers and 8) == 0) {
                        // Private delegate fields must be made accessible before reflection can
                        // read or write them.
                        field.isAccessible = true
                        val trackedProperty = field.get(options) as? TrackedProperty
                        if (trackedProperty != null) {
                            val name = field.name
                            name.startsWith("is", false)
                            var getterSuffix = field.name
                            if (getterSuffix.length > 0) {
                                val firstUpper = getterSuffix[0].uppercaseChar()
                                val rest = getterSuffix.substring(1)
                                getterSuffix = firstUpper + rest
                            }
                            kotlin.jvm.internal.w_2(ConfigOptions::class, field.name, StringBuilder("get").append(getterSuffix).toString())
                            // The copy's field gets a new OptionProperty that holds the current
                            // value and is bound to the copy, not to the original options.
                            field[copy] = OptionProperty(trackedProperty.value, copy)
                        }
                    }
                }
                // The change is applied while the copy is still unfrozen; the original options are
                // only read during copying.
                changeOptions.invoke(copy)
                copy.frozen = true
                // A new holder wraps the copy, so the input holder keeps its old options.
                return ConfigHolder(copy)
            }
            14 -> {
                val layoutHelper = input as LayoutHelper
                return layoutHelper.calculate()
            }
            15 -> {
                val panelValue = input as PanelValue
                return PanelState(panelValue)
            }
            16 -> {
                val activity = input as FragmentActivity
                val application = activity.application
                val viewModelFactory = ActivityViewModelFactory(application)
                // The provider keeps one ActivityViewModel in the activity's ViewModelStore, so
                // repeated calls for the same activity return that instance, and the factory is
                // used only when none exists yet.
                return ViewModelProvider(activity, viewModelFactory).get(ActivityViewModel::class.java)
            }
            17 -> {
                val cardNumberEditText = input as CardNumberEditText
                return cardNumberEditText.X0
            }
            18 -> {
                val tracker = input as LoadTracker
                // Setting the flag again on a later call leaves it true.
                tracker.finished = true
                return Unit
            }
            19 -> {
                val pageRequest = input as PageRequest
                // The Referer header is added only when the page settings carry one; otherwise
                // this map is empty.
                val headers = buildMap<String, String> {
                    val referer = pageRequest.settings.referer
                    if (referer != null) {
                        put("Referer", referer)
                    }
                }
                val initializer = ElementInitializer()
                // With Map plus, entries on the right win. If create gives {Referer=a, Accept=1}
                // and the settings referer is b, the result is {Referer=b, Accept=1}.
                return initializer.create(null) + headers
            }
            20 -> {
                val typeArgument = input as TypeArgument
                val type = typeArgument.type
                return type
            }
            21 -> {
                val connectionInfo = input as ConnectionInfo
                val session = connectionInfo.session
                // session!! throws a NullPointerException when there is no session, and each
                // certificate is cast, so an entry that is not X509 throws.
                val certificates = session!!.certificates() as Iterable<*>
                return certificates.map { it as X509Certificate }
            }
            22 -> {
                val host = input as InputManagerHost
                val context = host.view.context
                // The service is looked up by its string name and cast to a non-null
                // InputMethodManager, so a null result makes the cast throw.
                val systemService = context.getSystemService("input_method")
                return systemService as InputMethodManager
            }
            23 -> {
                val adapter = input as RefCountedAdapter
                val refCount = adapter.refCount
                // The count is lowered before it is checked, so a call at zero leaves the count at
                // -1 and then throws.
                adapter.refCount.set(refCount.get() - 1)
                if (refCount.get() < 0) {
                    val value = refCount.get()
                    val message = "AdapterWithRefCount.decrementRefCount called too many times (refCount=$value)"
                    throw IllegalStateException(message.toString())
                }
                // True means this call released the last reference: from 1 the count drops to 0
                // and true is returned, while from 2 it drops to 1 and false is returned.
                if (refCount.get() == 0) {
                    return true
                }
                return false
            }
            24 -> {
                val host = input as InputConnectionHost
                val view = host.view
                // The second argument is the platform's fullEditor flag, passed here as false.
                return BaseInputConnection(view, false)
            }
            25 -> {
                val literalTypeInfo = input as LiteralTypeInfo
                // The first supertype is Comparable with its single argument replaced by the
                // literal's own type under in-variance, that is Comparable<in T>.
                val comparableType = literalTypeInfo.module.builtIns.classByName("Comparable").defaultType
                val collection = mutableListOf(
                    comparableType.replaceArguments(listOf(TypeArgumentImpl(VarianceKind.IN_VARIANCE, literalTypeInfo.type)))
                )
                val module = literalTypeInfo.module
                val intType = module.builtIns.primitiveType(PrimitiveKind.INT)
                val longType = module.builtIns.primitiveType(PrimitiveKind.LONG)
                val byteType = module.builtIns.primitiveType(PrimitiveKind.BYTE)
                val shortType = module.builtIns.primitiveType(PrimitiveKind.SHORT)
                // Only Int, Long, Byte and Short are checked. Number is added once if any of them
                // is among the literal's possible types.
                val numericTypes = listOf(intType, longType, byteType, shortType)
                // Integer literals that may be a numeric primitive are also Numbers
                if (numericTypes.any { literalTypeInfo.possibleTypes.contains(it) }) {
                    val numberType = module.builtIns.classByName("Number").defaultType
                    collection.add(numberType)
                }
                return collection
            }
            26 -> {
                val scope = input as SourceScope
                // Returns the element stored under SourceKeys.KEY in the scope's context; the next
                // case does the same with SinkScope and SinkKeys.KEY.
                return SourceScope.contextOf(scope).element(SourceKeys.KEY)
            }
            27 -> {
                val scope = input as SinkScope
                return SinkScope.contextOf(scope).element(SinkKeys.KEY)
            }
            28 -> {
                val work = input as PendingWork
                // Without an owner nothing is changed, and the case returns Unit either way.
                if (null != work.owner) {
                    // The pending list is filtered in place, so any other holder of the same list
                    // sees the removals.
                    ListFilters.filterInPlace(work.pending, PendingFilter(1, 7))
                    val task = work.task
                    if (task != null) {
                        // A task that is not a TaskNode makes this cast throw. A node without a
                        // parent is left alone; otherwise the parent is told the child is done,
                        // with null as the second argument.
                        val node = task as TaskNode
                        val parent = node.parent
                        if (parent != null) {
                            parent.onChildDone(node, null)
                        }
                    }
                }
                return Unit
            }
            else -> return input as Options
        }
    }
}
