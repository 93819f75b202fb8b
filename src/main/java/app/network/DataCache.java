/*
 * Holds the app's in-memory copies of server data in static fields, mostly HashMaps keyed by each
 * object's ID, along with millisecond timestamps that decide whether each kind of data is still
 * fresh. The put methods create their maps on first use and store objects. Several also link an
 * object to clubs, players or staff already cached, and pass nested clubs, matches or leagues on
 * to putClubs, putClub, putTeam or putLeague, so clubsById and the per-key club lists fill up as a
 * side effect of storing offers, fixtures, matches and home info. The getters return null when
 * nothing is cached, except getPeopleByClub and getFixturesByKey, which return an empty list. The
 * is...CacheValid methods compare a stored time with System.currentTimeMillis against a fixed
 * window. saveState and restoreState copy one subset of fields to and from an Android Bundle, and
 * clearCache nulls a different subset, so fields outside those sets survive both.
 */
package app.network;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.facility2.FitnessCenter;
import app.helpers.DateUtils;
import app.matchstats.StatsHolder;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Country;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.Team;
import app.news.NewsItem;
import app.notify.NotificationSettings;
import app.offers.Offer;
import staff.ui.PersonType;
import app.months.MonthRange;
import app.reports.Report;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;
import app.tracking.AnalyticsEvents;
import app.transactions.Transaction;
import app.contract.ContractInfo;
import friendly.offer.FriendlyOffer;
import screen.managers.StandingsType;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Declared abstract and has only static members, so it is used without an instance and every
 * caller shares the same fields.
 */
public abstract class DataCache {
	
	/**
	 * Replaced as a whole by setMapCache. saveState, restoreState and clearCache never touch it.
	 */
	public static HashMap mapCache;

	public static HashMap getMapCache() {
		return DataCache.mapCache;
	}

	/**
	 * Keeps the info about the currently available ads.
	 */
	public static AvailableAds availableAds;

	/**
	 * Keeps the user's UUID.
	 */
	public static String uuid;

	/**
	 * User's external IP address
	 */
	public static String export_ip;
	/**
	 * Keeps the IP salt.
	 */
	public static String ipSalt;
	/**
	 * Keeps the user's hash.
	 */
	public static String hash;

	/**
	 * Keeps the info about the main club of the current player.
	 */
	public static LayoutSpec club;

	/**
	 * Keeps time when the people list was last stored
	 */
	public static long peopleCacheTime;

	/**
	 * Keeps time when the fixture list was last stored
	 */
	public static long fixturesCacheTime;

	/**
	 * Keeps time when the message list was last stored
	 */
	public static long messagesCacheTime;

	/**
	 * Keeps time when the report list was last stored
	 */
	public static long tagsCacheTime;

	/**
	 * Keeps time when the current user's general info was stored
	 */
	public static long homeInfoCacheTime;

	/**
	 * Keeps the lineups; key is the club ID
	 */
	public static HashMap lineupsById;
	/**
	 * Keeps the offers; key is the offer ID
	 */
	public static HashMap peopleById;
	/**
	 * Keeps the news items; key is the news ID
	 */
	private static HashMap messagesById;
	/**
	 * Keeps the reports, keyed by their score
	 */
	private static HashMap tagsById;
	/**
	 * Keeps the managers
	 */
	public static HashMap managersById;
	/**
	 * Keeps the staff members; key is the staff member ID
	 */
	public static HashMap staffById;
	/**
	 * Keeps the friendly offers; key is the offer ID
	 */
	public static HashMap fixturesById;
	public static HashMap cachedTeams;
	/**
	 * Keeps the list of all matches; key is the Match object ID
	 */
	public static HashMap teamsById;
	/**
	 * Keeps the clubs by ID
	 */
	private static HashMap clubsById;
	/**
	 * Keeps the club lists by key
	 */
	private static HashMap clubListsByKey;
	/**
	 * Keeps the loaded leagues, keyed by country ID, or by -2, -3 and -4 for the international cups
	 */
	private static HashMap leaguesInCountries;

	/**
	 * Keeps the list of all loaded leagues, key is league score id
	 */
	public static HashMap leaguesById;
	/**
	 * Keeps the lists of league clubs, keyed by league ID
	 */
	public static HashMap leagueClubs;
	/**
	 * Keeps the stats matrices, keyed by league ID
	 */
	public static HashMap matricesById;
	/**
	 * Keeps the loaded Team entries, grouped by their goals value and keyed by their rank
	 */
	public static HashMap countries;
	/**
	 * Keeps the settings, keyed by standings type
	 */
	private static HashMap keyedSettings;
	/**
	 * Keeps the times the settings were cached, so if the time window is < 1 h, use cache
	 */
	private static HashMap settingsTimes;
	/**
	 * Keeps the transactions, grouped by cache key
	 */
	private static HashMap matchesByKey;
	/**
	 * Keeps the times the transaction lists were cached, by cache key
	 */
	private static HashMap lookupCacheTimes;
	
	/**
	 * Keeps info about the current user's general info fetched from the server
	 */
	private static MatchData homeInfo;
	/**
	 * Keeps the worlds by ID.
	 */
	private static HashMap worlds;

	/**
	 * Keeps the info about the current country.
	 */
	public static Team country;

	public static HashMap cachedLeagues;

	/**
	 * Keeps the info about the current user.
	 */
	public static Campaign user;

	/**
	 * Keeps the info about the current manager.
	 */
	public static Player manager;

	/**
	 * Keeps the info about the current player's facility.
	 */
	public static FitnessCenter facilityFitness;

	/**
	 * Keeps the info about the current player's facility.
	 */
	public static EvreDex facilityEvreDex;

	/**
	 * Keeps the info about the current player's facility.
	 */
	public static TheoryCenter facilityTheoryCenter;

	/**
	 * Set by restoreHomeInfo from the home info's forecast, and carried across saveState and
	 * restoreState under "KEY_NOTIF".
	 */
	public static NotificationSettings notification;

	/**
	 * Maps each Country object to a HashMap given by the caller, so lookups depend on how Country
	 * defines equals and hashCode.
	 */
	public static HashMap submapsByKey;

	/**
	 * Keeps the league names, keyed by league ID.
	 */
	public static HashMap leagueNames;

	/**
	 * Keeps the sender and receiver club IDs of the last friendly offer accepted.
	 */
	public static int[] friendlyPair;

	/**
	 * serverTime is the value passed to setServerTime. serverTimeCacheTime is the device clock at
	 * that moment, and getServerTimeNow needs both to extrapolate.
	 */
	private static long serverTime, serverTimeCacheTime;
	/**
	 * Keyed by MaAd.getPriority in putEvents, so two events with the same priority keep only the
	 * one stored last.
	 */
	public static HashMap eventsById;
	/**
	 * Stores each Campaign2 by its ID and hands its nested items to putCountries. Items that are
	 * null are skipped; a null list argument would fail at the iterator call.
	 */
	public static void putWorlds(ArrayList cards) {

		if (worlds == null) {
			worlds = new HashMap();
		}

		for (Iterator it = cards.iterator(); it.hasNext();) {
			Campaign2 world = (Campaign2) it.next();
			worlds.put(world.getId(), world);
			// This step is what fills the countries map from world data, which putWorld does not
			// do.
			if (world.getItems() !=null){ putCountries(world.getItems()); }
		}
	}

	/**
	 * Filled by putPlayer and putPlayers, keyed by Player2.getMarking. putPeople feeds it with
	 * players linked to offers.
	 */
	public static HashMap playersById;

