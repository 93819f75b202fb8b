/*
 * Builds and dispatches server requests for one activity's screens, and turns server responses
 * into toasts, analytics events and forwarded callbacks. Each sendX method looks up its endpoint
 * string through ResourceStrings and fills a parameter map, usually starting from baseParams,
 * which reads the session from DataCache. It then hands the map to send, sendPost or
 * sendGetRequest, which wrap it in a RequestInfo for ServerRequestManager. Posts and logins arm a
 * five-second timeout toast on a main-looper Handler. When a build-enabled connectivity check
 * finds no connection, the request is parked in pendingRequest and a progress dialog is shown;
 * execute later re-dispatches it by its type.
 */
package app.network;

import app.ads.interstitial.MaAd;

import billing.BillingManager;

import build.BuildInfo;

import app.helpers.DeviceInfo;

import app.months.MonthRange;

import friendly.offer.ArrangeType;
import friendly.offer.FriendlyOffer;

import app.text.ResourceStrings;

import app.clublogo.ClubLogo;

import app.model.Country;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Player;
import app.model.Training;

import staff.ui.PersonType;

import progress.ProgressDialog2;
import progress.ProgressListener;

import net.rentarex.RequestInfo;
import net.rentarex.RequestType;

import app.resources.ResourceIds2;

import server.requests.ServerCallback;
import server.requests.ServerRequestManager;

import app.prefs.SettingsPrefs;

import app.shirt.ShirtConfig;

import screen.managers.StandingsType;

import app.tracking.AnalyticsEvents;
import app.tracking.ReferrerTracker;

import app.transfer.Transfer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements both callback interfaces, so one object receives server results and also serves as
 * the progress dialog's listener.
 */
public class RequestDelegate implements ServerCallback, ProgressListener
{
    /**
     * Bound to the main looper, so timeout toasts and dialog shows posted through it run on the UI
     * thread. This holds even when a request starts on a background thread, such as the one
     * ensureSession creates.
     */
    private Handler handler;
    /**
     * Request parked by showProgress when the connectivity check fails. execute re-dispatches it
     * and the no-argument onSuccess inspects it. It holds only the most recent parked request and
     * stays null until showProgress first runs.
     */
    private RequestInfo pendingRequest;
    /**
     * Weak, so this delegate does not keep a finished activity reachable; every UI callback reads
     * it and does nothing once the activity is gone.
     */
    private WeakReference activityRef;
    /**
     * A single shared instance, so removeCallbacks(timeoutTask) cancels whatever timeout is armed,
     * whichever request armed it.
     */
    private TimeoutRunnable timeoutTask;
    /**
     * Receives forwarded successes and disallowed-query notices; it is set once by the
     * constructor.
     */
    private ServerCallback listener;
    /**
     * Built once per delegate with this object as its ProgressListener; showProgress displays it.
     */
    private ProgressDialog2 progressDialog;


    /**
     * Only informs the user: no timeout is cancelled and the listener is not called.
     */
    @Override
    public void onNoInternet()
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            Toast.makeText(activity, ResourceStrings.getString(ResourceIds2.NO_INTERNET_MESSAGE), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other failure handlers, this one also disarms the timeout and passes the request
     * on to the listener when one is set.
     */
    @Override
    public void onQueryNotAllowed(RequestInfo request)
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            // Keeps the text after the last slash and swaps dots for underscores, e.g. a url
            // ending in "/club.detail" gives "club_detail". A url with no slash is used whole,
            // because lastIndexOf returns -1 and substring then starts at 0.
            String nameFromUrl = request.url.substring(request.url.lastIndexOf("/") + 1).replace(".", "_");

            AnalyticsEvents.logEventWithParam(activity, "CrashQueryNotAllowed", "Query", nameFromUrl);
            Toast.makeText((Context) activityRef.get(), ResourceStrings.getString(ResourceIds2.QUERY_NOT_ALLOWED_MESSAGE), Toast.LENGTH_LONG).show();
        }

        // Cancelled even when the activity is gone, so the timeout toast cannot appear after the
        // server has already refused the query.
        handler.removeCallbacks(timeoutTask);

