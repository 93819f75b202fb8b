package consent;

import android.app.Activity;

/** Interface for managing user consent. */
public interface ConsentManager {

    /** Status of the consent info. */
    enum ConsentStatus {
        /** Consent status is unknown. */
        UNKNOWN,
        /** Consent is not required. */
        NOT_REQUIRED,
        /** User consent is required. */
        REQUIRED
    }

    /** Callback for {@link #requestConsentInfoUpdate} that receives a {@link FormError}. */
    interface UpdateListener {
        /**
         * Only the error is passed here. The resulting status is not part of this callback.
         */
        void onUpdate(FormError formError);
    }

    /** Callback for {@link #requestConsentInfoUpdate} that takes no arguments. */
    interface FormDismissListener {
        /**
         * Carries no outcome. Errors reach the UpdateListener given to the same request.
         */
        void onFormDismissed();
    }

    /**
     * Requests information about the current consent status.
     *
     * @param activity {@link Activity} for the request.
     * @param params {@link ConsentRequestParameters} that should be used when requesting a consent
     *     info update.
     */
    void requestConsentInfoUpdate(
            Activity activity,
            ConsentRequestParameters params,
            FormDismissListener dismissListener,
            UpdateListener updateListener);

    /** Returns {@code true} if requests to load an ad can be made. */
    boolean canRequestAds();
}