	/**
	 * Returns null both when the map was never created and when the ID has no entry.
	 */
	public static Player2 getPlayerById(final int id) {
		return DataCache.playersById != null ? (Player2) DataCache.playersById.get(id) : null;
	}

	/**
	 * Removes cached matches by ID. IDs that are not cached are ignored, and nothing happens
	 * before teamsById exists.
	 */
	public static void removeTeamsByIds(int[] ids) {
		// Java interns string literals, so every block in this class that synchronizes on this
		// literal uses the same monitor as putTeam, putTeams and the other locked writers.
		synchronized ("LOCK_COLLECTIONS") {
			if (DataCache.teamsById != null) {

				for (int i = 0; i < ids.length; i++) {
					DataCache.teamsById.remove(ids[i]);
				}
			}
		}
	}

	/**
	 * Estimates the current server clock by adding the device time elapsed since setServerTime.
	 * Example: serverTime 1,000,000 stored at local time 5,000, read at local time 8,000, returns
	 * 1,003,000.
	 */
	public static long getServerTimeNow() {

		// Zero means setServerTime was never called, or clearCache reset the values, so callers
		// get 0 instead of a guess.
		if (DataCache.serverTime <=0 || DataCache.serverTimeCacheTime <=0) { return 0; }

		final long currentTime = System.currentTimeMillis();
		final long elapsed = currentTime - DataCache.serverTimeCacheTime;

		return DataCache.serverTime + elapsed;
	}

	/**
	 * Outer key is a staff member's getRank value; the inner map goes from staff ID to staff
	 * member. Only putStaffList with cached=true writes it.
	 */
	public static HashMap staffByClub;

	/**
	 * With the time at 0, isMessagesCacheValid reports false until putMessages runs again with
	 * cached=true.
	 */
	public static void resetMessagesCacheTime() {
		DataCache.messagesCacheTime = 0;
	}

	/**
	 * Returns a new list built from the inner map's values, in HashMap order. Returns null when
	 * the map or the key is missing.
	 */
	public static ArrayList getStaffByClub(int clubNumber) {
		if (DataCache.staffByClub != null) {
			HashMap list = (HashMap) DataCache.staffByClub.get(clubNumber);
			if (list != null) { return new ArrayList(list.values()); }
		}
		return null;
	}

	/**
	 * Marks a transaction list as fresh for isLookupCacheValid without storing any transactions,
	 * so validity and contents can be updated separately.
	 */
	public static void putLookupTime(String hexDay, long currentTimeMillis) {
		synchronized("LOCK_COLLECTIONS") {
			if (DataCache.lookupCacheTimes == null) { DataCache.lookupCacheTimes = new HashMap(); }
			DataCache.lookupCacheTimes.put(hexDay, currentTimeMillis);
		}
	}

	public static app.player.Player getStaffById(final int id) {
		return DataCache.staffById != null ? (app.player.Player) DataCache.staffById.get(id) : null;
	}


	/**
	 * Reads lineupsById, which putOffer and putOffers key by Lineup.getClubId, so the argument is
	 * matched against club IDs.
	 */
	public static Lineup getOfferById(final int id) {
		return DataCache.lineupsById != null ? (Lineup) DataCache.lineupsById.get(id) : null;
	}

	/**
	 * Returns the live map rather than a copy, so a caller's changes alter the cache. It is null
	 * until putTags first runs.
	 */
	public static HashMap getTags() {
		return DataCache.tagsById;
	}

	/**
	 * Looks up the inner map that putMatches files under Transaction.getCacheKey, using
	 * MonthRange.getCacheKey as the key. The result is a new list in HashMap order.
	 */
	public static ArrayList getMatchesByKey(MonthRange monthRange) {

		if (DataCache.matchesByKey != null) {
			HashMap map = (HashMap) DataCache.matchesByKey.get(monthRange.getCacheKey());
			if (map != null) {
				return new ArrayList(map.values());
			}
		}

		return null;
	}

	public static Campaign2 getWorldById(int id) {
		return DataCache.worlds != null ? (Campaign2) DataCache.worlds.get(id) : null;
	}

	/**
	 * Builds a new list sorted by ascending world ID on each call. Returns null when no world has
	 * been stored.
	 */
	public static ArrayList getSortedWorlds() {

		if (DataCache.worlds != null) {

			ArrayList list = new ArrayList(DataCache.worlds.values());

			Collections.sort(list, new Comparator() {

				@Override
				public int compare(final Object object1, final Object object2) {
					return compareById((Campaign2) object1, (Campaign2) object2);
				}

				int compareById(Campaign2 campaign1, Campaign2 campaign2) {
					// A negative, zero or positive difference tells Collections.sort whether the
					// first ID is lower, equal or higher, which gives ascending order.
					return campaign1.getId() - campaign2.getId();
				}

			});

			return list;
		}

		return null;
	}

	/**
	 * Removes from lineupsById, so the argument is treated as a club ID, matching putOffer's key.
	 */
	public static void removeOffer(int itemId) {

		if (DataCache.lineupsById != null) {
			DataCache.lineupsById.remove(itemId);
		}
	}

	/**
	 * A time of 0 means the people list was never stored. Otherwise the data counts as fresh for 3
	 * × 60 × 1000 = 180,000 ms, three minutes.
	 */
	public static boolean isPeopleCacheValid() {
		return DataCache.peopleCacheTime != 0 && System.currentTimeMillis() - DataCache.peopleCacheTime < 3 * 60 * 1000;
	}



	public static boolean isFixturesCacheValid() {
		return DataCache.fixturesCacheTime != 0 && System.currentTimeMillis() - DataCache.fixturesCacheTime < 3 * 60 * 1000;
	}

	/**
	 * Only types stored by putSettings with cached=true have a time here. Their window is 60 × 60
	 * × 1000 = 3,600,000 ms, one hour.
	 */
	public static boolean isSettingsCacheValid(StandingsType settings) {
		if (DataCache.settingsTimes != null && DataCache.settingsTimes.containsKey(settings)) {
			long time = (Long) DataCache.settingsTimes.get(settings);
			return time != 0 && System.currentTimeMillis() - time < 60 * 60 * 1000;
		}
		return false;
	}

	public static boolean isMessagesCacheValid() {
		return DataCache.messagesCacheTime != 0 && System.currentTimeMillis() - DataCache.messagesCacheTime < 3 * 60 * 1000;
	}

	/**
	 * Report lists stay valid for 240 × 60 × 1000 = 14,400,000 ms, four hours, longer than any
	 * other list here.
	 */
	public static boolean isTagsCacheValid() {
		return DataCache.tagsCacheTime != 0 && System.currentTimeMillis() - DataCache.tagsCacheTime < 240 * 60 * 1000;
	}

	/**
	 * The key comes from MonthRange.getCacheKey, the same string putMatches and putLookupTime use.
	 * A stored list stays fresh for 60,000 ms.
	 */
	public static boolean isLookupCacheValid(MonthRange monthRange) {
		String hexDay = monthRange.getCacheKey();
		if (DataCache.lookupCacheTimes != null && DataCache.lookupCacheTimes.containsKey(hexDay)) {
			long time = (Long) DataCache.lookupCacheTimes.get(hexDay);
			return time != 0 && System.currentTimeMillis() - time < 60 * 1000;
		}
		return false;
	}

