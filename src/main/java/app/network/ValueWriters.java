/*
 * Declares a set of static write methods. Each takes a RequestHub.Listener and one value: a model
 * object, a list, a map, a string array, a boolean or a long, and some also take a name string.
 * Every method body is empty, so each call returns at once without reading its value or calling
 * the listener. Because the bodies dereference nothing, null for any argument, including the
 * listener, returns without a NullPointerException.
 */
package app.network;

import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.Lineup;
import app.model.Link;
import app.model.LayoutSpec;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;
import friendly.offer.FriendlyOffer;
import app.contract.ContractInfo;
import app.network.RequestHub.Listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Being abstract stops direct instantiation, and no member needs an instance since all of them are
 * static.
 */
public abstract class ValueWriters {

    /**
     * writeItemA, writeItemU, writeItemV and writeItemBb all accept AvailableAds and all have
     * empty bodies, so choosing one over another gives the same outcome.
     */
    public static void writeItemA(Listener listener, AvailableAds availableAds) {
    }

    /**
     * The raw ArrayList parameter, here and in the other list writers, lets any element type
     * through with no compile-time check on its contents.
     */
    public static void writeListA(Listener listener, ArrayList items) {
    }

    public static void writeItemB(Listener listener, Fixture fixture) {
    }

    public static void writeListC(Listener listener, ArrayList items) {
    }

    /**
     * The name string here, like the one in writeItemNamedZ, writeNamedE, writeNamedF and
     * writeNamedG, is not read.
     */
    public static void writeItemNamedD(Listener listener, Campaign campaign, String name) {
    }

    public static void writeItemE(Listener listener, MaAd maAd) {
    }

    /**
     * As in every boolean writer in this class, the value is not read, so true and false return
     * the same way.
     */
    public static void writeBooleanF(Listener listener, boolean value) {
    }

    public static void writeBooleanG(Listener listener, boolean value) {
    }

    public static void writeItemH(Listener listener, Player player) {
    }

    public static void writeListI(Listener listener, ArrayList items) {
    }

    public static void writeItemJ(Listener listener, ContractInfo contractInfo) {
    }

    public static void writeItemK(Listener listener, Offer offer) {
    }

    /**
     * The only list writer typed as List rather than ArrayList, so it also accepts other List
     * implementations, such as the result of Arrays.asList.
     */
    public static void writeListL(Listener listener, List items) {
    }

    public static void writeItemM(Listener listener, NotificationSettings notificationSettings) {
    }

    /**
     * The raw HashMap leaves keys and values unchecked at compile time. writeMapO has the same
     * signature and the same empty body.
     */
    public static void writeMapN(Listener listener, HashMap map) {
    }

    public static void writeMapO(Listener listener, HashMap map) {
    }

    public static void writeItemP(Listener listener, PhysioCenter physioCenter) {
    }

    /**
     * Takes Player2, the type PlayerAttributesFragment displays, rather than the imported
     * app.model.Player that writeItemH takes.
     */
    public static void writePlayerQ(Listener listener, Player2 player) {
    }

    public static void writeItemR(Listener listener, StoreProduct storeProduct) {
    }

    /**
     * writeItemS, writeItemNamedD and writeItemNamedZ all take the same Campaign type, while
     * writeItemY0 takes Campaign2 instead.
     */
    public static void writeItemS(Listener listener, Campaign campaign) {
    }

    public static void writeBooleanT(Listener listener, boolean value) {
    }

    public static void writeItemU(Listener listener, AvailableAds availableAds) {
    }

    public static void writeItemV(Listener listener, AvailableAds availableAds) {

    }

    public static void writeBooleanW(Listener listener, boolean value) {
    }

    public static void writeBooleanX(Listener listener, boolean value) {
    }

    public static void writeBooleanY(Listener listener, boolean value) {
    }

    public static void writeItemNamedZ(Listener listener, Campaign campaign, String name) {
    }

    public static void writeItemAa(Listener listener, AcademyFacility academyFacility) {
    }

    /**
     * The long parameter covers the full 64-bit range, and nothing here narrows or converts it.
     */
    public static void writeLongA(Listener listener, long value) {
    }

    public static void writeItemBb(Listener listener, AvailableAds availableAds) {
    }

    public static void writeItemB0(Listener listener, Stadium stadium) {
    }

