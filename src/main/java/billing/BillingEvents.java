/*
 * Holds the static hooks that BillingListener's default methods call, one per callback, with the
 * listener and its arguments. Every body is empty, so a callback a listener does not override has
 * no effect.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;

/**
 * Abstract with only static members, so it is used as a holder and cannot be instantiated
 * directly.
 */
public abstract class BillingEvents
{
   public static void notifyProductDetails(final BillingListener listener, final HashMap detailsMap, final List purchases)
   {
   }

   public static void notifyBillingError(final BillingListener listener, final String message)
   {
   }

   public static void notifyPurchaseUpdated(final BillingListener listener, final Purchase purchase)
   {
   }

   public static void notifyPurchaseError(final BillingListener listener, final String message)
   {
   }

   public static void notifyAcknowledgeSuccess(final BillingListener listener, final String purchaseToken)
   {
   }

   public static void notifyAcknowledgeFailure(final BillingListener listener, final String purchaseToken, final String message)
   {
   }

   public static void notifyConsumeSuccess(final BillingListener listener, final String purchaseToken)
   {
   }

   public static void notifyConsumeFailure(final BillingListener listener, final String purchaseToken, final String message)
   {
   }
}
