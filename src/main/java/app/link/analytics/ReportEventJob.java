/*
 * Runs as a coroutine body that sends one Link analytics event. It reads the executor and the
 * request factory out of the reporter and substitutes an empty map when no params were given. It
 * then builds a request and hands it to the executor. create copies the captured reporter, event
 * and params into a fresh job for each run. invoke runs that job's body directly and returns Unit,
 * so the send happens within the call itself.
 */
package app.link.analytics;

import app.coroutines.CoroutineHost;
import app.jobs.JobLauncherKt;
import app.support2.MapUtilsKt;

import com.stripe.android.core.networking.AnalyticsRequest;
import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReportEventJob extends SuspendLambda implements Function2 {
    public final LinkEvent event;
    public final Map params;
    public final DefaultLinkEventsReporter reporter;

    /**
     * The arity 2 passed to super matches Function2: the job is invoked with a coroutine host and
     * a continuation.
     */
    public ReportEventJob(DefaultLinkEventsReporter reporter, LinkEvent event, Map params, Continuation continuation) {
        super(2, continuation);
        this.reporter = reporter;
        this.event = event;
        this.params = params;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportEventJob(this.reporter, this.event, this.params, continuation);
    }

    @Override
    public final Object invoke(Object coroutineHost, Object continuation) {
        // The host is cast but never used afterwards, yet a non-CoroutineHost argument still fails
        // here with ClassCastException.
        ReportEventJob job = (ReportEventJob) create((CoroutineHost) coroutineHost, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons intrinsicResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        JobLauncherKt.throwOnFailure(obj);
        DefaultLinkEventsReporter reporter = this.reporter;
        // The executor and factory are read from the reporter's a and b fields when the body runs,
        // not when the job was created.
        AnalyticsRequestExecutor executor = reporter.a;
        AnalyticsRequestFactory factory = reporter.b;
        Map params = this.params;
        // A null params map is replaced by MapUtilsKt.EMPTY, so the factory always receives a
        // non-null map.
        if (params == null) {
            params = MapUtilsKt.EMPTY;
        }
        // After the request is built, it is sent through the executor cast to
        // DefaultAnalyticsRequestExecutor, so any other executor implementation fails with
        // ClassCastException at that send.
        AnalyticsRequest request = factory.a(this.event, params);
        ((DefaultAnalyticsRequestExecutor) executor).a(request);
        return Unit.INSTANCE;
    }
}