    public static void writeBooleanC(Listener listener, boolean value) {
    }

    public static void writeListC0(Listener listener, ArrayList items) {
    }

    public static void writeBooleanD(Listener listener, boolean value) {
    }

    /**
     * Written fully qualified because the import binds the simple name Player to app.model.Player,
     * and this parameter is the different app.player.Player type.
     */
    public static void writeItemD0(Listener listener, app.player.Player playerProfile) {
    }

    /**
     * writeNamedE, writeNamedF and writeItemI share LayoutSpec, and the first two differ from the
     * third only by the extra name argument.
     */
    public static void writeNamedE(Listener listener, LayoutSpec layoutSpec, String name) {
    }

    public static void writeItemE0(Listener listener, Lineup lineup) {
    }

    public static void writeNamedF(Listener listener, LayoutSpec layoutSpec, String name) {
    }

    public static void writeBooleanF0(Listener listener, boolean value) {
    }

    public static void writeNamedG(Listener listener, Offer offer, String name) {
    }

    public static void writeListG0(Listener listener, ArrayList items) {
    }

    public static void writeListH(Listener listener, ArrayList items) {
    }

    public static void writeItemH0(Listener listener, PlayerSlot playerSlot) {
    }

    public static void writeItemI(Listener listener, LayoutSpec layoutSpec) {
    }

    public static void writeItemI0(Listener listener, TheoryCenter theoryCenter) {
    }

    public static void writeListJ(Listener listener, ArrayList items) {

    }

    public static void writeListJ0(Listener listener, ArrayList items) {

    }

    public static void writeListK(Listener listener, ArrayList items) {

    }

    public static void writeItemK0(Listener listener, EvreDex evreDex) {

    }

    public static void writeItemL(Listener listener, Link link) {

    }

    public static void writeListL0(Listener listener, ArrayList items) {

    }

    public static void writeBooleanM(Listener listener, boolean value) {

    }

    public static void writeItemM0(Listener listener, Training training) {

    }

    public static void writeItemN(Listener listener, FitnessCenter fitnessCenter) {

    }

    public static void writeListN0(Listener listener, ArrayList items) {

    }

    /**
     * writeItemO, writeItemP2, writeItemQ and writeItemR2 all take FriendlyOffer, which is
     * imported from the friendly.offer package rather than from app.
     */
    public static void writeItemO(Listener listener, FriendlyOffer friendlyOffer) {

    }

    public static void writeListO0(Listener listener, ArrayList items) {

    }

    public static void writeItemP2(Listener listener, FriendlyOffer friendlyOffer) {

    }

    public static void writeListP0(Listener listener, ArrayList items) {

    }

    public static void writeItemQ(Listener listener, FriendlyOffer friendlyOffer) {

    }

    public static void writeBooleanQ0(Listener listener, boolean value) {

    }

    public static void writeItemR2(Listener listener, FriendlyOffer friendlyOffer) {

    }

    public static void writeBooleanR0(Listener listener, boolean value) {

    }

    public static void writeListS(Listener listener, ArrayList items) {

    }

    public static void writeBooleanS0(Listener listener, boolean value) {

    }

    public static void writeItemT(Listener listener, Match match) {

    }

    public static void writeBooleanT0(Listener listener, boolean value) {

    }

    public static void writeListU(Listener listener, ArrayList items) {

    }

    public static void writeBooleanU0(Listener listener, boolean value) {

    }

    /**
     * The only array writer, so a null, empty or filled array all return the same way.
     */
    public static void writeStrings(Listener listener, String[] values) {

    }

    public static void writeBooleanV0(Listener listener, boolean value) {

    }

    public static void writeListW(Listener listener, ArrayList items) {

    }

    public static void writeBooleanW0(Listener listener, boolean value) {

    }

    public static void writeListX(Listener listener, ArrayList items) {

    }

    public static void writeBooleanX0(Listener listener, boolean value) {

    }

    public static void writeListY(Listener listener, ArrayList items) {

    }

    public static void writeItemY0(Listener listener, Campaign2 campaign) {

    }

    /**
     * Takes MatchData, while writeItemT takes Match, and both bodies are empty.
     */
    public static void writeItemZ(Listener listener, MatchData matchData) {
    }

    public static void writeListZ0(Listener listener, ArrayList items) {
    }
}