        if (listener != null)
        {
            listener.onQueryNotAllowed(request);
        }
    }

    /**
     * No-argument success: closes the activity after a guest login, or when the parked request's
     * url equals the device-auth endpoint string. It reads pendingRequest, which only showProgress
     * sets.
     */
    @Override
    public void onSuccess()
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            if (pendingRequest.type == RequestType.LoginGuest || ResourceStrings.getString(ResourceIds2.DEVICE_AUTH).equals(pendingRequest.url))
            {
                activity.finish();
            }
        }
    }

    /**
     * Main result path for requests built with this delegate as callback. The timeout is disarmed
     * before the data reaches the listener, which receives the same RequestInfo carrying the
     * requestId the sendX caller passed.
     */
    @Override
    public void onSuccess(RequestInfo request, String data)
    {
        handler.removeCallbacks(timeoutTask);

        listener.onSuccess(request, data);
    }

    /**
     * Shows the generic connection error only; the armed timeout stays in place and the listener
     * is not told.
     */
    @Override
    public void onError(RequestInfo request)
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            Toast.makeText(activity, ResourceStrings.getString(ResourceIds2.CONNECTION_ERROR_MESSAGE), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The server text is appended to the connection error toast and also logged as an analytics
     * parameter.
     */
    @Override
    public void onServerMessage(RequestInfo request, String message)
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            // Caps the text at 100 characters: a 250-character message keeps characters 0 to 99;
            // shorter ones pass unchanged.
            if (message.length() > 100)
            {
                message = message.substring(0, 100);
            }

            AnalyticsEvents.logEventWithParam(activity, "ConnectionError", "Message", message);
            Toast.makeText(activity, ResourceStrings.getString(ResourceIds2.CONNECTION_ERROR_MESSAGE) + message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Toast only; nothing is retried or forwarded to the listener.
     */
    @Override
    public void onIpRefreshRequired(RequestInfo request)
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            Toast.makeText(activity, ResourceStrings.getString(ResourceIds2.IP_REFRESH_MESSAGE), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Toast only, like the other non-forwarding failure handlers.
     */
    @Override
    public void onLoginRequired(RequestInfo request)
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            Toast.makeText(activity, ResourceIds2.LOGIN_REQUIRED_MESSAGE, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Toast only; the request is not retried.
     */
    @Override
    public void onMaintenance(RequestInfo request)
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            Toast.makeText(activity, ResourceStrings.getString(ResourceIds2.MAINTENANCE_MESSAGE), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Release builds ignore these messages entirely.
     */
    @Override
    public void onHtmlMessage(RequestInfo request, Spanned text)
    {
        Activity activity = (Activity) activityRef.get();
        if (activity != null)
        {
            // Other builds show a fixed developer toast and log the HTML converted to plain text
            // under the DefaultRequestDelegate tag.
            if (BuildInfo.target != BuildInfo.DeployTarget.RELEASE)
            {
                Toast.makeText(activity, "PHP script failed, see log.w DefaultRequestDelegate", Toast.LENGTH_LONG).show();
                Log.w("DefaultRequestDelegate", "Php script failed: " + text.toString());
            }
        }
    }

    /**
     * Replays the request parked by showProgress according to its type, so pendingRequest must be
     * set first. Get and Post go back through the dispatch methods, which rerun the connectivity
     * check and may park the request again. LoginGuest restarts the login with DataCache.uuid and
     * this delegate as callback, not the callback stored in the parked request. Any other type
     * throws IllegalArgumentException.
     */
    @Override
    public void execute()
    {
        RequestType type = pendingRequest.type;
        if (type == RequestType.Get)
        {
            dispatchGet(pendingRequest);
        }
        else if (type == RequestType.Post)
        {
            dispatchPost(pendingRequest);
        }
        else if (type == RequestType.LoginGuest)
        {
            loginGuest(DataCache.uuid);
        }
        else
        {
            throw new IllegalArgumentException("An unknown RequestType: " + pendingRequest.type);
        }
    }

    // API methods

    public void sendRefresh(int requestId)
    {
        // Parameterless endpoint: only the session fields from baseParams are sent, so a logged-in
        // user must already be in DataCache.
        String target = ResourceStrings.getString(ResourceIds2.REFRESH);
        send(target, baseParams(), requestId);
    }

    /**
     * Unlike sendRefresh, this waits for a session. With no cached user, the send happens only
     * after a background login succeeds, and it is dropped if that login fails.
     */
    public void sendDelayedRefresh(int requestId)
    {
        ensureSession(new Runnable()
        {
            @Override
            public void run()
            {
                String target = ResourceStrings.getString(ResourceIds2.DELAYED_REFRESH);
                HashMap params = baseParams();
                send(target, params, requestId);
            }
        });
    }

    public void sendPing(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.PING);
        send(target, baseParams(), requestId);
    }

    public void sendFeedback(int requestId, String feedback, String email, String appVersion)
    {
        String target = ResourceStrings.getString(ResourceIds2.FEEDBACK);

        HashMap params;
        // Feedback works before login. With no user, baseParams cannot be used, so the map carries
        // the auth hash, a userId of -1 and the stored uuid, with no session token.
        if (DataCache.user != null)
        {
            params = baseParams();
        }
        else
        {
            params = new HashMap();
            params.put("auth", DataCache.hash);
            params.put("userId", Integer.toString(-1));
            params.put("uuid", DataCache.uuid);
        }

        params.put("feedback", feedback);
        params.put("appVersion", appVersion);
        // email is optional and left out of the map when null.
        if (email != null)
        {
            params.put("email", email);
        }

        send(target, params, requestId);
    }

    public void sendManagerProfile(int requestId, String managerName, String countryName, String cityName)
    {
        String target = ResourceStrings.getString(ResourceIds2.MANAGER_PROFILE);
        HashMap params = baseParams();
        params.put("managerName", managerName);
        params.put("countryName", countryName);
        params.put("cityName", cityName);
        send(target, params, requestId);
    }

    public void sendManagerUuid(int requestId, Player manager)
    {
        String target = ResourceStrings.getString(ResourceIds2.MANAGER_UUID);
        HashMap params = baseParams();
        // The uuid value comes from the cached user's getLink(); the two ids are read from the
        // manager through getStamina() and getPace(), as the code stands.
        params.put("uuid", DataCache.user.getLink());
        params.put("managerId", Integer.toString(manager.getStamina()));
        params.put("clubId", Integer.toString(manager.getPace()));
        send(target, params, requestId);
    }

    public void sendTransferBid(int requestId, Transfer listing, int bidPrice)
    {
        // Players and staff share this method. The listing's position type picks the endpoint,
        // while the transfer id, read from getRating(), and the bid go out the same way for both.
        String target = listing.getPositionType() == PersonType.Player ? ResourceStrings.getString(ResourceIds2.PLAYER_BID) : ResourceStrings.getString(ResourceIds2.STAFF_BID);
        HashMap params = baseParams();
        params.put("transferId", Integer.toString(listing.getRating()));
        params.put("bidPrice", Integer.toString(bidPrice));
        send(target, params, requestId);
    }

    public void sendPersonPrice(int requestId, int personId, PersonType personType, int price) {
        String target = ResourceStrings.getString(ResourceIds2.PERSON_PRICE);
        HashMap params = baseParams();
        params.put("personId", Integer.toString(personId));
        // The person type is sent as its numeric getValue(), not as its name.
        params.put("personType", Integer.toString(personType.getValue()));
        params.put("price", Integer.toString(price));
        send(target, params, requestId);
    }

    public void sendPersonStatus(int requestId, int personId, PersonType personType) {
        String target = ResourceStrings.getString(ResourceIds2.PERSON_STATUS);
        HashMap params = baseParams();
        params.put("personId", Integer.toString(personId));
        params.put("personType", Integer.toString(personType.getValue()));
        send(target, params, requestId);
    }

    public void sendPersonQuery(int requestId, PersonType personType, int personId) {
        String target = ResourceStrings.getString(ResourceIds2.PERSON_QUERY);
        HashMap params = baseParams();
        params.put("personType", Integer.toString(personType.getValue()));
        params.put("personId", Integer.toString(personId));
        // Calls sendPost directly with a retry argument of 0 and no second target, where send
        // would pass -1.
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendGameDetail(int requestId, int gameId)
    {
        String target = ResourceStrings.getString(ResourceIds2.GAME_DETAIL);
        HashMap params = baseParams();
        params.put("gameId", String.valueOf(gameId));
        send(target, params, requestId);
    }

    public void sendPlayerDetail(int requestId, int playerId)
    {
        String target = ResourceStrings.getString(ResourceIds2.PLAYER_DETAIL);
        HashMap params = baseParams();
        params.put("playerId", Integer.toString(playerId));
        send(target, params, requestId);
    }

    public void sendZoneInfo(int requestId, int zone)
    {
        String target = ResourceStrings.getString(ResourceIds2.ZONE_INFO);
        HashMap params = baseParams();
        // The zone argument is sent under the clubId key.
        params.put("clubId", Integer.toString(zone));
        send(target, params, requestId);
    }

    public void sendClubPair(int requestId, int club1Id, int club2Id)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_PAIR);
        HashMap params = baseParams();
        params.put("clubId1", Integer.toString(club1Id));
        params.put("clubId2", Integer.toString(club2Id));
        send(target, params, requestId);
    }

    public void sendIdDetail(int requestId, int itemId)
    {
        String target = ResourceStrings.getString(ResourceIds2.ID_DETAIL);
        HashMap params = baseParams();
        params.put("id", Integer.toString(itemId));
        // Same direct sendPost form with retry argument 0 as sendPersonQuery.
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendClubOverview(int requestId, int clubId) {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_OVERVIEW);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendCampaignTarget(int requestId, String targetCountry, String targetCity)
    {
        String target = ResourceStrings.getString(ResourceIds2.CAMPAIGN_TARGET);
        HashMap params = baseParams();
        params.put("campaignCountry", targetCountry);
        params.put("campaignCity", targetCity);
        // Campaign country and city are sent as given, with no empty check.
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendClubStatus(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_STATUS);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendClubAccount(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_ACCOUNT);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendMonthlyTransactions(int requestId, int clubId, MonthRange monthRange, String existingIds)
    {
        String target = ResourceStrings.getString(ResourceIds2.MONTHLY_TRANSACTIONS);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("month", Integer.toString(monthRange.getMonth()));
        params.put("year", Integer.toString(monthRange.getYear()));
        // existingIds is forwarded unchanged; building its format is left to the caller.
        params.put("existingTransactionIds", existingIds);
        send(target, params, requestId);
    }

    public void sendWorldStatus(int requestId, int worldId)
    {
        String target = ResourceStrings.getString(ResourceIds2.WORLD_STATUS);
        HashMap params = baseParams();
        params.put("worldId", Integer.toString(worldId));
        send(target, params, requestId);
    }

    public void sendClubDetail(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_DETAIL);
        HashMap params = baseParams();
        params.put("clubId", String.valueOf(clubId));
        send(target, params, requestId);
    }

    public void sendIdStatus(int requestId, int clubId) {
        String target = ResourceStrings.getString(ResourceIds2.ID_STATUS);
        HashMap params = baseParams();
        // The clubId argument goes out under the generic id key.
        params.put("id", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendWorldQuery(int requestId, int worldId)
    {
        String target = ResourceStrings.getString(ResourceIds2.WORLD_QUERY);
        HashMap params = baseParams();
        params.put("worldId", Integer.toString(worldId));
        send(target, params, requestId);
    }

    public void sendArrangeExchange(int requestId, FriendlyOffer offer)
    {
        String target = ResourceStrings.getString(ResourceIds2.ARRANGE_EXCHANGE);
        HashMap params = baseParams();
        // The arrange type travels as its enum constant name. The receiver id is read from
        // getSenderSlot() and the first game's home club from getHomeIndex().
        params.put("arrangeType", offer.getGameType().name());
        params.put("clubIdReceiver", Integer.toString(offer.getSenderSlot()));
        params.put("clubIdSender", Integer.toString(offer.getSenderClubId()));
        params.put("dateGame1", offer.getDateTimeOne());
        params.put("game1HomeClubId", Integer.toString(offer.getHomeIndex()));

        // A second game date is added only for ExchangedVisits offers; every other arrange type
        // sends dateGame1 alone.
        if (offer.getGameType() == ArrangeType.ExchangedVisits)
        {
            params.put("dateGame2", offer.getDateTimeTwo());
        }

        send(target, params, requestId);
    }

    public void sendLeagueQuery(int requestId, int leagueId)
    {
        String target = ResourceStrings.getString(ResourceIds2.LEAGUE_QUERY);
        HashMap params = baseParams();
        params.put("leagueId", "" + leagueId);
        send(target, params, requestId);
    }

    public void sendPlayerQuery(int requestId, int playerId, boolean team, boolean staff)
    {
        String target = ResourceStrings.getString(ResourceIds2.PLAYER_QUERY);
        HashMap params = baseParams();
        params.put("id", "" + playerId);
        // Concatenating with "" turns the flags into "true" or "false".
        params.put("queryTeam", "" + team);
        params.put("queryStaff", "" + staff);
        send(target, params, requestId);
    }

    public void sendBuyOfferReject(int requestId, int id) {
        String target = ResourceStrings.getString(ResourceIds2.BUY_OFFER_REJECT);
        HashMap params = baseParams();
        params.put("buyOfferId", Integer.toString(id));
        send(target, params, requestId);
    }

    public void sendBuyOfferCancel(int requestId, int id) {
        String target = ResourceStrings.getString(ResourceIds2.BUY_OFFER_CANCEL);
        HashMap params = baseParams();
        params.put("buyOfferId", Integer.toString(id));
        send(target, params, requestId);
    }

    public void sendBuyOfferAccept(int requestId, int id) {
        String target = ResourceStrings.getString(ResourceIds2.BUY_OFFER_ACCEPT);
        HashMap params = baseParams();
        params.put("buyOfferId", Integer.toString(id));
        send(target, params, requestId);
    }

    public void sendBuyOfferPriceResponse(int requestId, int id, int priceResponse) {
        String target = ResourceStrings.getString(ResourceIds2.BUY_OFFER_PRICE_RESPONSE);
        HashMap params = baseParams();
        params.put("buyOfferId", Integer.toString(id));
        // The counter-price travels next to the offer id; reject, cancel and accept send the id
        // alone.
        params.put("priceResponse", Integer.toString(priceResponse));
        send(target, params, requestId);
    }


    public void sendExchangeDetail(int requestId, FriendlyOffer offer)
    {
        String target = ResourceStrings.getString(ResourceIds2.EXCHANGE_DETAIL);
        HashMap params = baseParams();
        params.put("id", Integer.toString(offer.getId()));
        send(target, params, requestId);
    }

    public void sendExchangeReject(int requestId, FriendlyOffer offer)
    {
        String target = ResourceStrings.getString(ResourceIds2.EXCHANGE_REJECT);
        HashMap params = baseParams();
        params.put("id", Integer.toString(offer.getId()));
        send(target, params, requestId);
    }

    public void sendExchangeCancel(int requestId, FriendlyOffer offer)
    {
        String target = ResourceStrings.getString(ResourceIds2.EXCHANGE_CANCEL);
        HashMap params = baseParams();
        params.put("id", Integer.toString(offer.getId()));
        send(target, params, requestId);
    }

    public void sendManagerAssign(int requestId, String uuid, int targetId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.MANAGER_ASSIGN);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("managerId", Integer.toString(targetId));
        // The uuid argument is sent under the managerName key, with the target id as managerId.
        params.put("managerName", uuid);
        send(target, params, requestId);
    }

    public void sendGuestAuth(int requestId)
    {
        // Guest endpoints run before a session exists, so they carry only the auth hash instead of
        // baseParams and never read DataCache.user.
        String target = ResourceStrings.getString(ResourceIds2.GUEST_AUTH);
        HashMap params = new HashMap();
        params.put("auth", DataCache.hash);
        send(target, params, requestId);
    }

    public void sendGuestInit(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.GUEST_INIT);
        HashMap params = new HashMap();
        params.put("auth", DataCache.hash);
        // The only API method that issues a GET. It goes through sendGetRequest, which arms no
        // timeout.
        sendGetRequest(target, params, requestId, null, 0, false);
    }

    public void sendGuestTracking(int requestId, String uuid)
    {
        String target = ResourceStrings.getString(ResourceIds2.GUEST_TRACKING);
        HashMap params = new HashMap();
        params.put("auth", DataCache.hash);
        // The uuid argument is sent under the utm_content key.
        params.put("utm_content", uuid);
        send(target, params, requestId);
    }

    public void sendGuestContent(int requestId, String uuid)
    {
        String target = ResourceStrings.getString(ResourceIds2.GUEST_CONTENT);
        HashMap params = new HashMap();
        params.put("auth", DataCache.hash);
        params.put("utm_content", uuid);
        send(target, params, requestId);
    }

    /**
     * Works like dispatchPost, but the live request goes to ServerRequestManager.requestSession
     * with this delegate as callback. The callback argument is stored only in the RequestInfo
     * built here, which is what gets parked when the connectivity check fails. Nothing happens
     * while the activity is gone.
     */
    public void login(String uuid, ServerCallback callback)
    {
        if (activityRef.get() != null)
        {
            // Drops any timeout armed by an earlier request before this login arms its own.
            handler.removeCallbacks(timeoutTask);

            // Fixed request id 302, no target or params, and retry argument -1.
            RequestInfo request = new RequestInfo(callback, null, null, 302, RequestType.LoginGuest, null, -1, false);

            // Parking happens only when the build target enables the check and ConnectionHelper
            // reports no connection; an unknown state counts as connected, so the request goes
            // out.
            if (BuildInfo.target.isEnabled() && !ConnectionHelper.isConnectedOrUnknown())
            {
                showProgress(request);
            }
            else
            {
                // 5000 ms: unless a success or disallowed response cancels it first,
                // TimeoutRunnable shows the timeout toast. The request itself is not cancelled.
                handler.postDelayed(timeoutTask, 5000);
                ServerRequestManager.getInstance().requestSession(uuid, this);
            }
        }
    }

    /**
     * A login whose results come back to this delegate; execute uses it to replay a parked
     * LoginGuest request.
     */
    public void loginGuest(String uuid)
    {
        login(uuid, this);
    }

    public void sendTeamSelection(int requestId, Lineup lineup)
    {
        String target = ResourceStrings.getString(ResourceIds2.TEAM_SELECTION);
        HashMap params = baseParams();
        // Tactic choices are sent by enum name, ids and the role mask as decimal text. The
        // captain, penalty and corner fields read getAttack(), getMidfield(), getDefense() and
        // getGoalkeeping() as the code stands.
        params.put("teamId", String.valueOf(lineup.getLineupId()));
        params.put("selectedPlayers", lineup.getPositionsSpec());
        params.put("selection", String.valueOf(lineup.getRoleMask()));
        params.put("tempo", lineup.getTempo().name());
        params.put("captainId", String.valueOf(lineup.getAttack()));
        params.put("penaltyExecutor", String.valueOf(lineup.getMidfield()));
        params.put("cornersLeft", String.valueOf(lineup.getDefense()));
        params.put("cornersRight", String.valueOf(lineup.getGoalkeeping()));
        params.put("timeWaste", lineup.getTimeWaste().name());
        params.put("tackling", lineup.getTackling().name());
        params.put("marking", lineup.getMarking().name());
        params.put("passing", lineup.getPassing().name());
        params.put("direction", lineup.getDirection().name());
        params.put("finishing", lineup.getFinishing().name());
        send(target, params, requestId);
    }

    public void sendShirtUpdate(int requestId, int clubId, ShirtConfig shirt)
    {
        String target = ResourceStrings.getString(ResourceIds2.SHIRT_UPDATE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        // The shirt is sent as its toString() text, so the wire format is whatever ShirtConfig
        // produces; the logo update below works the same way.
        params.put("shirt", shirt.toString());
        send(target, params, requestId);
    }

    public void sendLogoUpdate(int requestId, int clubId, ClubLogo logo)
    {
        String target = ResourceStrings.getString(ResourceIds2.LOGO_UPDATE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("logo", logo.toString());
        send(target, params, requestId);
    }

    public void sendSyncRequest(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.SYNC_REQUEST);
        send(target, baseParams(), requestId);
    }

    public void sendUserLookup(int requestId, int userId)
    {
        String target = ResourceStrings.getString(ResourceIds2.USER_LOOKUP);
        HashMap params = baseParams();
        params.put("userId", Integer.toString(userId));
        send(target, params, requestId);
    }

    public void sendClubQuery(int requestId, int clubId) {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_QUERY);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendClubSync(int requestId, int clubId) {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_SYNC);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendClubSetting(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_SETTING);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendClubReset(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_RESET);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendBiddingFlag(int requestId, boolean value)
    {
        // Each flag goes through updateNotificationSetting with its own field name, and the value
        // as "true" or "false".
        updateNotificationSetting(requestId, "bidding", Boolean.toString(value));
    }

    public void sendBuyOffersFlag(int requestId, boolean value)
    {
        updateNotificationSetting(requestId, "buyOffers", Boolean.toString(value));
    }

    public void sendFriendlyFlag(int requestId, boolean value)
    {
        updateNotificationSetting(requestId, "friendlyOffers", Boolean.toString(value));
    }

    public void sendSoldFlag(int requestId, boolean value)
    {
        updateNotificationSetting(requestId, "sold", Boolean.toString(value));
    }

    public void sendBoughtFlag(int requestId, boolean value)
    {
        updateNotificationSetting(requestId, "bought", Boolean.toString(value));
    }

    public void sendPendingFlag(int requestId, boolean value)
    {
        updateNotificationSetting(requestId, "pendingGame", Boolean.toString(value));
    }

    public void sendDeviceToken(int requestId, String deviceToken)
    {
        // The device token shares the flags' endpoint and is sent raw under deviceToken.
        updateNotificationSetting(requestId, "deviceToken", deviceToken);
    }

    private void updateNotificationSetting(int requestId, String fieldName, String value)
    {
        // Needs a cached club, whose id comes from getStartIndex(). Without one the update is only
        // logged: no request is made and no callback fires, so the caller never hears back for
        // requestId.
        if (DataCache.club != null)
        {
            String target = ResourceStrings.getString(ResourceIds2.UPDATE_NOTIFICATIONS);
            HashMap params = baseParams();
            params.put("clubId", Integer.toString(DataCache.club.getStartIndex()));
            // Exactly one setting field is sent per request, besides clubId and the session
            // fields.
            params.put(fieldName, value);
            send(target, params, requestId);
        }
        else
        {
            Log.w("DefaultRequestDelegate", "updateNotif skipped, because Data.club is null");
        }
    }

    public void sendGameStatus(int requestId, int gameId)
    {
        String target = ResourceStrings.getString(ResourceIds2.GAME_STATUS);
        HashMap params = baseParams();
        params.put("gameId", String.valueOf(gameId));
        send(target, params, requestId);
    }

    public void sendLeagueStatus(int requestId, int leagueId)
    {
        String target = ResourceStrings.getString(ResourceIds2.LEAGUE_STATUS);
        HashMap params = baseParams();
        params.put("leagueId", String.valueOf(leagueId));
        send(target, params, requestId);
    }

    public void sendLeagueDate(int requestId, int leagueId, String date)
    {
        String target = ResourceStrings.getString(ResourceIds2.LEAGUE_DATE);
        HashMap params = baseParams();
        params.put("leagueId", String.valueOf(leagueId));
        params.put("date", date);
        send(target, params, requestId);
    }

    public void sendHistory(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.HISTORY);
        send(target, baseParams(), requestId);
    }

    public void sendFetchDefault(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.FETCH_DEFAULT);
        send(target, baseParams(), requestId);
    }

    public void sendList(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.LIST);
        send(target, baseParams(), requestId);
    }

    public void sendDdlRequest(int requestId, String ddl)
    {
        String target = ResourceStrings.getString(ResourceIds2.DDL_REQUEST);
        // Sent without a session: only the auth hash and the ddl string.
        HashMap params = new HashMap();
        params.put("auth", DataCache.hash);
        params.put("ddl", ddl);
        send(target, params, requestId);
    }

    public void sendPostDelete(int requestId, MaAd item)
    {
        String target = ResourceStrings.getString(ResourceIds2.AD_DELETE);
        HashMap params = baseParams();
        // The ad id is read from the item's getPriority(), here and in sendPostUpdate.
        params.put("id", Integer.toString(item.getPriority()));
        send(target, params, requestId);
    }

    public void sendPostUpdate(int requestId, MaAd item)
    {
        String target = ResourceStrings.getString(ResourceIds2.AD_UPDATE);
        HashMap params = baseParams();
        params.put("id", Integer.toString(item.getPriority()));
        send(target, params, requestId);
    }

    public void sendPostPrepare(int requestId, int countryId, boolean cupOfChampions, boolean cupOfContenders, boolean cupOfCups)
    {
        String target = ResourceStrings.getString(ResourceIds2.CUP_SETTINGS);
        HashMap params = baseParams();
        params.put("countryId", Integer.toString(countryId));
        // Each cup flag is keyed by its CompetitionType constant name and sent as "true" or
        // "false".
        params.put(Fixture.CompetitionType.CupOfChampions.name(), "" + cupOfChampions);
        params.put(Fixture.CompetitionType.CupOfContenders.name(), "" + cupOfContenders);
        params.put(Fixture.CompetitionType.CupOfCups.name(), "" + cupOfCups);
        send(target, params, requestId);
    }

    public void sendCountryFilter(int requestId, MaAd.AdType type, String input, int serveId, String[] categories)
    {
        // Joins the categories with "-": {"a", "b", "c"} first becomes "a-b-c-".
        StringBuilder categoriesString = new StringBuilder();
        for (String category : categories)
        {
            categoriesString.append(category);
            categoriesString.append("-");
        }

        // Trims the trailing dash to give "a-b-c". The length check keeps an empty array from
        // failing here; the empty string is then sent as is.
        if (categoriesString.length() > 0)
        {
            categoriesString.deleteCharAt(categoriesString.length() - 1);
        }

        String target = ResourceStrings.getString(ResourceIds2.COUNTRY_FILTER);
        HashMap params = baseParams();
        // The ad type is sent as its numeric value.
        params.put("type", Integer.toString(type.getValue()));
        params.put("country", input);
        params.put("serveIndex", Integer.toString(serveId));
        params.put("categoriesOfInterest", categoriesString.toString());
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendPurchaseReceipt(int requestId, Purchase purchase)
    {
        // Nothing is sent when the activity is gone, because the success count, country code and
        // referrer data below all need a context.
        Activity activity = getActivity();
        if (activity != null)
        {
            String target = ResourceStrings.getString(ResourceIds2.PURCHASE_RECEIPT);

            StringBuilder productIds = new StringBuilder();
            StringBuilder productPrices = new StringBuilder();
            List<String> skus = purchase.getProducts();
            // Each product id and its price from BillingManager are appended with a trailing
            // semicolon. Two products p1 and p2 give "p1;p2;", with the prices in the same order.
            for (String productId : skus)
            {
                productIds.append(productId + ";");
                productPrices.append(BillingManager.getInstance().getProductPrice(productId) + ";");
            }

            HashMap<String, String> params = baseParams();
            params.put("originalJson", purchase.getOriginalJson());
            params.put("purchaseToken", purchase.getPurchaseToken());
            params.put("orderId", purchase.getOrderId());
            params.put("productIds", productIds.toString());
            params.put("quantity", Integer.toString(purchase.getQuantity()));
            params.put("purchaseTime", Long.toString(purchase.getPurchaseTime()));
            params.put("packageName", purchase.getPackageName());
            params.put("signature", purchase.getSignature());
            params.put("prices", productPrices.toString());
            // The stored success counter and the device country travel with the receipt; both come
            // from the device, not from the purchase.
            params.put("purchaseSuccessCount", SettingsPrefs.getPurchaseSuccessCount(activity) + "");
            params.put("userCountry", DeviceInfo.getCountryCode(activity));

            HashMap utmParams = ReferrerTracker.getUtmParams(activity);
            // Copies only the five standard utm keys; any other key falls to the default case and
            // is dropped. Unlike addUtmParams, no fallback campaign and no installVersion are
            // added.
            if (utmParams != null)
            {
                Set<Map.Entry<String, String>> set = utmParams.entrySet();
                for (Map.Entry<String, String> entry : set)
                {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    switch (key)
                    {
                        case "utm_campaign":
                            params.put("utm_campaign", value);
                            break;

                        case "utm_content":
                            params.put("utm_content", value);
                            break;

                        case "utm_medium":
                            params.put("utm_medium", value);
                            break;

                        case "utm_source":
                            params.put("utm_source", value);
                            break;

                        case "utm_term":
                            params.put("utm_term", value);
                            break;

                        default:
                            break;
                    }
                }
            }

            // Posted with retry argument 0.
            sendPost(target, params, requestId, null, 0, false);
        }
    }

    public void sendArrangeList(int requestId, Player manager, LayoutSpec currentLayout, String existingIds)
    {
        String target = ResourceStrings.getString(ResourceIds2.NEWS_FEED);
        HashMap params = baseParams();
        // Uses the NEWS_FEED endpoint. The club, league and country ids are read from the layout's
        // getStartIndex(), getFontSize() and getLineIndex(), and the world id from the manager's
        // getMorale(), as the code reads them.
        params.put("clubId", Integer.toString(currentLayout.getStartIndex()));
        params.put("leagueId", Integer.toString(currentLayout.getFontSize()));
        params.put("countryId", Integer.toString(currentLayout.getLineIndex()));
        params.put("worldId", Integer.toString(manager.getMorale()));
        params.put("existingNewsIds", existingIds);
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendNewsList(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.NEWS_LIST);
        send(target, baseParams(), requestId);
    }

    public void sendStandings(int requestId, int managerId, int worldId, StandingsType standingsBy)
    {
        String target = ResourceStrings.getString(ResourceIds2.STANDINGS);
        HashMap params = baseParams();
        params.put("managerId", Integer.toString(managerId));
        params.put("worldId", Integer.toString(worldId));
        // standingsBy is sent by its enum name.
        params.put("standingsBy", standingsBy.name());
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendWorldInfo(int requestId, int worldId)
    {
        String target = ResourceStrings.getString(ResourceIds2.WORLD_INFO);
        HashMap params = baseParams();
        params.put("worldId", Integer.toString(worldId));
        send(target, params, requestId);
    }

    public void sendItemDetails(int requestId, int itemId)
    {
        String target = ResourceStrings.getString(ResourceIds2.ITEM_DETAILS);
        HashMap params = baseParams();
        params.put("id", Integer.toString(itemId));
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendFreeClubs(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.FREE_CLUBS);
        HashMap params = baseParams();
        // The fixed flag populate_free_clubs=true is the only parameter besides the session
        // fields.
        params.put("populate_free_clubs", "true");
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendCountryQuery(int requestId, Country country)
    {
        String target = ResourceStrings.getString(ResourceIds2.COUNTRY_QUERY);
        HashMap params = baseParams();
        // Countries are identified by their code, not by the enum name.
        params.put("country", country.getCode());
        send(target, params, requestId);
    }

    public void sendSummary(int requestId)
    {
        String target = ResourceStrings.getString(ResourceIds2.SUMMARY);
        send(target, baseParams(), requestId);
    }

    public void sendClubMembers(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_MEMBERS);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendStadiumUpgrade(int requestId, int clubId, String upgradeType)
    {
        String target = ResourceStrings.getString(ResourceIds2.STADIUM_UPGRADE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("upgradeType", upgradeType);
        send(target, params, requestId);
    }

    public void sendBuildingUpgrade(int requestId, int clubId, String upgradeType)
    {
        String target = ResourceStrings.getString(ResourceIds2.BUILDING_UPGRADE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("upgradeType", upgradeType);
        send(target, params, requestId);
    }

    public void sendCapacityUpgrade(int requestId, int clubId, String upgradeType)
    {
        String target = ResourceStrings.getString(ResourceIds2.CAPACITY_UPGRADE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("upgradeType", upgradeType);
        // Differs from the other upgrade calls only by the extra upgradeTarget=capacity field.
        params.put("upgradeTarget", "capacity");
        send(target, params, requestId);
    }

    public void sendFacilityUpgrade(int requestId, int clubId, String upgradeType)
    {
        String target = ResourceStrings.getString(ResourceIds2.FACILITY_UPGRADE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("upgradeType", upgradeType);
        send(target, params, requestId);
    }

    public void sendClubRoster(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_ROSTER);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendTrainingSetup(int requestId, Training training)
    {
        String target = ResourceStrings.getString(ResourceIds2.TRAINING_SETUP);
        HashMap params = baseParams();
        // The training id is read from getDuration(). A missing coach or physio is sent as -1;
        // intensity goes as its numeric value, type by name, and the workout as serializeWorkout
        // builds it.
        params.put("id", Integer.toString(training.getDuration()));
        params.put("coachId", Integer.toString(training.getCoach() != null ? training.getCoach().getId() : -1));
        params.put("physioId", Integer.toString(training.getPhysio() != null ? training.getPhysio().getId() : -1));
        params.put("intensity", Integer.toString(training.getIntensity().getValue()));
        params.put("type", training.getType().name());
        params.put("workout", training.serializeWorkout());
        send(target, params, requestId);
    }

    public void sendYouthUpgrade(int requestId, int clubId, String upgradeType)
    {
        String target = ResourceStrings.getString(ResourceIds2.YOUTH_UPGRADE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("upgradeType", upgradeType);
        send(target, params, requestId);
    }

    public void sendClubUpgrade(int requestId, int clubId, String upgradeType) {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_UPGRADE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        params.put("upgradeType", upgradeType);
        send(target, params, requestId);
    }

    public void sendTrainingReports(int requestId, LayoutSpec currentLayout, String existingIds)
    {
        String target = ResourceStrings.getString(ResourceIds2.TRAINING_REPORTS);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(currentLayout.getStartIndex()));
        params.put("existingTrainingReportIds", existingIds);
        sendPost(target, params, requestId, null, 0, false);
    }

    public void sendZenrotroSale(int requestId, int ownerId, int value)
    {
        String target = ResourceStrings.getString(ResourceIds2.ZENROTRO_SALE);
        HashMap params = baseParams();
        // The owner id is sent under zenrotroId, with the asking price.
        params.put("zenrotroId", Integer.toString(ownerId));
        params.put("price", Integer.toString(value));
        send(target, params, requestId);
    }

    public void sendClubFinance(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_FINANCE);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendZenrotroInfo(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.ZENROTRO_INFO);
        HashMap params = baseParams();
        // The clubId argument is sent under the zenrotroId key.
        params.put("zenrotroId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendPlayerSale(int requestId, int ownerId, int value)
    {
        String target = ResourceStrings.getString(ResourceIds2.PLAYER_SALE);
        HashMap params = baseParams();
        params.put("playerId", Integer.toString(ownerId));
        params.put("price", Integer.toString(value));
        send(target, params, requestId);
    }

    public void sendClubSummary(int requestId, int clubId)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_SUMMARY);
        HashMap params = baseParams();
        params.put("clubId", Integer.toString(clubId));
        send(target, params, requestId);
    }

    public void sendClubIds(int requestId, ArrayList<Integer> ids)
    {
        String target = ResourceStrings.getString(ResourceIds2.CLUB_IDS);
        StringBuilder builder = new StringBuilder();
        for (int id : ids)
        {
            // Every id is followed by "-" and the trailing dash is kept: [3, 7] becomes "3-7-",
            // and an empty list gives "".
            builder.append(id);
            builder.append("-");
        }

        HashMap params = baseParams();
        params.put("clubIds", builder.toString());
        send(target, params, requestId);
    }

    public void sendLeagueIds(int requestId, ArrayList<Integer> ids)
    {
        ArrayList<Integer> idsList = ids;
        String ids2 = "";
        for (int item : idsList)
        {
            // Builds the same dash-joined text as sendClubIds, then trims the last dash: [3, 7]
            // gives "3-7-" and then "3-7".
            ids2 += String.valueOf(item) + "-";
        }

        // Needs at least one id: with an empty list ids2 is "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        ids2 = ids2.substring(0, ids2.length() - 1);
        String target = ResourceStrings.getString(ResourceIds2.LEAGUE_IDS);
        HashMap params = baseParams();
        params.put("leagueIds", ids2);
        send(target, params, requestId);
    }

    /**
     * target2 fills the RequestInfo slot that sendPost calls x. The request always goes as a POST
     * with retry argument -1 and no progress flag.
     */
    public void sendWithTarget(String target, HashMap params, int requestId, String target2)
    {
        sendPost(target, params, requestId, target2, -1, false);
    }

    /**
     * Default path for most API methods: a POST with no second target.
     */
    public void send(String target, HashMap params, int requestId)
    {
        sendWithTarget(target, params, requestId, null);
    }

    public void sendPost(String target, HashMap params, int requestId, String x, int retries, boolean hasProgress)
    {
        // The RequestInfo is built with this delegate as its callback argument and type Post;
        // execute relies on that type to pick dispatchPost when replaying.
        RequestInfo request = new RequestInfo(this, target, params, requestId, RequestType.Post, x, retries, hasProgress);
        dispatchPost(request);
    }

    /**
     * Serves fresh posts and parked posts replayed by execute. While the activity is gone nothing
     * happens, not even parking, so the request is dropped.
     */
    public void dispatchPost(RequestInfo request)
    {
        if (activityRef.get() != null)
        {
            // Removing first keeps at most one timeout armed, so a newer post restarts the
            // five-second window.
            handler.removeCallbacks(timeoutTask);

            if (BuildInfo.target.isEnabled() && !ConnectionHelper.isConnectedOrUnknown())
            {
                showProgress(request);
            }
            else
            {
                // The timeout is armed before the request is handed over, so even a very fast
                // response finds it in place to cancel.
                handler.postDelayed(timeoutTask, 5000);
                ServerRequestManager.getInstance().postRequest(request);
            }
        }
    }

    public void sendGetRequest(String target, HashMap params, int requestId, String x, int retries, boolean hasProgress)
    {
        RequestInfo request = new RequestInfo(this, target, params, requestId, RequestType.Get, x, retries, hasProgress);
        dispatchGet(request);
    }

    /**
     * Mirrors dispatchPost without any timeout: GET requests neither cancel nor arm
     * TimeoutRunnable.
     */
    public void dispatchGet(RequestInfo request)
    {
        if (activityRef.get() != null)
        {
            if (BuildInfo.target.isEnabled() && !ConnectionHelper.isConnectedOrUnknown())
            {
                showProgress(request);
            }
            else
            {
                ServerRequestManager.getInstance().getRequest(request);
            }
        }
    }

    // Runs the action right away when a user session exists, otherwise logs in on a background thread first
    public void ensureSession(final Runnable action)
    {
        // Fast path: the action runs synchronously on the caller's thread.
        if (DataCache.user != null)
        {
            action.run();
            return;
        }

        // The login starts from a new thread. login itself only posts the timeout to the
        // main-looper handler and hands the request to ServerRequestManager; a parked request's
        // dialog is also posted to the main thread.
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Context context = (Context) activityRef.get();
                if (context != null)
                {
                    SharedPreferences pref = SettingsPrefs.getLoginPreferences(context);
                    if (pref != null)
                    {
                        // The stored uuid, or null if none was saved, goes into DataCache so a
                        // replayed LoginGuest in execute uses the same value.
                        String uuid = pref.getString("com.melvetia.PREFERENCE_UUID", null);
                        DataCache.uuid = uuid;

                        login(uuid, new ServerCallback()
                        {
                            @Override
                            public void onSuccess(RequestInfo request, String data)
                            {
                                // DataCache.user is replaced by the parse result even when parsing
                                // yields null. The action runs only when a user was parsed and the
                                // response has no error message.
                                DataCache.user = ResponseParser.parseUser(data);
                                String error = ResponseParser.parseErrorMessage(data);
                                if (DataCache.user != null && error == null)
                                {
                                    action.run();
                                }
                            }

                            // Every failure callback is empty, so when the login fails the action
                            // never runs and the caller is not told.
                            @Override
                            public void onNoInternet()
                            {
                            }

                            @Override
                            public void onQueryNotAllowed(RequestInfo request)
                            {
                            }

                            @Override
                            public void onLoginRequired(RequestInfo request)
                            {
                            }

                            @Override
                            public void onServerMessage(RequestInfo request, String message)
                            {
                            }

                            @Override
                            public void onHtmlMessage(RequestInfo request, Spanned text)
                            {
                            }

                            @Override
                            public void onIpRefreshRequired(RequestInfo request)
                            {
                            }

                            @Override
                            public void onMaintenance(RequestInfo request)
                            {
                            }

                            @Override
                            public void onError(RequestInfo request)
                            {
                            }
                        });
                    }
                }
            }
        });
        t.start();
    }

    public RequestDelegate(Activity activity, ServerCallback callback)
    {
        // Needs a live activity at construction: the progress dialog is built from it at once,
        // while later code reaches it only through the weak reference.
        activityRef = new WeakReference(activity);
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = new TimeoutRunnable();
        listener = callback;
        progressDialog = new ProgressDialog2(activity, this);
    }

    private void addUtmParams(Context context, HashMap params)
    {
        // Referrer fields are added only when ReferrerTracker returns a map; installVersion is
        // added in every case.
        HashMap utmParams = ReferrerTracker.getUtmParams(context);
        if (utmParams != null)
        {
            // Without a referrer campaign, utm_campaign falls back to the device country. A
            // matching code is mapped through Country.fromCode to its enum name; otherwise the raw
            // code is sent; nothing is set when the code is null.
            if (utmParams.containsKey("utm_campaign"))
            {
                String campaign = (String) utmParams.get("utm_campaign");
                params.put("utm_campaign", campaign);
            }
            else
            {
                String country = DeviceInfo.getCountryCode(context);
                if (country != null)
                {
                    Country countryEnum = Country.fromCode(country);
                    if (countryEnum != null)
                    {
                        country = countryEnum.name();
                    }

                    params.put("utm_campaign", country);
                }
            }

            // The remaining utm keys are copied only when present.
            if (utmParams.containsKey("utm_content"))
            {
                params.put("utm_content", utmParams.get("utm_content"));
            }

            if (utmParams.containsKey("utm_medium"))
            {
                params.put("utm_medium", utmParams.get("utm_medium"));
            }

            if (utmParams.containsKey("utm_source"))
            {
                params.put("utm_source", utmParams.get("utm_source"));
            }

            if (utmParams.containsKey("utm_term"))
            {
                params.put("utm_term", utmParams.get("utm_term"));
            }

            String campaignCountry = SettingsPrefs.getCampaignCountry(context);
            String campaignCity = SettingsPrefs.getCampaignCity(context);
            // Stored campaign settings override any utm_campaign set above when either part is
            // non-empty. They are joined with "-", so country DE with an empty city gives "DE-".
            if (!TextUtils.isEmpty(campaignCountry) || !TextUtils.isEmpty(campaignCity))
            {
                params.put("utm_campaign", campaignCountry + "-" + campaignCity);
            }
        }

        String app_version = DeviceInfo.getVersionName(context);
        params.put("installVersion", app_version);
    }

    public void sendDeviceAuth(int requestId, String uuid, String hashPseudoDeviceId)
    {
        // Sends the uuid argument as auth in place of the cached hash. It needs a live activity
        // for the referrer and version fields. Its endpoint string is the one the no-argument
        // onSuccess compares against to close the activity.
        Context context = (Context) activityRef.get();
        if (context != null)
        {
            String target = ResourceStrings.getString(ResourceIds2.DEVICE_AUTH);
            HashMap params = new HashMap();
            params.put("auth", uuid);
            params.put("hashPseudoDeviceId", hashPseudoDeviceId);

            addUtmParams(context, params);

            send(target, params, requestId);
        }
    }

    public void sendServerAuth(int requestId, String uuid, String serverAuthCode)
    {
        // With a uuid, baseParams is used, so DataCache.user must be set. Without one, the request
        // falls back to the auth hash plus referrer fields, like sendDeviceAuth.
        if (uuid != null)
        {
            String target = ResourceStrings.getString(ResourceIds2.SERVER_AUTH);
            HashMap params = baseParams();
            params.put("uuid", uuid);
            params.put("serverAuthCode", serverAuthCode);
            send(target, params, requestId);
        }
        else
        {
            Context context = (Context) activityRef.get();
            if (context != null)
            {
                String target = ResourceStrings.getString(ResourceIds2.SERVER_AUTH);
                HashMap params = new HashMap();
                params.put("auth", DataCache.hash);
                params.put("serverAuthCode", serverAuthCode);

                addUtmParams(context, params);

                send(target, params, requestId);
            }
        }
    }

    /**
     * Every session-bound request starts from these three fields. DataCache.user must be non-null;
     * the user id comes from getIndex() and the session token from getTitle().
     */
    private HashMap baseParams()
    {
        // A fresh map on every call, so callers can add keys without affecting other requests.
        HashMap params = new HashMap();
        params.put("auth", DataCache.hash);
        params.put("userId", Integer.toString(DataCache.user.getIndex()));
        params.put("sessionToken", DataCache.user.getTitle());
        return params;
    }

    private void showProgress(RequestInfo pendingRequest)
    {
        // Overwrites any request parked before, so only the latest one can be replayed by execute.
        this.pendingRequest = pendingRequest;
        // Dialogs must be shown on the main thread. Calls from other threads, such as
        // ensureSession's login thread, are posted to the handler instead.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            progressDialog.show();
        }
        else
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    progressDialog.show();
                }
            });
        }
    }

    /**
     * Returns null once the activity has been collected; callers such as sendPurchaseReceipt check
     * for that.
     */
    public Activity getActivity()
    {
        return (Activity) activityRef.get();
    }

    // Shows a timeout message when no response arrived within the posted delay
    private class TimeoutRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // The request is not cancelled here, and the toast is skipped when the activity is
            // gone.
            if (activityRef.get() != null)
            {
                Toast.makeText((Context) activityRef.get(), ResourceStrings.getString(ResourceIds2.TIMEOUT_MESSAGE), Toast.LENGTH_LONG).show();
            }
        }
    }
}
