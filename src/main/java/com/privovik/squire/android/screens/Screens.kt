/*
 * Maps the app's destinations to Cicerone screens, with nested objects grouping them by flow. Each
 * destination wraps a fragment builder in a FragmentScreenSpec with a string key. The builder runs
 * only when the navigator creates the fragment, so arguments stay captured in the lambda until
 * then. Members declared with get() or as functions build a fresh spec on every access. Apart from
 * AskPermissions the keys are fixed, so two specs of one destination with different arguments
 * carry the same key.
 */
package com.privovik.squire.android.screens

import com.github.terrakok.cicerone.Screen
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.screens.account.deletion.AccountDeletionFlowFragment
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.squire.screens.account.disabled.AccountDisabledFragment
import com.privovik.squire.screens.account.edit_email.EditEmailFragment
import com.privovik.squire.screens.account.edit_password.EditPasswordFragment
import com.privovik.squire.screens.account.edit_phone.EditPhoneFragment
import com.privovik.squire.screens.auth_flow.auth_home.AuthHomeFragment
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformationFragment
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignInFragment
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2Fragment
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntryFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.home.cards.list.CardsListFragment
import com.privovik.squire.screens.appt_reviews.main.ApptReviewsFragment
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotificationsFragment
import com.privovik.squire.screens.permissions.FlagshipPermissionsFragment
import com.privovik.squire.screens.surveys.Surveys
import com.privovik.squire.screens.surveys.SurveysFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipTakePhotoFlowFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipTakePhotoScreensCreator
import navigation.FragmentScreenSpec

/**
 * The app's screens as navigation destinations. Smallest form written for the home flow: only the
 * destination it opens.
 */
object Screens {
    /**
     * The key joins the permissions' toString with ", ", so two permissions A and B give
     * "AskPermissions.A, B". Different permission sets give different keys, and the same set in
     * another order also gives another key.
     */
    fun AskPermissions(vararg permissions: FlagshipPermission): Screen =
        FragmentScreenSpec("AskPermissions.${permissions.joinToString()}") { FlagshipPermissionsFragment.newInstance(*permissions) }

    /** The screens the root flow shows over the home. */
    object Root {
        /**
         * The pop-up message is handed to SurveysFragment.newInstance inside the builder, so it
         * reaches a fragment only when the navigator makes one.
         */
        fun survey(popUp: Surveys.SurveyCampaignPopUpMessage): Screen = FragmentScreenSpec("Root.survey") { SurveysFragment.newInstance(popUp) }

        fun apptReviews(args: ApptReviewsArgs): Screen = FragmentScreenSpec("Root.apptReviews") { ApptReviewsFragment.newInstance(args) }
    }

    /** The sign-in flow's screens. */
    object Auth {
        /**
         * A getter, not a stored value: every read of authHome makes a new spec.
         */
        val authHome: Screen get() = FragmentScreenSpec("Auth.authHome") { AuthHomeFragment() }

        /**
         * The args are set on the fragment's signInArgs property after construction, each time the
         * builder makes a new SignInFragment.
         */
        fun signIn(args: SignInArgs): Screen = FragmentScreenSpec("Auth.signIn") { SignInFragment().also { it.signInArgs = args } }

        val signUpStep1: Screen get() = FragmentScreenSpec("Auth.signUpStep1") { SignUpStep1Fragment() }

        fun signUpStep2(args: SignUpStep2Args): Screen = FragmentScreenSpec("Auth.signUpStep2") { SignUpStep2Fragment.newInstance(args) }

        fun requiredInformation(args: RequiredInformationArgs): Screen =
            FragmentScreenSpec("Auth.requiredInformation") { RequiredInformationFragment.newInstance(args) }
    }

    /** The account's screens. */
    object Account {
        fun accountDisabled(details: DisabledCustomer): Screen =
            FragmentScreenSpec("Account.accountDisabled") { AccountDisabledFragment.newInstance(details) }

        /** The cards flow's list of the customer's payment cards. */
        fun paymentCards(): Screen = FragmentScreenSpec("Account.paymentCards") { CardsListFragment() }

        /** The account flow's take-photo flow, for the avatar: the camera (or the gallery from it), then the preview. */
        val takePhoto: Screen get() = FragmentScreenSpec("Account.takePhoto") {
            // Each new flow fragment gets FlagshipTakePhotoScreensCreator as its screens creator
            // before the builder returns it.
            FlagshipTakePhotoFlowFragment().also { it.takePhotoScreensCreator = FlagshipTakePhotoScreensCreator }
        }

        /** The account details' sub-screens. */
        fun fromDetails(route: AccountDetails.NavRoute): Screen = when (route) {
            // The when is used as an expression without else, so it compiles only while it covers
            // every NavRoute. A new route needs its own branch here, and each branch has its own
            // key.
            AccountDetails.NavRoute.PhoneChange -> FragmentScreenSpec("Account.editPhone") { EditPhoneFragment() }
            AccountDetails.NavRoute.EmailChange -> FragmentScreenSpec("Account.editEmail") { EditEmailFragment() }
            AccountDetails.NavRoute.PasswordChange -> FragmentScreenSpec("Account.editPassword") { EditPasswordFragment() }
            AccountDetails.NavRoute.NotificationPreferences -> FragmentScreenSpec("Account.editNotifications") { EditNotificationsFragment() }
            AccountDetails.NavRoute.AccountDeletion -> FragmentScreenSpec("Account.deletion") { AccountDeletionFlowFragment() }
        }
    }

    /** The booking's screens opened from elsewhere: the confirmation's card entry (the account's cards add one). */
    object BookingV3 {
        object Confirm {
            /**
             * Card entry gets its args through the cardEntryArgs property, which is set on each
             * new CardEntryFragment inside the builder.
             */
            fun buildSpec(args: CardEntryArgs): Screen = FragmentScreenSpec("BookingV3.Confirm.cardEntry") { CardEntryFragment().also { it.cardEntryArgs = args } }
        }
    }
}