	/**
	 * Reads back every key saveState writes. A missing string or parcelable key yields null and a
	 * missing long yields 0, so fields are overwritten even when the Bundle lacks them. Fields
	 * that saveState does not write, such as clubsById or peopleById, keep their current values.
	 */
	public static void restoreState(Context ctxCurrentActivity, Bundle savedInstanceState) {

		AnalyticsEvents.logEvent(ctxCurrentActivity, "DataRestoreInstance");
		DataCache.export_ip = savedInstanceState.getString("KEY_EXTERNAL_IP");
		DataCache.ipSalt = savedInstanceState.getString("KEY_IP_SALT");
		DataCache.hash = savedInstanceState.getString("KEY_HASH");
		DataCache.uuid = savedInstanceState.getString("KEY_UUID");

		DataCache.availableAds = savedInstanceState.getParcelable("KEY_AVAILABLE_ADS");
		DataCache.club = savedInstanceState.getParcelable("KEY_CLUB");
		DataCache.countries = (HashMap) savedInstanceState.getSerializable("KEY_COUNTRIES");
		DataCache.country = savedInstanceState.getParcelable("KEY_COUNTRY");
		DataCache.facilityFitness = savedInstanceState.getParcelable("KEY_FACILITY_FITNESS");
		DataCache.facilityTheoryCenter = savedInstanceState.getParcelable("KEY_FACILITY_THEORY_CENTER");
		DataCache.facilityEvreDex = savedInstanceState.getParcelable("KEY_FACILITY_TRAINING_GROUND");
		DataCache.homeInfo = savedInstanceState.getParcelable("KEY_HOME_INFO");
		DataCache.homeInfoCacheTime = savedInstanceState.getLong("KEY_HOME_INFO_CACHE_TIME");
		DataCache.leaguesInCountries = (HashMap) savedInstanceState.getSerializable("KEY_LEAGUES_IN_COUNTRIES");
		DataCache.leaguesById = (HashMap) savedInstanceState.getSerializable("KEY_LEAGUES_BY_ID");
		DataCache.manager = savedInstanceState.getParcelable("KEY_MANAGER");
		DataCache.notification = savedInstanceState.getParcelable("KEY_NOTIF");
		// Both halves of the server clock are restored together, so getServerTimeNow keeps
		// extrapolating from the original device-time stamp.
		DataCache.serverTime = savedInstanceState.getLong("KEY_SERVER_TIME");
		DataCache.serverTimeCacheTime = savedInstanceState.getLong("KEY_SERVER_TIME_CACHE_TIME");
		DataCache.staffById = (HashMap) savedInstanceState.getSerializable("KEY_STAFF");
		DataCache.staffByClub = (HashMap) savedInstanceState.getSerializable("KEY_STAFF_BY_CLUB");
		DataCache.user = savedInstanceState.getParcelable("KEY_USER");
		DataCache.worlds = (HashMap) savedInstanceState.getSerializable("KEY_WORLDS");

	}

	/**
	 * Key names here must match those in restoreState exactly. Maps go in with putSerializable, so
	 * their contents must be Serializable when the Bundle is written.
	 */
	public static void saveState(Context ctxCurrentActivity, final Bundle outState) {

		AnalyticsEvents.logEvent(ctxCurrentActivity, "DataSaveInstance");
		outState.putString("KEY_EXTERNAL_IP", DataCache.export_ip);
		outState.putString("KEY_IP_SALT", DataCache.ipSalt);
		outState.putString("KEY_HASH", DataCache.hash);
		outState.putString("KEY_UUID", DataCache.uuid);

		outState.putParcelable("KEY_AVAILABLE_ADS", DataCache.availableAds);
		outState.putParcelable("KEY_CLUB", DataCache.club);

		outState.putSerializable("KEY_COUNTRIES", DataCache.countries);
		outState.putParcelable("KEY_COUNTRY", DataCache.country);
		outState.putParcelable("KEY_FACILITY_FITNESS", DataCache.facilityFitness);
		outState.putParcelable("KEY_FACILITY_THEORY_CENTER", DataCache.facilityTheoryCenter);
		outState.putParcelable("KEY_FACILITY_TRAINING_GROUND", DataCache.facilityEvreDex);
		outState.putParcelable("KEY_HOME_INFO", DataCache.homeInfo);
		outState.putLong("KEY_HOME_INFO_CACHE_TIME", DataCache.homeInfoCacheTime);
		outState.putSerializable("KEY_LEAGUES_BY_ID", DataCache.leaguesById);
		outState.putSerializable("KEY_LEAGUES_IN_COUNTRIES", DataCache.leaguesInCountries);
		outState.putParcelable("KEY_MANAGER", DataCache.manager);
		outState.putParcelable("KEY_NOTIF", DataCache.notification);
		outState.putLong("KEY_SERVER_TIME", DataCache.serverTime);
		outState.putLong("KEY_SERVER_TIME_CACHE_TIME", DataCache.serverTimeCacheTime);
		outState.putSerializable("KEY_STAFF", DataCache.staffById);
		outState.putSerializable("KEY_STAFF_BY_CLUB", DataCache.staffByClub);
		outState.putParcelable("KEY_USER", DataCache.user);
		outState.putSerializable("KEY_WORLDS", DataCache.worlds);

	}

	/**
	 * Stores the offer, then fills each link that is still null from the caches: owner and target
	 * clubs from clubsById, and either a Player2 or a staff member depending on the offer type.
	 * Links that are already set are kept. Links whose lookup misses stay null.
	 */
	public static void putPerson(Offer person) {
		if (DataCache.peopleById == null) { DataCache.peopleById = new HashMap(); }
		DataCache.peopleById.put(person.getOfferId(), person);

		if (person.getOwnerAvatar() == null) {
			LayoutSpec ownerClub = DataCache.getClubById(person.getOwnerId());
			if (ownerClub != null) { person.setOwnerAvatar(ownerClub); }
		}

		if (person.getTargetAvatar() == null) {
			LayoutSpec ownerClub = DataCache.getClubById(person.getTeamId());
			if (ownerClub != null) { person.setTargetAvatar(ownerClub); }
		}

		// For player offers, the value from getPrice serves as the key into playersById.
		if (person.getOfferType() == PersonType.Player && person.getOwnerInfo() == null) {
			Player2 ownerPlayer = DataCache.getPlayerById(person.getPrice());
			if (ownerPlayer != null) { person.setOwnerInfo(ownerPlayer); }
		}

		// Every other offer type uses that same getPrice value as a staff ID instead.
		if (person.getOfferType() != PersonType.Player && person.getAttachment() == null) {
			app.player.Player offerPlayer = DataCache.getStaffById(person.getPrice());
			if (offerPlayer != null) { person.setAttachment(offerPlayer); }
		}
	}

	/**
	 * Under the shared lock, links each offer through putPerson and collects whatever clubs,
	 * players and staff it ends up holding. It then caches them through putClubs, putPlayers and
	 * putStaffList. cached=false leaves staffByClub untouched.
	 */
	public static void putPeople(List arrayList) {

		synchronized("LOCK_COLLECTIONS") {
			if (DataCache.peopleById == null) { DataCache.peopleById = new HashMap(); }

			ArrayList<LayoutSpec> clubs = new ArrayList<LayoutSpec>();
			ArrayList<Player2> players = new ArrayList<Player2>();
			ArrayList<app.player.Player> staff = new ArrayList<app.player.Player>();

			for (Iterator it = arrayList.iterator(); it.hasNext();) {
				Offer offer = (Offer) it.next();
				putPerson(offer);
				DataCache.peopleById.put(offer.getOfferId(), offer);

				LayoutSpec ownerClub = offer.getOwnerAvatar();
				LayoutSpec targetClub = offer.getTargetAvatar();

				if (ownerClub != null) { clubs.add(ownerClub); }
				if (targetClub != null) { clubs.add(targetClub); }

				if (offer.getOwnerInfo() != null) { players.add(offer.getOwnerInfo()); }
				if (offer.getAttachment() != null) { staff.add(offer.getAttachment()); }
			}

			DataCache.putClubs(clubs);
			DataCache.putPlayers(players);
			DataCache.putStaffList(staff, false);
			// The time is stamped even for an empty list, so isPeopleCacheValid then reports true
			// for three minutes.
			DataCache.peopleCacheTime = System.currentTimeMillis();
		}
	}

