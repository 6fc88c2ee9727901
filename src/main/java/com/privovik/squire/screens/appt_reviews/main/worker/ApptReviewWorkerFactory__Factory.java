/*
 * Builds an ApptReviewWorkerFactory for Toothpick by taking its three collaborators, the
 * appointments and customers repositories and the reviews cache, from the scope it is handed and
 * passing them to the constructor. The target scope is the caller's own scope, and every
 * annotation query answers false, so this factory asks the scope neither to keep nor to release
 * what it builds.
 */
package com.privovik.squire.screens.appt_reviews.main.worker;

import com.privovik.squire.data.features.appointments.AppointmentsRepository;
import com.privovik.squire.data.features.customers.CustomersRepository;
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache;

import toothpick.Factory;
import toothpick.Scope;

public final class ApptReviewWorkerFactory__Factory implements Factory<ApptReviewWorkerFactory> {
  @Override public ApptReviewWorkerFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The three lookups run in constructor-argument order; if one throws, the later lookups and
    // the constructor are skipped.
    AppointmentsRepository appointmentsRepository = targetScope.getInstance(AppointmentsRepository.class);
    CustomersRepository customersRepository = targetScope.getInstance(CustomersRepository.class);
    ApptReviewsCache cache = targetScope.getInstance(ApptReviewsCache.class);
    return new ApptReviewWorkerFactory(appointmentsRepository, customersRepository, cache);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
