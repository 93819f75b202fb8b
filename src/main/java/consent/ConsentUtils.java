package consent;

import consentcore.ConsentComponents;
import consentcore.FormLoader;
import consentcore.FormPresenter;
import consentcore.ThreadChecks;

import android.app.Activity;
import android.content.Context;

/**
 * Consent utility methods.
 */
public abstract class ConsentUtils {

    /** Callback that receives a {@link FormError}. */
    public interface UpdateListener {
        void onUpdate(FormError error);
    }

    /** Callback that receives a {@link ConsentForm}. */
    public interface FormLoadListener {
        void onFormLoaded(ConsentForm consentForm);
    }

    /**
     * Calls the listener with {@code null} if ads can already be requested; otherwise loads a
     * consent form, handing the activity and listener to a {@link FormPresenter} and reporting
     * load errors to the listener.
     */
    public static void gatherConsent(Activity activity, ConsentForm.DismissListener dismissListener) {
        ConsentManager consentManager = getConsentManager(activity);
        // Ads are already allowed, so the listener gets null as its error and no form is loaded.
        if (consentManager.canRequestAds()) {
            dismissListener.onDismissed(null);
            return;
        }
        FormLoader fmm = ConsentComponents.get(activity).getFormLoader();
        // load is reached only after this main-thread check.
        ThreadChecks.checkMainThread();
        // The presenter receives the activity and listener. Load errors go straight to the same
        // listener's onDismissed.
        fmm.load(
                new FormPresenter(activity, dismissListener),
                dismissListener::onDismissed);
    }


    /** Returns the {@link ConsentManager}. */
    public static ConsentManager getConsentManager(Context context) {
        ConsentComponents fgm = ConsentComponents.get(context);
        return fgm.getConsentManager();
    }

}