	/**
	 * Also records a per-club time, because getClubByIdWithin unboxes that time for every ID found
	 * in clubsById. The club is not added to any club list.
	 */
	public static void putClub(LayoutSpec club) {
		if (DataCache.clubsById == null) { DataCache.clubsById = new HashMap(); }
		if (DataCache.clubsCacheTimes == null) { DataCache.clubsCacheTimes = new HashMap(); }
		DataCache.clubsById.put(club.getStartIndex(), club);
		DataCache.clubsCacheTimes.put(club.getStartIndex(), System.currentTimeMillis());
	}

	/**
	 * Club ID to the device time in milliseconds at which that club was last stored.
	 */
	private static HashMap clubsCacheTimes;

	/**
	 * Replaces the list for the key with the given list object and indexes each of its clubs in
	 * clubsById. The clubs and the list share one timestamp.
	 */
	public static void putClubList(int countryApiId, ArrayList arrayList) {

		// clubListsByKey and clubListsCacheTimes are created here and nulled by clearCache
		// together, so one null check covers both.
		if (DataCache.clubListsByKey == null) {
			if (DataCache.clubsById == null) { DataCache.clubsById = new HashMap(); }
			if (DataCache.clubsCacheTimes == null) { DataCache.clubsCacheTimes = new HashMap(); }
			DataCache.clubListsByKey = new HashMap();
			DataCache.clubListsCacheTimes = new HashMap();
		}

		DataCache.clubListsByKey.put(countryApiId, arrayList);
		long currentTime = System.currentTimeMillis();

		for (Iterator it = arrayList.iterator(); it.hasNext();) {
			LayoutSpec club = (LayoutSpec) it.next();
			DataCache.clubsById.put(club.getStartIndex(), club);
			DataCache.clubsCacheTimes.put(club.getStartIndex(), currentTime);
		}
		DataCache.clubListsCacheTimes.put(countryApiId, currentTime);
	}

	/**
	 * List key to the time of its last update. Every key in clubListsByKey gets an entry, which
	 * getFreshClubList relies on when it unboxes.
	 */
	private static HashMap clubListsCacheTimes;

	/**
	 * Merges clubs into the per-key lists without replacing them. Example: the list under key 5
	 * already holds club 12, and a newer club 12 arrives. clubsById then points to the newer
	 * object, while the list keeps the older one because the ID is already present.
	 */
	public static void putClubs(ArrayList clubs) {

		if (DataCache.clubListsByKey == null) {
			if (DataCache.clubsById == null) { DataCache.clubsById = new HashMap(); }
			if (DataCache.clubsCacheTimes == null) { DataCache.clubsCacheTimes = new HashMap(); }
			DataCache.clubListsByKey = new HashMap();
			DataCache.clubListsCacheTimes = new HashMap();
		}

		long currentTime = System.currentTimeMillis();

		for (Iterator iterator = clubs.iterator(); iterator.hasNext();) {
			LayoutSpec club = (LayoutSpec) iterator.next();
			DataCache.clubsById.put(club.getStartIndex(), club);

			// getFontSize is the list key here. It is the same key putClubList takes as
			// countryApiId, and the one restoreHomeInfo reads from its first team.
			int countryApiId = club.getFontSize();
			ArrayList clubList = (ArrayList) DataCache.clubListsByKey.get(countryApiId);
			if (clubList == null) {
				clubList = new ArrayList();
				DataCache.clubListsByKey.put(countryApiId, clubList);
			}

			// A linear scan by ID keeps each club at most once per list, at a cost that grows with
			// the list size.
			boolean found = false;
			for (Iterator clubIterator = clubList.iterator(); clubIterator.hasNext();) {
				LayoutSpec c = (LayoutSpec) clubIterator.next();
				if (c.getStartIndex() == club.getStartIndex()) {
					found = true;
					break;
				}
			}
			if (!found) {
				clubList.add(club);
			}

			DataCache.clubsCacheTimes.put(club.getStartIndex(), currentTime);
			// Any club added refreshes the whole list's time, even if the list now holds only the
			// clubs merged so far.
			DataCache.clubListsCacheTimes.put(countryApiId, currentTime);
		}
	}

	/**
	 * Saves the given Team entries, grouped by their goals value and keyed by their rank.
	 * 
	 * @param arrayList
	 *            ArrayList with Team object references.
	 */
	public static void putCountries(final ArrayList arrayList) {

		if (DataCache.countries == null) { DataCache.countries = new HashMap(); }

		for (Iterator it = arrayList.iterator(); it.hasNext();) {
			Team newCard = (Team) it.next();
			// A later Team with the same goals and rank values replaces the earlier one.
			// getCountryList and getManagerClubs read the outer level by this key.
			int key = newCard.getGoals();
			if (!DataCache.countries.containsKey(key)) {
				DataCache.countries.put(key, new HashMap());
			}
			((HashMap) DataCache.countries.get(key)).put(newCard.getRank(), newCard);
		}
	}

	/**
	 * Stores the friendly offer by ID. A missing home club is filled from the sender club ID and a
	 * missing away club from getSenderSlot, when those clubs are cached.
	 */
	public static void putFixture(FriendlyOffer newNews) {

		if (DataCache.fixturesById == null) { DataCache.fixturesById = new HashMap(); }

		DataCache.fixturesById.put(newNews.getId(), newNews);

		if (newNews.getHomeClub() == null) {
			LayoutSpec ownerTeam = DataCache.getClubById(newNews.getSenderClubId());
			if (ownerTeam != null) { newNews.setHomeClub(ownerTeam); }
		}

		if (newNews.getAwayClub() == null) {
			LayoutSpec ownerTeam = DataCache.getClubById(newNews.getSenderSlot());
			if (ownerTeam != null) { newNews.setAwayClub(ownerTeam); }
		}
	}

	/**
	 * Nulls the identity strings and the fields listed below. clubsById, peopleById, fixturesById,
	 * lineupsById, playersById, the facility and ad fields, and the people, fixtures, messages and
	 * tags times are left as they are. Lookups and validity checks on those keep answering from
	 * earlier data.
	 */
	public static void clearCache(Context ctxCurrentActivity) {

		AnalyticsEvents.logEvent(ctxCurrentActivity, "DataClearCache");
		DataCache.export_ip = null;
		DataCache.ipSalt = null;
		DataCache.hash = null;
		DataCache.uuid = null;

		DataCache.club = null;
		DataCache.clubListsByKey = null;
		DataCache.clubListsCacheTimes = null;
		DataCache.countries = null;
		DataCache.cachedTeams = null;
		DataCache.teamsById = null;
		DataCache.homeInfo = null;
		DataCache.homeInfoCacheTime = 0;
		DataCache.cachedLeagues = null;
		DataCache.leaguesInCountries = null;
		DataCache.leaguesById = null;
		DataCache.manager = null;
		DataCache.notification = null;
		// With both values at 0, getServerTimeNow returns 0 until setServerTime is called again.
		DataCache.serverTime = 0;
		DataCache.serverTimeCacheTime = 0;
		DataCache.staffById = null;
		DataCache.staffByClub = null;

		DataCache.user = null;
		DataCache.worlds = null;
	}

