/*
 * Runs as a coroutine body that reacts to one PaymentSheetEvent. Selection events reapply a label
 * to the view model. The label comes from its selection source or, when that yields nothing, from
 * the first entry of paymentMethodsState. Form events log two eventReporter entries. create stores
 * the event in the new job, and invoke runs the body at once and returns Unit.
 */
package app.paymentsheet.state;

import app.jobs.JobLauncherKt;
import app.paymentsheet.events.CustomerSelected;
import app.paymentsheet.events.PaymentMethodChosen;
import app.paymentsheet.events.SelectionCleared;
import app.paymentsheet.events.FormShown;
import app.paymentsheet.events.FormInteracted;
import app.paymentsheet.events.FormDismissed;
import app.paymentsheet.events.ResetEvent;
import app.paymentsheet.events.ReloadEvent;
import app.paymentsheet.events.ErrorEvent;
import app.paymentsheet.events.PaymentSheetEvent;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.support2.ListUtilsKt;

public final class EventHandlerJob extends SuspendLambda implements Function2 {

    public final PaymentSheetViewModel owner;

    public Object event;

    public EventHandlerJob(PaymentSheetViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The event travels in the job's field rather than through the constructor, and
        // invokeSuspend reads it back from there.
        var job = new EventHandlerJob(owner, continuation);
        job.event = obj;
        return job;
    }

    @Override
    public final Object invoke(Object paymentSheetEvent, Object continuation) {
        // An argument that is not a PaymentSheetEvent throws ClassCastException before the body
        // runs.
        EventHandlerJob job = (EventHandlerJob) create((PaymentSheetEvent) paymentSheetEvent, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons intrinsic = CoroutineSingletons.COROUTINE_SUSPENDED;
        JobLauncherKt.throwOnFailure(obj);
        PaymentSheetEvent event = (PaymentSheetEvent) this.event;

        // CustomerSelected, PaymentMethodChosen and SelectionCleared all share this one path.
        boolean customerActionChosen = (event instanceof CustomerSelected) || (event instanceof PaymentMethodChosen) || (event instanceof SelectionCleared);
        if (customerActionChosen) {
            PaymentSelectionSource selected = owner.getSelectionSource();
            String label;
            // Falls back when there is no selection source or its label is null. For example, a
            // source whose label is null still takes the first list entry, and whatever
            // firstOrNull returns is applied.
            if (selected == null || (label = selected.getLabel()) == null) {
                label = (String) ListUtilsKt.firstOrNull((List) owner.paymentMethodsState.getValue());
            }
            owner.applySelection(label);
        } else if (event instanceof FormShown || event instanceof FormInteracted || event instanceof FormDismissed) {
            int version = PaymentSheetViewModel.STATE_VERSION;
            // Both entries are logged, in this order, for each of FormShown, FormInteracted and
            // FormDismissed.
            owner.eventReporter.log(null, "previously_shown_payment_form");
            owner.eventReporter.log(null, "previously_interacted_payment_form");
        } else if (!(event instanceof ResetEvent) && !(event instanceof ReloadEvent)) {
            boolean isError = event instanceof ErrorEvent;
        }

        return Unit.INSTANCE;
    }
}
