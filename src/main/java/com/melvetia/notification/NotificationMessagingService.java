/*
 * Receives Firebase Cloud Messaging data messages and routes each one, by the numeric value of its
 * requestCode field, to a handler. Handlers read their payload fields, parse them with
 * ResponseParser where needed, and update the shared DataCache or the current activity when it
 * implements a listener interface. They then post a notification through NotificationHelper, and
 * most also log an analytics event; the offer handlers also send a local broadcast carrying the
 * parsed object. The pending-game handler does its work on a new thread. onNewToken passes
 * refreshed registration tokens to NotificationHelper.syncUserId.
 */
package com.melvetia.notification;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.helpers.NumberUtils;
import app.network.DataCache;
import app.network.ResponseParser;
import app.notify.NotificationHelper;
import app.notify.NotificationPayload;
import app.offers.Offer;
import app.player.Player;
import app.prefs.SettingsPrefs;
import app.resources.ResourceIds2;
import app.tracking.AnalyticsEvents;
import app.transfer.Transfer;
import app.transfer.TransferListener;
import friendly.offer.FriendlyOffer;
import ui.team.TeamDetailsListener;
import app.toolbar.CoinsListener;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melvetia.App;

import java.util.ArrayList;

public class NotificationMessagingService extends FirebaseMessagingService {
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);

        // Messages with no requestCode field, or an empty one, are ignored.
        String requestCode = remoteMessage.getData().get("requestCode");

		if (!TextUtils.isEmpty(requestCode)) {
            // The field must hold a decimal integer; otherwise Integer.parseInt throws
            // NumberFormatException.
            int requestCodeInt = Integer.parseInt(requestCode);

			// Codes without a case fall through with no action; 31 to 35 share the buy-offer
			// handler and 21 to 23 the friendly-offer handler, each told which code arrived.
			switch (requestCodeInt) {
				case 9876:
					handleClubsTaken(remoteMessage);
					break;
				case 11:
					handlePendingGame(remoteMessage);
					break;
				case 13:
					handleTransferBought(remoteMessage);
					break;
				case 14:
					handleTransferSold(remoteMessage);
					break;
				case 12:
					handleTransferBidding(remoteMessage);
					break;
				case 33:
				case 31:
				case 34:
				case 35:
				case 32:
					handleBuyOffer(remoteMessage, requestCodeInt);
					break;
				case 21:
				case 22:
				case 23:
					handleFriendlyOffer(remoteMessage, requestCodeInt);
					break;
			}
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		NotificationHelper.syncUserId(token);
	}

	private void handlePendingGame(RemoteMessage remoteMessage) {
		// Declared final so the anonymous thread below can capture it.
		final String pendingGameData = remoteMessage.getData().get("messagePendingGame");

		if (!TextUtils.isEmpty(pendingGameData)) {
			// send the pending game data to a notification
			new Thread() {
				@Override
				public void run() {
					// Nothing is shown once the user has rejected pending-game notifications, the
					// same preference AlarmOperations checks before scheduling.
					if (SettingsPrefs.getNotifPendingGameRejected(NotificationMessagingService.this)) {
						return;
					}

					NotificationPayload pendingGame = ResponseParser.parseMessagePendingGame(NotificationMessagingService.this, pendingGameData);

					// Only payloads with a positive code continue; that code serves as the game
					// notification id and is compared with the stored id of the last game
					// notification, which ReceiverGameAlarm also checks.
					if (pendingGame != null && pendingGame.getCode() > 0) {
						if (SettingsPrefs.getLastGameNotificationId(NotificationMessagingService.this) == pendingGame.getCode()) {
							// avoid duplicates
							return;
						}

						String title = getString(ResourceIds2.notificationTitle);
						String message = getString(ResourceIds2.pendingGameMessage, pendingGame.getTitle(), pendingGame.getMessage());

						NotificationHelper.showGameNotification(NotificationMessagingService.this, title, message, pendingGame.getCode());
					}
				}
			}.start();
		}
	}

	/**
	 * 21 is a received offer and also sets the new-offers flag, 22 an accepted one, 23 a cancelled
	 * one. The message names the home club for 21 and the away club for 22; for 23 it uses the
	 * away club, else the home club, else an empty name. If the needed club is missing for 21 or
	 * 22, the message stays empty but the broadcast and notification are still sent.
	 */
	private void handleFriendlyOffer(RemoteMessage remoteMessage, int requestCode) {
		String friendlyOfferData = remoteMessage.getData().get("friendlyOffer");

		if (!TextUtils.isEmpty(friendlyOfferData)) {
			FriendlyOffer friendlyOffer = ResponseParser.parseFriendlyOffer(this, friendlyOfferData);

			if (friendlyOffer != null) {
				// save the new friendly to the cache
				DataCache.putFixture(friendlyOffer);

				// These empty defaults survive only when the switch matches nothing, which cannot
				// happen, because onMessageReceived passes only 21, 22 and 23.
				String action = "";
				String message = "";

				switch (requestCode) {
					case 21:
						SettingsPrefs.setFriendliesHasNewOffers(this, true);
						if (friendlyOffer.getHomeClub() != null) {
							String homeClub = friendlyOffer.getHomeClub().getLabel();

							message = getString(ResourceIds2.friendlyOfferReceivedMessage, homeClub);
						}
						AnalyticsEvents.logFriendlyReceivedShown(this);
						action = "ACTION_FRIENDLY_OFFER_RECEIVED";
						break;
					case 22:
						action = "ACTION_FRIENDLY_OFFER_ACCEPTED";
						if (friendlyOffer.getAwayClub() != null) {
							String awayClub = friendlyOffer.getAwayClub().getLabel();

							message = getString(ResourceIds2.friendlyOfferAcceptedMessage, awayClub);
							AnalyticsEvents.logFriendlyAcceptedShown(this);
						}
						break;
					case 23: {
						String clubName = "";

						if (friendlyOffer.getAwayClub() != null) {
							clubName = friendlyOffer.getAwayClub().getLabel();
						} else if (friendlyOffer.getHomeClub() != null) {
							clubName = friendlyOffer.getHomeClub().getLabel();
						}
						message = getString(ResourceIds2.friendlyOfferCancelledMessage, clubName);

						AnalyticsEvents.logFriendlyCancelledShown(this);
						action = "ACTION_FRIENDLY_OFFER_CANCELLED";
						break;
					}

				}

				// A local broadcast keyed by the action string and carrying the parsed offer, for
				// screens registered for that action.
				Intent intent = new Intent(action);
				intent.putExtra("friendlyOffer", friendlyOffer);

				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

				NotificationHelper.showNotification(this, action, requestCode, requestCode, getString(ResourceIds2.notificationTitle), message);
			}
		}
	}

	/**
	 * For 31 and 34 the home name is the target avatar's label when getRemaining() is 0 and the
	 * owner avatar's when it is positive; 32 reverses these, 35 always uses the target avatar, and
	 * 33 the owner avatar. A negative remaining value or a missing avatar leaves the message
	 * empty, while the broadcast and notification are still sent.
	 */
	private void handleBuyOffer(RemoteMessage remoteMessage, int requestCode) {
		String buyOfferData = remoteMessage.getData().get("buyOffer");

		if (!TextUtils.isEmpty(buyOfferData)) {
			Offer offer = ResponseParser.parseBuyOffer(this, buyOfferData);

			if (offer != null) {
				// save the new offer to the cache
				DataCache.putPerson(offer);

				String action = "";
				String message = "";

				switch (requestCode) {
					case 33:
						SettingsPrefs.setHasNewBuyOffers(this, true);
						if (offer.getOwnerAvatar() != null) {
							String home = offer.getOwnerAvatar().getLabel();
							// The second name falls back from the owner's nickname to the
							// attachment's name to an empty string; every case below repeats this
							// chain.
							String away = offer.getOwnerInfo() != null ? offer.getOwnerInfo().getNickname() :
                                    offer.getAttachment() != null ? offer.getAttachment().getName() : "";
							String cash = NumberUtils.formatCompactNumber(offer.getQuantity());

							message = getString(ResourceIds2.buyOfferPendingMessage, home, away, cash);
						}
						AnalyticsEvents.logBuyOfferPendingShown(this);
						action = "ACTION_BUY_OFFER_PENDING";
						break;
					case 31: {
						String home = null;

						if (offer.getRemaining() == 0 && offer.getTargetAvatar() != null) {
							home = offer.getTargetAvatar().getLabel();
						} else if (offer.getRemaining() > 0 && offer.getOwnerAvatar() != null) {
							home = offer.getOwnerAvatar().getLabel();
						}
						if (home != null) {
							String away = offer.getOwnerInfo() != null ? offer.getOwnerInfo().getNickname() :
                                    offer.getAttachment() != null ? offer.getAttachment().getName() : "";

							message = getString(ResourceIds2.buyOfferAcceptedMessage, home, away);
							AnalyticsEvents.logBuyOfferAcceptedShown(this);
						}
						action = "ACTION_BUY_OFFER_ACCEPTED";
						break;
					}
					case 34: {
						String home = null;

						if (offer.getRemaining() == 0 && offer.getTargetAvatar() != null) {
							home = offer.getTargetAvatar().getLabel();
						} else if (offer.getRemaining() > 0 && offer.getOwnerAvatar() != null) {
							home = offer.getOwnerAvatar().getLabel();
						}
						if (home != null) {
							String away = offer.getOwnerInfo() != null ? offer.getOwnerInfo().getNickname() :
                                    offer.getAttachment() != null ? offer.getAttachment().getName() : "";

							message = getString(ResourceIds2.buyOfferRejectedMessage, home, away);
							AnalyticsEvents.logBuyOfferRejectedShown(this);
						}
						action = "ACTION_BUY_OFFER_REJECTED";
						break;
					}
					case 35: {
						String home = null;

						if (offer.getTargetAvatar() != null) {
							home = offer.getTargetAvatar().getLabel();
						}
						if (home != null) {
							String away = offer.getOwnerInfo() != null ? offer.getOwnerInfo().getNickname() :
                                    offer.getAttachment() != null ? offer.getAttachment().getName() : "";
							String request = NumberUtils.formatCompactNumber(offer.getQuantity());
							// The remaining amount is shown when positive, else the requested
							// quantity: with quantity 5000 and remaining 3000 the message uses
							// 3000, with remaining 0 it uses 5000, each formatted by
							// NumberUtils.formatCompactNumber.
							String finalOffer = offer.getRemaining() > 0 ? NumberUtils.formatCompactNumber(offer.getRemaining()) : request;

							message = getString(ResourceIds2.buyOfferRespondedMessage, home, finalOffer, away);
							AnalyticsEvents.logBuyOfferRespondedShown(this);
						}
						action = "ACTION_BUY_OFFER_RESPONDED";
						break;
					}
					case 32: {
						String home = null;

						if (offer.getRemaining() == 0 && offer.getOwnerAvatar() != null) {
							home = offer.getOwnerAvatar().getLabel();
						} else if (offer.getRemaining() > 0 && offer.getTargetAvatar() != null) {
							home = offer.getTargetAvatar().getLabel();
						}
						if (home != null) {
							String away = offer.getOwnerInfo() != null ? offer.getOwnerInfo().getNickname() :
                                    offer.getAttachment() != null ? offer.getAttachment().getName() : "";

							message = getString(ResourceIds2.buyOfferCanceledMessage,  home, away);
							AnalyticsEvents.logBuyOfferCanceledShown(this);
						}
						action = "ACTION_BUY_OFFER_CANCELED";
						break;
					}
				}
				Intent intent = new Intent(action);
				intent.putExtra("buyOffer", offer);

				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

				// Unlike handleFriendlyOffer, this posts through showAlertNotification, with
				// requestCode as both numeric arguments.
				NotificationHelper.showAlertNotification(this, action, requestCode, requestCode, getString(ResourceIds2.notificationTitle), message);
			}
		}
	}

	private void handleTransferBidding(RemoteMessage remoteMessage) {
		String transferData = remoteMessage.getData().get("transfer");

		if (!TextUtils.isEmpty(transferData)) {
			Transfer transfer = ResponseParser.parseTransfer(this, transferData);

			// Requires a parsed transfer with a buyer; the current activity gets the changed
			// transfer only when it implements TransferListener.
			if (transfer != null && transfer.getBuyer() != null) {

				if (App.get(this).getCurrentActivity() instanceof TransferListener) {
					((TransferListener) App.get(this).getCurrentActivity()).onTransferChanged(transfer);
				}

				String oldPrice = remoteMessage.getData().get("oldPrice");

				if (oldPrice != null) {
					// The optional oldPrice must be a decimal integer, or Integer.parseInt throws.
					// An end index of 10000 with oldPrice 2500 becomes 12500, which is pushed to
					// the current activity when it implements CoinsListener.
					int previous = Integer.parseInt(oldPrice);

					if (DataCache.club != null) {// credit balance
						DataCache.club.setEndIndex(DataCache.club.getEndIndex() + previous);// update the budget in the interface
						if (App.get(this).getCurrentActivity() instanceof CoinsListener) {
							((CoinsListener) App.get(this).getCurrentActivity()).onCoinsChanged(DataCache.club.getEndIndex());
						}
					}
				}

				String title = getString(ResourceIds2.notificationTitle);
				String buyer = transfer.getBuyer().getLabel();
				String bid = NumberUtils.formatCompactNumber(transfer.getPrice());
				// Takes the player's nickname, else the club's name, and stays null when the
				// transfer has neither; the bought and sold handlers build the name the same way.
				String player = null;

				if (transfer.getPlayer() != null) {
					player = transfer.getPlayer().getNickname();
			    } else if (transfer.getClub() != null) {
					player = transfer.getClub().getName();
				}
				String message = getString(ResourceIds2.transferBiddingMessage, buyer, bid, player);

				NotificationHelper.showAlertNotification(this, "ACTION_TRANSFER_BIDDING", 12, 12, title, message);

				AnalyticsEvents.logTransferBiddingShown(this);
			}
		}
	}

	/**
	 * When the current activity implements TeamDetailsListener, a transferred player goes to
	 * onPlayerUpdated; otherwise the club entry is written to the staff cache with putStaffs and
	 * passed to onStaffDetailsRequested. That cache write happens only in this branch, so it is
	 * skipped when a different activity is in front.
	 */
	private void handleTransferBought(RemoteMessage remoteMessage) {
		String transferData = remoteMessage.getData().get("transfer");

		if (!TextUtils.isEmpty(transferData)) {
			Transfer transfer = ResponseParser.parseTransfer(this, transferData);

			if (transfer != null && transfer.getBuyer() != null) {
				// update the player info
				ArrayList<Player> updateList = new ArrayList<>();

				if (App.get(this).getCurrentActivity() instanceof TeamDetailsListener) {
					if (transfer.getPlayer() != null) {
						((TeamDetailsListener) App.get(this).getCurrentActivity()).onPlayerUpdated(transfer.getPlayer());
					} else if (transfer.getClub() != null) {
						updateList.add(transfer.getClub());
						DataCache.putStaffs(updateList);// save data to the cache
						((TeamDetailsListener) App.get(this).getCurrentActivity()).onStaffDetailsRequested(transfer.getClub());
					}
				}
				String title = getString(ResourceIds2.notificationTitle);
				String player = null;

				if (transfer.getPlayer() != null) {
					player = transfer.getPlayer().getNickname();
				} else if (transfer.getClub() != null) {
					player = transfer.getClub().getName();
				}
				String message = getString(ResourceIds2.transferBoughtMessage, player);

				NotificationHelper.showAlertNotification(this, "ACTION_TRANSFER_BOUGHT", 13, 13, title, message);

				AnalyticsEvents.logTransferBoughtShown(this);
			}
		}
	}

	/**
	 * Adds the sale price to the club's end index (10000 plus a price of 4000 gives 14000) and
	 * reports it to a CoinsListener activity. When the current activity implements
	 * TeamDetailsListener, a sold player goes to onPlayerDetailsRequested. A sold club entry is
	 * first removed from the club's items and from the cached staff list for the club's start
	 * index, then passed to onStaffUpdated.
	 */
	private void handleTransferSold(RemoteMessage remoteMessage) {
		String transferData = remoteMessage.getData().get("transfer");

		if (!TextUtils.isEmpty(transferData)) {
			Transfer transfer = ResponseParser.parseTransfer(this, transferData);

			if (transfer != null && transfer.getBuyer() != null) {
				// update the budget
				if (DataCache.club != null) {// credit balance
					DataCache.club.setEndIndex(DataCache.club.getEndIndex() + transfer.getPrice());// update the budget in the interface
					if (App.get(this).getCurrentActivity() instanceof CoinsListener) {
						((CoinsListener) App.get(this).getCurrentActivity()).onCoinsChanged(DataCache.club.getEndIndex());
					}
				}
				// update the player info
				if ( App.get(this).getCurrentActivity() instanceof  TeamDetailsListener) {
					if (transfer.getPlayer() != null) {
						((TeamDetailsListener) App.get(this).getCurrentActivity()).onPlayerDetailsRequested(transfer.getPlayer());
					} else if (transfer.getClub() != null) {
						if (DataCache.club != null) {
							removeById(DataCache.club.getItems(), transfer.getClub());
							removeById(DataCache.getStaffByClub(DataCache.club.getStartIndex()), transfer.getClub());
						}
						((TeamDetailsListener) App.get(this).getCurrentActivity()).onStaffUpdated(transfer.getClub());// staff info updated
					}
				}

				String title = getString(ResourceIds2.notificationTitle);
				String player = null;

				if (transfer.getPlayer() != null) {
					player = transfer.getPlayer().getNickname();
				} else if (transfer.getClub() != null) {
					player = transfer.getClub().getName();
				}
				String message = getString(ResourceIds2.transferSoldMessage, player);

				NotificationHelper.showAlertNotification(this, "ACTION_TRANSFER_SOLD", 14, 14, title, message);

				AnalyticsEvents.logTransferSoldShown(this);
			}
		}
	}

	/**
	 * Removes only the first element whose getId() equals the player's and stops there, so
	 * removing inside the loop never shifts an element past the index check. A null list is left
	 * alone.
	 */
	private void removeById(ArrayList<Player> items, Player player) {
		if (items != null) {
			for (int i = 0; i< items.size(); i++) {
				if (items.get(i).getId() == player.getId()) {
					items.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Both fields must be non-empty; the city becomes the notification title and the country its
	 * text, with 9876 as both numeric arguments.
	 */
	private void handleClubsTaken(RemoteMessage remoteMessage) {
		String countryName = remoteMessage.getData().get("countryName");
		String cityName = remoteMessage.getData().get("cityName");

		if (!TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(cityName)) {
			NotificationHelper.showAlertNotification(this, "ACTION_CLUBS_TAKEN", 9876, 9876, cityName, countryName);
		}
	}
}