	/**
	 * Same shape as putPeople: links each offer through putFixture and collects its home and away
	 * clubs. It then passes them to putClubs so they join clubsById and the per-key lists, and
	 * stamps the fixtures time.
	 */
	public static void putFixtures(final List items) {

		synchronized("LOCK_COLLECTIONS") {

			if (DataCache.fixturesById == null) { DataCache.fixturesById = new HashMap(); }

			ArrayList clubs = new ArrayList();

			for (Iterator it = items.iterator(); it.hasNext();) {
				FriendlyOffer newNews = (FriendlyOffer) it.next();
				putFixture(newNews);
				DataCache.fixturesById.put(newNews.getId(), newNews);

				LayoutSpec homeClub = newNews.getHomeClub(), awayClub = newNews.getAwayClub();

				if (homeClub != null) { clubs.add(homeClub); }
				if (awayClub != null) { clubs.add(awayClub); }

			}

			DataCache.putClubs(clubs);
			DataCache.fixturesCacheTime = System.currentTimeMillis();
		}
	}

	/**
	 * Scans every cached offer and keeps those whose owner or team ID equals clubId. Returns an
	 * empty list, not null, when nothing matches.
	 */
	public static ArrayList getPeopleByClub(int clubId) {

		ArrayList list = new ArrayList();

		if (DataCache.peopleById != null) {
			for (Iterator it = DataCache.peopleById.values().iterator(); it.hasNext();) {
				Offer offer = (Offer) it.next();
				if (offer.getOwnerId() == clubId || offer.getTeamId() == clubId) { list.add(offer); }
			}
		}

		return list;
	}

	/**
	 * The two clubs go through putClub, so they join clubsById but no per-key club list. putTeams
	 * differs here by using putClubs.
	 */
	public static void putTeam(Match newFixtureOut) {

		synchronized("LOCK_COLLECTIONS") {
			if (DataCache.teamsById == null) { DataCache.teamsById = new HashMap(); }

			DataCache.teamsById.put(newFixtureOut.getMatchId(), newFixtureOut);

			if (newFixtureOut.getAwayTeam() != null) { DataCache.putClub(newFixtureOut.getAwayTeam()); }
			if (newFixtureOut.getHomeTeam() != null) { DataCache.putClub(newFixtureOut.getHomeTeam()); }
		}
	}

	/**
	 * Tries to retrieve a club cached in memory.
	 * 
	 * @param startIndex
	 *            club ID.
	 * @return LayoutSpec object reference.
	 */
	public static LayoutSpec getClubById(final int startIndex) {
		// -1 disables the age check, so any cached club is returned however old.
		return DataCache.getClubByIdWithin(startIndex, -1);
	}

	/**
	 * Replaces the whole list for the league. getLeagueClubs reads it back by the same key.
	 */
	public static void putLeagueClubs(int leagueId, ArrayList message) {
		if (DataCache.leagueClubs == null) { DataCache.leagueClubs = new HashMap(); }
		DataCache.leagueClubs.put(leagueId, message);
	}

	/**
	 * Tries to retrieve a club cached in memory in a given time window (since cache request).
	 * 
	 * @param startIndex
	 *            club ID.
	 * @param millis
	 *            maximum age of the cached entry in milliseconds, or -1 for any age.
	 * @return LayoutSpec object reference.
	 */
	public static LayoutSpec getClubByIdWithin(final int startIndex, long millis) {

		if (DataCache.clubsById != null && DataCache.clubsById.containsKey(startIndex)) {

			// Unboxing assumes clubsCacheTimes has an entry for every key in clubsById, which
			// putClub, putClubList and putClubs keep.
			long currentTime = System.currentTimeMillis(), cacheTime = (Long) DataCache.clubsCacheTimes.get(startIndex), timeSince = currentTime - cacheTime;

			// Example: millis 60,000 and a club stored 45,000 ms ago is returned; stored 61,000 ms
			// ago gives null. Since the test is strict, millis 0 never returns a club.
			if (millis == -1 || timeSince < millis) { return (LayoutSpec) DataCache.clubsById.get(startIndex); }
		}

		return null;
	}

	/**
	 * Wraps the array in a new StatsHolder, replacing any earlier one for the league. getFormation
	 * returns it.
	 */
	public static void putMatrix(int leagueId, int[][] array) {
		if (DataCache.matricesById == null) { DataCache.matricesById = new HashMap(); }
		DataCache.matricesById.put(leagueId, new StatsHolder(array));
	}

	/**
	 * -1 removes the age limit, but getFreshClubList still withholds lists with fewer than 20
	 * clubs.
	 */
	public static ArrayList getClubList(final int countryApiId) {
		return DataCache.getFreshClubList(countryApiId, -1);
	}

	/**
	 * Stores matches by ID and sends their clubs through putClubs, so unlike putTeam they also
	 * join the per-key club lists. No time is stamped for the matches.
	 */
	public static void putTeams(List items) {

		synchronized("LOCK_COLLECTIONS") {

			if (DataCache.teamsById == null) { DataCache.teamsById = new HashMap(); }
			if (DataCache.clubsById == null) { DataCache.clubsById = new HashMap(); }

			ArrayList teams = new ArrayList();

			for (Iterator it = items.iterator(); it.hasNext();) {

				Match fixture = (Match) it.next();

				DataCache.teamsById.put(fixture.getMatchId(), fixture);

				LayoutSpec awayTeam = fixture.getAwayTeam(), homeTeam = fixture.getHomeTeam();

				if (awayTeam != null) { teams.add(awayTeam); }
				if (homeTeam != null) { teams.add(homeTeam); }
			}

			DataCache.putClubs(teams);
		}
	}

	/**
	 * force is a maximum age in milliseconds, or -1 for any age. Example: a list of 25 clubs
	 * stored 10,000 ms ago with force 5,000 gives null. The same list with force -1 is returned. A
	 * list of 18 clubs gives null either way.
	 */
	public static ArrayList getFreshClubList(final int countryApiId, long force) {

		if (DataCache.clubListsByKey != null && DataCache.clubListsByKey.containsKey(countryApiId)) {

			long currentTime = System.currentTimeMillis(), cacheTime = (Long) DataCache.clubListsCacheTimes.get(countryApiId), timeSince = currentTime - cacheTime;

			// The stored list object is returned, not a copy, so callers share it with the cache.
			ArrayList clubs = (force == -1 || timeSince < force) ? (ArrayList) DataCache.clubListsByKey.get(countryApiId) : null;
			// lists with fewer than 20 clubs are not returned
			return (clubs != null && clubs.size() < 20) ? null : clubs;
		}

		return null;
	}

