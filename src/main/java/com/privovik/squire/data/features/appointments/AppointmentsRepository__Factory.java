/*
 * Builds AppointmentsRepository instances for Toothpick by resolving an AppointmentsV3Api and a
 * CustomerRepository from the requesting scope and passing them to the constructor. All the
 * annotation flags return false, so no scoping or singleton behaviour is declared here and each
 * call constructs a new repository.
 */
package com.privovik.squire.data.features.appointments;

import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api;
import com.privovik.squire.data.repositories.CustomerRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Provider for {@link AppointmentsRepository}. */
public final class AppointmentsRepository__Factory implements Factory<AppointmentsRepository> {

   /**
    * Arguments are passed by position, so their order must track the constructor's parameter list.
    */
   @Override public AppointmentsRepository createInstance(Scope scope) {
     Scope targetScope = getTargetScope(scope);
     return new AppointmentsRepository(
        /* api */ targetScope.getInstance(AppointmentsV3Api.class),
        /* customerRepository */ targetScope.getInstance(CustomerRepository.class));
   }

   @Override public Scope getTargetScope(Scope scope) {
     return scope;
   }

   @Override public boolean hasReleasableAnnotation() {
     return false;
   }

   @Override public boolean hasScopeAnnotation() {
     return false;
   }

   @Override public boolean hasProvidesReleasableAnnotation() {
     return false;
   }

   @Override public boolean hasProvidesSingletonAnnotation() {
     return false;
   }

   @Override public boolean hasSingletonAnnotation() {
     return false;
   }
}
