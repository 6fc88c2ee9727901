/*
 * Turns a RUM view event into a crash error event and writes it through the writer, then, if the
 * view is recent enough, writes an updated copy of the view. invoke takes the error event's date,
 * OS and device from the DatadogContext and everything else from the view event and the
 * constructor values. Both writes go to the same EventBatchWriter, the error first.
 */
package datadog.rum

import com.google.gson.s_2
import datadog.batch.DefaultPalette
import datadog.batch.EventBatchWriter
import datadog.context.DatadogContext
import datadog.rum.mapper.EventMappers
import datadog.rum.model.ErrorApplication
import datadog.rum.model.ErrorCellular
import datadog.rum.model.ErrorConfiguration
import datadog.rum.model.ErrorConnectivity
import datadog.rum.model.ErrorConnectivityStatus
import datadog.rum.model.ErrorContext
import datadog.rum.model.ErrorDd
import datadog.rum.model.ErrorDdSession
import datadog.rum.model.ErrorDevice
import datadog.rum.model.ErrorEvent
import datadog.rum.model.ErrorEventSource
import datadog.rum.model.ErrorInfo
import datadog.rum.model.ErrorInterface
import datadog.rum.model.ErrorOs
import datadog.rum.model.ErrorPlan
import datadog.rum.model.ErrorSession
import datadog.rum.model.ErrorSessionType
import datadog.rum.model.ErrorSource
import datadog.rum.model.ErrorSourceType
import datadog.rum.model.ErrorUsr
import datadog.rum.model.ErrorView
import datadog.rum.model.ViewCrash
import datadog.rum.model.ViewDd
import datadog.rum.model.ViewEvent

class RumEventWriterAction(

    private val filter: RumBatchFilter,

    private val sessionId: String,

    private val startTime: Long?,

    private val serviceName: String?,

    private val environment: String?,

    private val event: ViewEvent,

    private val samplingRate: Float,

    private val writer: DefaultPalette,

    private val timestamp: Long

) : (DatadogContext, EventBatchWriter) -> Unit {

    override fun invoke(datadogContext: DatadogContext, eventBatchWriter: EventBatchWriter) {
        // startTime must be set: a null here throws NullPointerException before anything is
        // written.
        val startTimeMs = startTime!!
        val connectivity = event.connectivity
        // Connectivity enums are mapped by constant name, so valueOf throws
        // IllegalArgumentException if the view enum has a name the error enum lacks; ErrorCellular
        // is always built, with null fields when there is no cellular info.
        val errorConnectivity = if (connectivity != null) {
            val cellular = connectivity.cellular
            ErrorConnectivity(
                ErrorConnectivityStatus.valueOf(connectivity.status.name),
                connectivity.interfaces
                    .map {
                        ErrorInterface.valueOf(it.name)
                    },
                ErrorCellular(
                    cellular?.technology,
                    cellular?.carrierName
                )
            )
        } else null
        val additionalContext = event.context?.additionalProperties ?: mutableMapOf()
        val usr = event.usr
        val additionalUsrProperties = usr?.additionalProperties ?: mutableMapOf()
        // A user is kept only if it carries an id, name, email or at least one extra property;
        // otherwise the error gets no usr.
        val hasUsrInfo = usr?.id != null || usr?.name != null || usr?.email != null ||
            additionalUsrProperties.isNotEmpty()
        // The start time is shifted by the server time offset, e.g. a start of 1000 ms with an
        // offset of -200 ms gives a date of 800.
        val date = datadogContext.time.serverTimeOffsetMs + startTimeMs
        val application = ErrorApplication(event.application.id)
        val session = ErrorSession(event.session.id, ErrorSessionType.USER)
        // The view event source is mapped to an error event source through its JSON value
        val source = event.source
            ?.let { s_2(it.jsonValue).l() }
            ?.let { EventMappers.tryFromSource(ErrorEventSource, it, filter.internalLogger) }
        val view = event.view
        val errorView = ErrorView(view.id, view.referrer, view.url, view.name)
        val errorUsr = if (hasUsrInfo) {
            ErrorUsr(usr?.id, usr?.name, usr?.email, additionalUsrProperties)
        } else null
        val clientInfo = datadogContext.clientInfo
        val os = ErrorOs(
            clientInfo.osName,
            clientInfo.osVersion,
            versionMajor = clientInfo.osMajorVersion
        )
        val device = ErrorDevice(
            EventMappers.deviceTypeOf(clientInfo.deviceType),
            clientInfo.deviceName,
            clientInfo.deviceModel,
            clientInfo.deviceBrand,
            clientInfo.architecture
        )
        // The dd block always uses PLAN_1 and carries this action's samplingRate.
        val dd = ErrorDd(
            ErrorDdSession(ErrorPlan.PLAN_1),
            ErrorConfiguration(samplingRate)
        )
        val context = ErrorContext(additionalContext)
        // The error is always flagged as a crash with an Android source type; its text fields are
        // filled from sessionId, serviceName and environment as passed in.
        val error = ErrorInfo(
            message = sessionId,
            source = ErrorSource.SOURCE,
            stack = serviceName,
            isCrash = true,
            type = environment,
            sourceType = ErrorSourceType.ANDROID
        )
        val errorEvent = ErrorEvent(
            date,
            application,
            event.service,
            event.version,
            session = session,
            source = source,
            view = errorView,
            usr = errorUsr,
            connectivity = errorConnectivity,
            os = os,
            device = device,
            dd = dd,
            context = context,
            error = error
        )
        // The error event is written whether or not the view update below happens.
        writer.write(eventBatchWriter, errorEvent)
        val rumEventDelta = timestamp - event.date
        // Views at least four hours older than timestamp are not updated: with event.date at 0, a
        // timestamp of 10,000,000 ms gives a delta under 14,400,000, so the view is rewritten.
        if (rumEventDelta < RumBatchFilter.MAX_EVENT_AGE_MS) {
            // A missing crash counter starts at 1, otherwise it grows by one, e.g. 2 becomes 3;
            // the view is also marked inactive.
            val crash = view.crash?.let {
                ViewCrash(it.count + 1)
            } ?: ViewCrash(1)
            val updatedView = view.copy(isActive = false, crash = crash)
            val viewDd = event.dd
            // documentVersion is raised by one while the other dd fields are carried over, so the
            // copy is written with a version one higher than the original view event.
            writer.write(
                eventBatchWriter,
                event.copy(
                    view = updatedView,
                    dd = ViewDd(
                        viewDd.session,
                        viewDd.configuration,
                        viewDd.browserSdkVersion,
                        viewDd.documentVersion + 1,
                        viewDd.pageStates,
                        viewDd.replayStats
                    )
                )
            )
        }
    }
}