	/**
	 * Stores the current user's general info and caches the clubs, matches and leagues it contains.
	 * 
	 * @param info
	 *            up-to-date user information.
	 */
	public static void restoreHomeInfo(final MatchData info) {

		// Stored even when null, and the time is stamped below either way. getValidHomeInfo then
		// returns null until non-null info arrives.
		DataCache.homeInfo = info;

		if (info != null) {

			DataCache.availableAds = info.league;

			LayoutSpec newClub = info.homeTeam;
			if (newClub != null) {

				// The current club changes only when the info names one, and it is also indexed
				// through putClub.
				DataCache.club = newClub;

				DataCache.putClub(newClub);
			}

			DataCache.country = info.venue;

			if (info.teams != null && !info.teams.isEmpty()) {
				// The list is sorted in place before caching, so both the caller and the cache see
				// sorted order. The whole list is filed under its first element's key.
				Fixture.sortFixtures(info.teams);
				DataCache.putClubList(((LayoutSpec) info.teams.get(0)).getFontSize(), info.teams);
			}

			// Each match goes through putTeam, which also indexes its home and away clubs.
			if (info.currentMatch != null) { DataCache.putTeam(info.currentMatch); }
			if (info.previousMatch != null) { DataCache.putTeam(info.previousMatch); }
			if (info.nextMatch != null) { DataCache.putTeam(info.nextMatch); }

			if (info.lastHomeMatch != null) { DataCache.putTeam(info.lastHomeMatch); }
			if (info.lastAwayMatch != null) { DataCache.putTeam(info.lastAwayMatch); }

			// putLeague throws IllegalArgumentException for an unhandled league type. Such a
			// league stops this method before manager and notification are set, though the time is
			// not stamped either.
			if (info.homeStats != null) { DataCache.putLeague(info.homeStats); }
			if (info.awayStats != null) { DataCache.putLeague(info.awayStats); }

			if (info.homeSquadStats != null) { DataCache.putLeague(info.homeSquadStats); }
			if (info.awaySquadStats != null) { DataCache.putLeague(info.awaySquadStats); }

			if (info.refereeStats != null) { DataCache.putLeague(info.refereeStats); }

			DataCache.manager = info.standings;
			DataCache.notification = info.forecast;
		}

		DataCache.homeInfoCacheTime = System.currentTimeMillis();
	}

	/**
	 * The manager's getMorale value selects a group from countries, the goals-keyed map that
	 * putCountries fills. Returns null without a manager.
	 */
	public static ArrayList getManagerClubs() {
		return DataCache.manager != null ? DataCache.getCountryList(DataCache.manager.getMorale()) : null;
	}

	/**
	 * Saves a league by ID and, depending on its type, in the per-country or per-cup league map.
	 * 
	 * @param cardInfo
	 *            the league to save.
	 */
	public static void putLeague(final Fixture cardInfo) {

		// getScore supplies the ID under which the league is stored in leaguesById and in its
		// group map.
		final int league_id = cardInfo.getScore();

		if (DataCache.leaguesInCountries == null) { DataCache.leaguesInCountries = new HashMap(); }

		if (DataCache.leaguesById == null) { DataCache.leaguesById = new HashMap(); }

		DataCache.leaguesById.put(league_id, cardInfo);

		// Switching on a null type would throw NullPointerException, after the league is already
		// in leaguesById.
		switch (cardInfo.getType()) {
			// Friendly leagues are reachable only through leaguesById and getLeague, never through
			// the per-country lists.
			case Friendly:
				break;

			case Championship:
			case NationalCup:

				// getMatchday gives the country key. All championships and national cups with the
				// same value share one inner map.
				if (!DataCache.leaguesInCountries.containsKey(cardInfo.getMatchday())) {
					DataCache.leaguesInCountries.put(cardInfo.getMatchday(), new HashMap());
				}

				final HashMap countryLeagues = (HashMap) DataCache.leaguesInCountries.get(cardInfo.getMatchday());

				if (countryLeagues != null) {
					countryLeagues.put(league_id, cardInfo);
				}

				break;

			// Each cup key gets a new single-entry map, so only the cup stored last of each kind
			// is kept.
			case CupOfChampions: {
				HashMap obj = new HashMap();
				obj.put(league_id, cardInfo);
				DataCache.leaguesInCountries.put(-2, obj);
				break;
			}

			case CupOfContenders: {
				HashMap obj = new HashMap();
				obj.put(league_id, cardInfo);
				DataCache.leaguesInCountries.put(-3, obj);
				break;
			}

			case CupOfCups: {
				HashMap obj = new HashMap();
				obj.put(league_id, cardInfo);
				DataCache.leaguesInCountries.put(-4, obj);
				break;
			}
			
			// Any other type is rejected after it has already been put into leaguesById.
			default:
				throw new IllegalArgumentException("An unexpected league type: " + cardInfo.getType());
		}
	}

	/**
	 * The argument is used as the outer key of countries, the same grouping value putCountries
	 * takes from Team.getGoals. The group is copied and sorted by natural order. Returns null when
	 * there is no group.
	 */
	public static ArrayList getCountryList(int clubId) {
		ArrayList countryList = null;

		if (DataCache.countries != null) {
			HashMap area = (HashMap) DataCache.countries.get(clubId);
			if (area != null) { countryList = new ArrayList(area.values()); }
			if (countryList != null) { Collections.sort(countryList); }
		}
		return countryList;
	}

	/**
	 * If putLeague throws partway, leagues stored before the failing one stay cached.
	 */
	public static void putLeagues(final ArrayList items) {

		for (Iterator it = items.iterator(); it.hasNext();)
			DataCache.putLeague((Fixture) it.next());
	}

	/**
	 * Reads the single league filed under -2 by putLeague, through getLeagueList.
	 */
	public static Fixture getCupOfChampions() {

		if (DataCache.leaguesInCountries != null) {

			if (DataCache.leaguesInCountries.containsKey(-2)) { return (Fixture) DataCache.getLeagueList(-2).get(0); }
		}

		return null;
	}

	/**
	 * Keyed by MaAd.getPriority. pickRandomEvent draws from these values.
	 */
	public static void putEvents(final ArrayList list) {

		if (DataCache.eventsById == null) { DataCache.eventsById = new HashMap(); }
		for (Iterator it = list.iterator(); it.hasNext();) {
			MaAd leagueEvent = (MaAd) it.next();
			DataCache.eventsById.put(leagueEvent.getPriority(), leagueEvent);
		}
	}

	public static Fixture getCupOfContenders() {

		if (DataCache.leaguesInCountries != null) {

			if (DataCache.leaguesInCountries.containsKey(-3)) { return (Fixture) DataCache.getLeagueList(-3).get(0); }
		}

		return null;
	}

	/**
	 * Keyed by getStamina, the same key getManagerById looks up.
	 */
	public static void putManager(final Player cardInfo) {

		if (DataCache.managersById == null) { DataCache.managersById = new HashMap(); }

		DataCache.managersById.put(cardInfo.getStamina(), cardInfo);
	}

	public static Fixture getCupOfCups() {

		if (DataCache.leaguesInCountries != null) {

			if (DataCache.leaguesInCountries.containsKey(-4)) { return (Fixture) DataCache.getLeagueList(-4).get(0); }
		}

		return null;
	}

	public static void putManagers(final ArrayList cards) {

		if (DataCache.managersById == null) { DataCache.managersById = new HashMap(); }

		for (Iterator it = cards.iterator(); it.hasNext();)
			DataCache.putManager((Player) it.next());
	}

	/**
	 * Collects offers whose sender club ID or sender slot equals key. The else branch adds an
	 * offer only once even when both match. Returns an empty list when none match.
	 */
	public static ArrayList getFixturesByKey(int key) {

		ArrayList items = new ArrayList();

		if (DataCache.fixturesById != null) {
			for (Iterator it = DataCache.fixturesById.values().iterator(); it.hasNext();) {
				final FriendlyOffer offer = (FriendlyOffer) it.next();
				if (offer.getSenderClubId() == key) {
					items.add(offer);
				} else {
					if (offer.getSenderSlot() == key) { items.add(offer); }
				}
			}
		}

		return items;
	}

