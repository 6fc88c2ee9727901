/*
 * Builds AuthManagerImpl instances for the Toothpick dependency-injection library. createInstance
 * resolves the target scope, which is the scope passed in, then asks it for each of the ten
 * constructor dependencies by class and passes them straight to the constructor. Every flag method
 * returns false, so the factory declares no singleton, scope or releasable annotation, and each
 * call constructs a new object.
 */
package com.privovik.squire.data.auth;

import kotlinx.coroutines.CoroutineScope;

import com.privovik.common.analytics.AnalyticsService;
import com.privovik.common.analytics.PIIService;
import com.privovik.common.network.authenticator.SessionTokenStorage;
import com.privovik.squire.android.main.LogoutRequester;
import com.privovik.squire.data.features.sign_in.api.SignInV3Api;
import com.privovik.squire.data.network.di.providers.ReservationCodeStorage;
import com.privovik.squire.data.repositories.CustomerRepository;
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache;
import com.privovik.surveys.manager.cache.SurveysCache;

import toothpick.Factory;
import toothpick.Scope;

/** Provider for {@link AuthManagerImpl}. */
public final class AuthManagerImpl__Factory implements Factory<AuthManagerImpl> {

   /**
    * Dependencies are looked up by class with no name qualifier, and the argument order must match
    * the constructor's parameter order because Java matches arguments by position.
    */
   @Override public AuthManagerImpl createInstance(Scope scope) {
     Scope targetScope = getTargetScope(scope);
     return new AuthManagerImpl(
        /* coroutineHost */ targetScope.getInstance(CoroutineScope.class),
        /* sessionTokenStorage */ targetScope.getInstance(SessionTokenStorage.class),
        /* reservationCodeStorage */ targetScope.getInstance(ReservationCodeStorage.class),
        /* customerRepository */ targetScope.getInstance(CustomerRepository.class),
        /* signInV3Api */ targetScope.getInstance(SignInV3Api.class),
        /* analyticsService */ targetScope.getInstance(AnalyticsService.class),
        /* piiService */ targetScope.getInstance(PIIService.class),
        /* logoutRequester */ targetScope.getInstance(LogoutRequester.class),
        /* surveysCache */ targetScope.getInstance(SurveysCache.class),
        /* apptReviewsCache */ targetScope.getInstance(ApptReviewsCache.class));
   }

   /**
    * Returning the given scope unchanged means dependencies come from whatever scope asked for the
    * AuthManagerImpl, not from a parent scope.
    */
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