	/**
	 * The value is always stored, but the time only when cached is true. An uncached store leaves
	 * any earlier time in place, so isSettingsCacheValid keeps judging by that earlier time.
	 */
	public static void putSettings(ContractInfo json, StandingsType settings, boolean cached) {
		synchronized("LOCK_COLLECTIONS") {
			if (DataCache.keyedSettings == null) { DataCache.keyedSettings = new HashMap(); }
			DataCache.keyedSettings.put(settings, json);
			
			if (cached) {
				if (DataCache.settingsTimes == null) { DataCache.settingsTimes = new HashMap(); }
				DataCache.settingsTimes.put(settings, System.currentTimeMillis());
			}
		}
	}

	public static Match getTeam(int id) {
		return DataCache.teamsById != null && DataCache.teamsById.containsKey(id) ? (Match) DataCache.teamsById.get(id) : null;
	}

	/**
	 * Merges by news ID into the existing map. Only cached=true moves messagesCacheTime.
	 */
	public static void putMessages(ArrayList list, boolean cached) {
		if (DataCache.messagesById == null) { DataCache.messagesById = new HashMap(); }
		for (Iterator it = list.iterator(); it.hasNext();) {
			NewsItem message = (NewsItem) it.next();
			DataCache.messagesById.put(message.getNewsId(), message);
		}
		
		if (cached) { DataCache.messagesCacheTime = System.currentTimeMillis(); }
	}

	public static ArrayList getLeagueClubs(int matchday) {
		return DataCache.leagueClubs != null ? (ArrayList) DataCache.leagueClubs.get(matchday) : null;
	}

	/**
	 * Replaces any map earlier stored for the same country key.
	 */
	public static void putSubmap(Country country, HashMap hashMap) {
		if (DataCache.submapsByKey == null) { DataCache.submapsByKey = new HashMap(); }
		DataCache.submapsByKey.put(country, hashMap);
	}

	public static StatsHolder getFormation(int leagueId) {
		return DataCache.matricesById != null ? (StatsHolder) DataCache.matricesById.get(leagueId) : null;
	}

	public static void setMapCache(HashMap hashMap) {
		DataCache.mapCache = hashMap;
	}

	/**
	 * Returns the cached home info while it is still considered fresh, otherwise null.
	 */
	public static MatchData getValidHomeInfo() {
		// Under 3 × 20 × 1000 = 60,000 ms the info is returned as is. Up to 7 × 60 × 1000 =
		// 420,000 ms, it is returned only if there is no current match, or if
		// DateUtils.minutesBetween from the match date to now is above -5. Example: age 2 min and
		// gap -3 returns it; gap -10 gives null.
		if (DataCache.homeInfo != null) {
			
			long timeSince = System.currentTimeMillis() - DataCache.homeInfoCacheTime;
			if (timeSince < 3 * 20 * 1000) {
				return DataCache.homeInfo;
			} else if (timeSince < 7 * 60 * 1000) {
				MatchData info = DataCache.homeInfo;
				Match match = info.currentMatch;
				if (match == null) { return info; }
				int gap = DateUtils.minutesBetween(match.getDateText(), DateUtils.currentUtcDateTime());
				if (gap > -5) { return DataCache.homeInfo; }
			}
		}

		return null;
	}

	/**
	 * Keyed by getMarking, the same key getPlayerById and putPerson look up.
	 */
	public static void putPlayer(Player2 newPlayer) {
		synchronized("LOCK_COLLECTIONS") {
			if (DataCache.playersById == null) { DataCache.playersById = new HashMap(); }
			DataCache.playersById.put(newPlayer.getMarking(), newPlayer);
		}
	}

	public static Fixture getLeague(int id) {
		return DataCache.leaguesById != null ? (Fixture) DataCache.leaguesById.get(id) : null;
	}

	public static void putPlayers(ArrayList list) {
		synchronized("LOCK_COLLECTIONS") {
			if (DataCache.playersById == null) { DataCache.playersById = new HashMap(); }
			for (Iterator it = list.iterator(); it.hasNext();) {
				Player2 player = (Player2) it.next();
				DataCache.playersById.put(player.getMarking(), player);
			}
		}
	}

	/**
	 * Passing false for every cup keeps the international cups out of the list.
	 */
	public static ArrayList getLeagueList(int countryId) {
		return DataCache.getLeagueListWithCups(countryId, false, false, false);
	}

	/**
	 * Pairs the server value with the device clock at this moment, so getServerTimeNow can add the
	 * time elapsed since.
	 */
	public static void setServerTime(long time) {
		DataCache.serverTime = time;
		DataCache.serverTimeCacheTime = System.currentTimeMillis();
	}

	/**
	 * Orders non-cup leagues by ascending attendance, ahead of all national cups, and then appends
	 * the requested international cups. Example in HashMap order national cup N, then A (3), then
	 * B (1): N gives [N], A stops before N giving [A, N], B goes first giving [B, A, N]. Returns
	 * null when countryId has no group, and cups are added only then.
	 */
	public static ArrayList getLeagueListWithCups(int countryId, boolean cupOfChampions, boolean cupOfContenders, boolean cupOfCups) {

		ArrayList leagueList = null;

		if (DataCache.leaguesInCountries != null && DataCache.leaguesInCountries.containsKey(countryId)) {

			leagueList = new ArrayList();

			HashMap countryLeagues = (HashMap) DataCache.leaguesInCountries.get(countryId);
			if (countryLeagues != null) {
				for (Iterator it = countryLeagues.values().iterator(); it.hasNext();) {
					Fixture masterCard = (Fixture) it.next();
					if (masterCard.getType() == Fixture.CompetitionType.NationalCup) {
						// Adding at index size appends, so national cups keep the order in which
						// they are met.
						leagueList.add(leagueList.size(), masterCard);
					} else {
						int place = 0, listSize = leagueList.size();
						// Using <= places a league after existing ones with equal attendance, and
						// the cup test stops it before the first national cup.
						while (place < listSize && ((Fixture) leagueList.get(place)).getAttendance() <= masterCard.getAttendance() && ((Fixture) leagueList.get(place)).getType() != Fixture.CompetitionType.NationalCup) {
							place++;
						}
						leagueList.add(place, masterCard);
					}
				}
			}

			if (cupOfCups && DataCache.leaguesInCountries.containsKey(-4)) { leagueList.add(DataCache.getCupOfCups()); }

			if (cupOfContenders && DataCache.leaguesInCountries.containsKey(-3)) { leagueList.add(DataCache.getCupOfContenders()); }

			if (cupOfChampions && DataCache.leaguesInCountries.containsKey(-2)) { leagueList.add(DataCache.getCupOfChampions()); }
		}

		return leagueList;
	}

	/**
	 * cached=true makes putStaffList also group the staff by club in staffByClub.
	 */
	public static void putStaffs(ArrayList staff) {
		DataCache.putStaffList(staff, true);
	}

	/**
	 * Narrows the cached events by ad type and by getDuration against leagueId, then by icon URL
	 * against splash and by ad unit IDs, and picks one at random. Each filter falls back to its
	 * wider input when its narrower match is empty.
	 */
	public static MaAd pickRandomEvent(MaAd.AdType type, String splash, int leagueId, String[] adUnitId) {

		if (DataCache.eventsById != null) {

			ArrayList<MaAd> list = DataCache.filterEventsByPosition(type, leagueId);
			list = DataCache.filterEventsByKey(list, splash, new HashSet<String>(Arrays.asList(adUnitId)));

			// A new Random on each call gives a uniform pick among the remaining events.
			if (list.size() > 0) { return (MaAd) list.get(new Random().nextInt(list.size())); }
		}

		return null;
	}

	/**
	 * Every entry goes into staffById. Grouping by getRank into staffByClub happens only when
	 * cached is true, and the outer map is created only in that case.
	 */
	public static void putStaffList(ArrayList staff, boolean cached) {

		if (DataCache.staffById == null) { DataCache.staffById = new HashMap(); }

		if (cached && DataCache.staffByClub == null) { DataCache.staffByClub = new HashMap(); }

		for (Iterator it = staff.iterator(); it.hasNext();) {
			app.player.Player player = (app.player.Player) it.next();
			DataCache.staffById.put(player.getId(), player);
			
			if (cached) {
				if (DataCache.staffByClub.get(player.getRank()) == null) { DataCache.staffByClub.put(player.getRank(), new HashMap()); }
				((HashMap) DataCache.staffByClub.get(player.getRank())).put(player.getId(), player);
			}
		}
	}

	/**
	 * The first pass keeps events whose icon URL equals splash, or where either one is "any". The
	 * second pass keeps those whose ad unit ID is in the set, or all of them when the set contains
	 * "any".
	 */
	private static ArrayList filterEventsByKey(ArrayList<MaAd> list, String splash, Set adUnitId) {

		ArrayList<MaAd> filteredList = new ArrayList<MaAd>();

		for (Iterator it = list.iterator(); it.hasNext();) {
			MaAd event = (MaAd) it.next();
			if ("any".equals(splash) || "any".equals(event.getIconUrl()) || event.getIconUrl().equals(splash)) { filteredList.add(event); }
		}

		ArrayList<MaAd> fineList = new ArrayList<MaAd>();

		for (Iterator it = filteredList.iterator(); it.hasNext();) {
			MaAd event = (MaAd) it.next();
			if (adUnitId.contains(event.getAdUnitId()) || adUnitId.contains("any")) { fineList.add(event); }
		}

		// Returns the icon-filtered list when no event matches an ad unit ID.
		if (fineList.size() > 0) { return fineList; }
		return filteredList;
	}

	public static void putStaff(app.player.Player dict) {

		if (DataCache.staffById == null) { DataCache.staffById = new HashMap(); }

		DataCache.staffById.put(dict.getId(), dict);
	}

	/**
	 * Reads eventsById directly; pickRandomEvent checks it is non-null first. A leagueId at or
	 * beyond the number of compatible events wraps around: with 3 events and leagueId 7, 7 % 3 = 1
	 * selects events whose getDuration is 1, or all 3 if none has that value.
	 */
	private static ArrayList filterEventsByPosition(MaAd.AdType type, int leagueId) {
		ArrayList<MaAd> list = new ArrayList<MaAd>();

		for (Iterator it = eventsById.values().iterator(); it.hasNext();) {
			MaAd event = (MaAd) it.next();
			if (event.getAdType().isCompatibleWith(type)) { list.add(event); }
		}

		if (list.size() > 0 && leagueId >= list.size()) { leagueId = leagueId % list.size(); }

		ArrayList<MaAd> fineList = new ArrayList<MaAd>();

		for (Iterator it = list.iterator(); it.hasNext();) {
			MaAd event = (MaAd) it.next();
			if (event.getDuration() == leagueId) { fineList.add(event); }
		}

		if (fineList.size() > 0) { return fineList; }
		return list;
	}

	/**
	 * Ignores null. When the lineup belongs to the current club, it is also attached to that club
	 * object through setBorder.
	 */
	public static void putOffer(Lineup userInfo) {

		if (userInfo != null) {
			if (DataCache.lineupsById == null) { DataCache.lineupsById = new HashMap(); }

			DataCache.lineupsById.put(userInfo.getClubId(), userInfo);

			if (DataCache.club != null && DataCache.club.getStartIndex() == userInfo.getClubId()) {
				DataCache.club.setBorder(userInfo);
			}
		}
	}

	public static Player getManagerById(int id) {
		return DataCache.managersById != null ? (Player) DataCache.managersById.get(id) : null;
	}

	/**
	 * Ignores null or empty input. Unlike putOffer, it does not attach a lineup to the current
	 * club.
	 */
	public static void putOffers(final ArrayList items) {

		if (items != null && items.size() > 0) {

			if (DataCache.lineupsById == null) { DataCache.lineupsById = new HashMap(); }

			for (Iterator it = items.iterator(); it.hasNext();) {
				Lineup userInfo = (Lineup) it.next();
				DataCache.lineupsById.put(userInfo.getClubId(), userInfo);
			}
		}
	}

	/**
	 * Returns the settings cached for the given standings type.
	 */
	public static ContractInfo getSettings(StandingsType settings) {
		// Returns the stored value regardless of age. Freshness is checked separately by
		// isSettingsCacheValid.
		return DataCache.keyedSettings != null ? (ContractInfo) DataCache.keyedSettings.get(settings) : null;
	}

	/**
	 * Keyed by Report.getScore, so reports with equal scores replace one another. Only cached=true
	 * moves tagsCacheTime.
	 */
	public static void putTags(ArrayList list, boolean cached) {
		
		if (DataCache.tagsById == null) { DataCache.tagsById = new HashMap(); }

		for (Iterator it = list.iterator(); it.hasNext();) {
			Report tag = (Report) it.next();
			DataCache.tagsById.put(tag.getScore(), tag);
		}
		
		if (cached) { DataCache.tagsCacheTime = System.currentTimeMillis(); }
	}

	/**
	 * Returns the live map, null until putMessages first runs.
	 */
	public static HashMap getMessages() {
		return DataCache.messagesById;
	}

	/**
	 * An empty list changes nothing, not even the time. Otherwise every item is filed under the
	 * first item's cache key and merged by transaction ID into any map already there.
	 */
	public static void putMatches(ArrayList items, boolean cached) {

		if (!items.isEmpty()) {

			synchronized("LOCK_COLLECTIONS") {

				if (DataCache.matchesByKey == null) { DataCache.matchesByKey = new HashMap(); }

				if (DataCache.lookupCacheTimes == null) { DataCache.lookupCacheTimes = new HashMap(); }

				String hexDay = ((Transaction) items.get(0)).getCacheKey();

				if (DataCache.matchesByKey.get(hexDay) == null) { DataCache.matchesByKey.put(hexDay, new HashMap()); }

				// The time is stamped before the items are inserted, but both happen inside the
				// same locked block.
				if (cached) { DataCache.lookupCacheTimes.put(hexDay, System.currentTimeMillis()); }

				for (Iterator it = items.iterator(); it.hasNext();) {
					Transaction match = (Transaction) it.next();
					HashMap map = (HashMap) DataCache.matchesByKey.get(hexDay);
					map.put(match.getId(), match);
				}
			}
		}
	}

	/**
	 * Returns the map previously cached for the given country.
	 * 
	 * @param country
	 *            the country key.
	 * @return the cached map, or null.
	 */
	public static HashMap getSubmap(Country country) {
		return DataCache.submapsByKey != null && DataCache.submapsByKey.containsKey(country) ? (HashMap) DataCache.submapsByKey.get(country) : null;
	}

	/**
	 * Saves a world, keyed by its ID.
	 * 
	 * @param json
	 *            the world to save.
	 */
	public static void putWorld(Campaign2 json) {
		// Unlike putWorlds, the world's items are not passed to putCountries.
		if (DataCache.worlds == null) { DataCache.worlds = new HashMap(); }
		DataCache.worlds.put(json.getId(), json);
	}


}
