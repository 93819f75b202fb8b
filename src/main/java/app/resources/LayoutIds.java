/*
 * Maps layout resources to int ids in public static fields that other code reads directly. The
 * first 170 fields are fixed literals in per-letter groups. The rest take their values from
 * R.layout, usually under the same name, though several fields carry a name that differs from
 * their layout's. There are no methods, and since no field is final, any code can reassign one and
 * later reads see the change. Read column by column, the literals form one strictly increasing
 * run, so each literal value appears once.
 */
package app.resources;

/**
 * Abstract and without constructors, so it is used only through its static fields. Because the
 * fields are not final, they are not constant expressions and cannot be switch case labels;
 * callers match a layout id with == instead.
 */
public abstract class LayoutIds {

    /**
     * Each upper-case letter holds three literals, base, 0 and 1, rising within the group; A runs
     * 2131558479, 2131558537, 2131558614. Each suffix forms its own column across A to Z, and the
     * three columns never overlap in value.
     */
    public static int layoutUpperA = 2131558479;
    public static int layoutUpperA0 = 2131558537;
    public static int layoutUpperA1 = 2131558614;

    public static int layoutUpperB = 2131558480;
    public static int layoutUpperB0 = 2131558538;
    public static int layoutUpperB1 = 2131558615;

    public static int layoutUpperC = 2131558481;
    public static int layoutUpperC0 = 2131558539;
    public static int layoutUpperC1 = 2131558616;

    public static int layoutUpperD = 2131558482;
    public static int layoutUpperD0 = 2131558540;
    public static int layoutUpperD1 = 2131558617;

    /**
     * The base column skips 2131558483 between D and E, and the 0 column skips 2131558541, while
     * the 1 column steps by one. No formula from letter position reproduces these values.
     */
    public static int layoutUpperE = 2131558484;
    public static int layoutUpperE0 = 2131558542;
    public static int layoutUpperE1 = 2131558618;

    public static int layoutUpperF = 2131558485;
    public static int layoutUpperF0 = 2131558543;
    public static int layoutUpperF1 = 2131558619;

    public static int layoutUpperG = 2131558486;
    public static int layoutUpperG0 = 2131558545;
    public static int layoutUpperG1 = 2131558620;

    public static int layoutUpperH = 2131558487;
    public static int layoutUpperH0 = 2131558546;
    public static int layoutUpperH1 = 2131558621;

    public static int layoutUpperI = 2131558488;
    public static int layoutUpperI0 = 2131558548;
    public static int layoutUpperI1 = 2131558623;

    /**
     * J's 1 field jumps to 2131558630, seven above I's 2131558623, while its base and 0 fields sit
     * two and one above I's.
     */
    public static int layoutUpperJ = 2131558490;
    public static int layoutUpperJ0 = 2131558549;
    public static int layoutUpperJ1 = 2131558630;

    public static int layoutUpperK = 2131558494;
    public static int layoutUpperK0 = 2131558550;
    public static int layoutUpperK1 = 2131558631;

    /**
     * L1 at 2131558699 is 68 above K1, the widest step in the 1 column.
     */
    public static int layoutUpperL = 2131558495;
    public static int layoutUpperL0 = 2131558551;
    public static int layoutUpperL1 = 2131558699;

    public static int layoutUpperM = 2131558496;
    public static int layoutUpperM0 = 2131558552;
    public static int layoutUpperM1 = 2131558700;

    public static int layoutUpperN = 2131558497;
    public static int layoutUpperN0 = 2131558553;
    public static int layoutUpperN1 = 2131558721;

    public static int layoutUpperO = 2131558498;
    public static int layoutUpperO0 = 2131558554;
    public static int layoutUpperO1 = 2131558722;

    public static int layoutUpperP = 2131558499;
    public static int layoutUpperP0 = 2131558556;
    public static int layoutUpperP1 = 2131558726;

    public static int layoutUpperQ = 2131558500;
    public static int layoutUpperQ0 = 2131558557;
    public static int layoutUpperQ1 = 2131558727;

    public static int layoutUpperR = 2131558501;
    public static int layoutUpperR0 = 2131558558;
    public static int layoutUpperR1 = 2131558728;

    public static int layoutUpperS = 2131558502;
    public static int layoutUpperS0 = 2131558561;
    public static int layoutUpperS1 = 2131558729;

    public static int layoutUpperT = 2131558503;
    public static int layoutUpperT0 = 2131558562;
    public static int layoutUpperT1 = 2131558730;

    public static int layoutUpperU = 2131558504;
    public static int layoutUpperU0 = 2131558564;
    public static int layoutUpperU1 = 2131558731;

    public static int layoutUpperV = 2131558505;
    public static int layoutUpperV0 = 2131558565;
    public static int layoutUpperV1 = 2131558732;

    public static int layoutUpperW = 2131558506;
    public static int layoutUpperW0 = 2131558566;
    public static int layoutUpperW1 = 2131558736;

    public static int layoutUpperX = 2131558507;
    public static int layoutUpperX0 = 2131558567;
    public static int layoutUpperX1 = 2131558737;

    /**
     * Y0 at 2131558584 lands 17 above X0, so the 0 column is not contiguous near its end either.
     */
    public static int layoutUpperY = 2131558508;
    public static int layoutUpperY0 = 2131558584;
    public static int layoutUpperY1 = 2131558739;

    /**
     * Z closes the upper block, and each of its columns hands off to a lower column. 2131558509 is
     * followed by layoutLowerA2 at 2131558510, 2131558585 by layoutLowerA3 at 2131558586, and
     * 2131558743 by layoutLowerA4 at 2131558744.
     */
    public static int layoutUpperZ = 2131558509;
    public static int layoutUpperZ0 = 2131558585;
    public static int layoutUpperZ1 = 2131558743;

    /**
     * Lower-case letters A to N hold four literals (base, 2, 3 and 4); O to Z hold three, with no
     * 4 field. The base column is the lowest of all. It starts here at 2131558428, the smallest
     * literal in the class, and ends at 2131558478 for Z, one below layoutUpperA.
     */
    public static int layoutLowerA = 2131558428;
    public static int layoutLowerA2 = 2131558510;
    public static int layoutLowerA3 = 2131558586;
    public static int layoutLowerA4 = 2131558744;

    public static int layoutLowerB = 2131558432;
    public static int layoutLowerB2 = 2131558511;
    public static int layoutLowerB3 = 2131558587;
    public static int layoutLowerB4 = 2131558745;

    public static int layoutLowerC = 2131558433;
    public static int layoutLowerC2 = 2131558512;
    public static int layoutLowerC3 = 2131558588;
    public static int layoutLowerC4 = 2131558746;

    public static int layoutLowerD = 2131558434;
    public static int layoutLowerD2 = 2131558513;
    public static int layoutLowerD3 = 2131558589;
    public static int layoutLowerD4 = 2131558747;

    public static int layoutLowerE = 2131558435;
    public static int layoutLowerE2 = 2131558514;
    public static int layoutLowerE3 = 2131558590;
    public static int layoutLowerE4 = 2131558748;

    public static int layoutLowerF = 2131558436;
    public static int layoutLowerF2 = 2131558515;
    public static int layoutLowerF3 = 2131558591;
    public static int layoutLowerF4 = 2131558749;

    public static int layoutLowerG = 2131558437;
    public static int layoutLowerG2 = 2131558516;
    public static int layoutLowerG3 = 2131558592;
    public static int layoutLowerG4 = 2131558750;

    public static int layoutLowerH = 2131558438;
    public static int layoutLowerH2 = 2131558517;
    public static int layoutLowerH3 = 2131558593;
    public static int layoutLowerH4 = 2131558751;

    public static int layoutLowerI = 2131558440;
    public static int layoutLowerI2 = 2131558518;
    public static int layoutLowerI3 = 2131558594;
    public static int layoutLowerI4 = 2131558752;

    /**
     * layoutLowerJ at 2131558462 sits 22 above layoutLowerI, the widest gap in the lower base
     * column, while J2 and J3 still step by one.
     */
    public static int layoutLowerJ = 2131558462;
    public static int layoutLowerJ2 = 2131558519;
    public static int layoutLowerJ3 = 2131558595;
    public static int layoutLowerJ4 = 2131558753;

    public static int layoutLowerK = 2131558463;
    public static int layoutLowerK2 = 2131558520;
    public static int layoutLowerK3 = 2131558596;
    public static int layoutLowerK4 = 2131558754;

    public static int layoutLowerL = 2131558464;
    public static int layoutLowerL2 = 2131558521;
    public static int layoutLowerL3 = 2131558597;
    public static int layoutLowerL4 = 2131558758;

    public static int layoutLowerM = 2131558465;
    public static int layoutLowerM2 = 2131558522;
    public static int layoutLowerM3 = 2131558598;
    public static int layoutLowerM4 = 2131558759;

    /**
     * N is the last letter with a 4 field; layoutLowerN4 at 2131558760 is the largest literal in
     * the class.
     */
    public static int layoutLowerN = 2131558466;
    public static int layoutLowerN2 = 2131558523;
    public static int layoutLowerN3 = 2131558599;
    public static int layoutLowerN4 = 2131558760;

    /**
     * From O on, a group ends at suffix 3. Adding a 4 field for one of these letters needs a value
     * not already used above if the literals are to stay distinct.
     */
    public static int layoutLowerO = 2131558467;
    public static int layoutLowerO2 = 2131558524;
    public static int layoutLowerO3 = 2131558600;

    public static int layoutLowerP = 2131558468;
    public static int layoutLowerP2 = 2131558525;
    public static int layoutLowerP3 = 2131558601;

    public static int layoutLowerQ = 2131558469;
    public static int layoutLowerQ2 = 2131558526;
    public static int layoutLowerQ3 = 2131558602;

    public static int layoutLowerR = 2131558470;
    public static int layoutLowerR2 = 2131558527;
    public static int layoutLowerR3 = 2131558603;

    public static int layoutLowerS = 2131558471;
    public static int layoutLowerS2 = 2131558528;
    public static int layoutLowerS3 = 2131558604;

    public static int layoutLowerT = 2131558472;
    public static int layoutLowerT2 = 2131558529;
    public static int layoutLowerT3 = 2131558605;

    public static int layoutLowerU = 2131558473;
    public static int layoutLowerU2 = 2131558530;
    public static int layoutLowerU3 = 2131558606;

    public static int layoutLowerV = 2131558474;
    public static int layoutLowerV2 = 2131558531;
    public static int layoutLowerV3 = 2131558608;

    public static int layoutLowerW = 2131558475;
    public static int layoutLowerW2 = 2131558533;
    public static int layoutLowerW3 = 2131558609;

    public static int layoutLowerX = 2131558476;
    public static int layoutLowerX2 = 2131558534;
    public static int layoutLowerX3 = 2131558610;

    public static int layoutLowerY = 2131558477;
    public static int layoutLowerY2 = 2131558535;
    public static int layoutLowerY3 = 2131558611;

    /**
     * Z3 at 2131558613 is one below layoutUpperA1 at 2131558614, which links the last lower column
     * to the next upper one and completes the single rising chain.
     */
    public static int layoutLowerZ = 2131558478;
    public static int layoutLowerZ2 = 2131558536;
    public static int layoutLowerZ3 = 2131558613;

    /**
     * From here each field reads R.layout. Most names match their layout, but where they differ,
     * callers use the field name while the resource file carries the R name, so search for both
     * when tracing a screen.
     */
    public static int dialog_warn_build = R.layout.dialog_warn_build;
    public static int fragment_formation = R.layout.fragment_formation;
    public static int item_reserve_player = R.layout.item_reserve_player;
    public static int fragment_player_attributes = R.layout.fragment_player_attributes;
    public static int l_player_contract = R.layout.l_player_contract;
    /**
     * fragmentPlayerDetails and fragmentPlayerProfile hold fragment_player_details and
     * fragment_player_profile. A camelCase field over a snake_case layout name recurs below, as in
     * fragmentTrainings for fragment_trainings.
     */
    public static int fragmentPlayerDetails = R.layout.fragment_player_details;
    public static int fragmentPlayerProfile = R.layout.fragment_player_profile;
    /**
     * E1, F1 and G0 hold the ids of item_report_group, item_report_entry and fragment_reports.
     * Code using those three layouts goes through these short names rather than names that echo
     * the layouts.
     */
    public static int E1 = R.layout.item_report_group;
    public static int F1 = R.layout.item_report_entry;
    public static int G0 = R.layout.fragment_reports;
    public static int dialog_sell_person = R.layout.dialog_sell_person;
    public static int fragmentTrainings = R.layout.fragment_trainings;
    public static int item_training_settings = R.layout.item_training_settings;
    public static int training_section = R.layout.training_section;
    public static int fragmentStaff = R.layout.fragment_staff;
    public static int itemStaff = R.layout.item_staff;
    public static int fragment_team = R.layout.fragment_team;
    public static int dialog_terminate_contract = R.layout.dialog_terminate_contract;
    public static int f_stafferdetails = R.layout.f_stafferdetails;
    /**
     * J holds field_position_formation and toolbarPlayer holds toolbar_player_training; neither
     * field name matches its layout.
     */
    public static int J = R.layout.field_position_formation;
    public static int toolbarPlayer = R.layout.toolbar_player_training;
    public static int toolbarTransfersTabs = R.layout.toolbar_transfers_tabs;
    /**
     * The field name drops the _screen suffix, so look up fragment_transfers_screen when editing
     * this layout.
     */
    public static int fragmentTransfers = R.layout.fragment_transfers_screen;
    public static int item_buy_offer = R.layout.item_buy_offer;
    public static int content_buy_offers = R.layout.content_buy_offers;
    public static int item_buy_offer_placeholder = R.layout.item_buy_offer_placeholder;
    public static int item_buy_offer_text = R.layout.item_buy_offer_text;
    public static int item_transfer = R.layout.item_transfer;
    public static int fragment_strategy = R.layout.fragment_strategy;

    public static int activity_main = R.layout.activity_main;
    public static int maToolbar = R.layout.ma_toolbar;
    public static int toolbarLogo = R.layout.toolbar_logo;
    public static int toolbarTitle = R.layout.toolbar_title;
    public static int toolbarBackHomeTabs = R.layout.toolbar_back_home_tabs;
    public static int toolbarBackHomeTitle = R.layout.toolbar_back_home_title;
    public static int toolbarBackSaveTitle = R.layout.toolbar_back_save_title;
    public static int toolbarBackHomeSpinners = R.layout.toolbar_back_home_spinners;
    public static int toolbarBackHomeMonetization = R.layout.toolbar_back_home_monetization;
    public static int dialogResourceNotFound = R.layout.dialog_resource_not_found;
    public static int dialogVersion = R.layout.dialog_version;
    /**
     * The toolbar button layouts come in Light and Dark pairs for back, home, save and info, eight
     * fields in all. Nothing here chooses between a pair; that is left to the caller.
     */
    public static int toolbarButtonBackLight = R.layout.toolbar_button_back_light;
    public static int toolbarButtonBackDark = R.layout.toolbar_button_back_dark;
    public static int toolbarButtonHomeLight = R.layout.toolbar_button_home_light;
    public static int toolbarButtonHomeDark = R.layout.toolbar_button_home_dark;
    public static int toolbarButtonSaveLight = R.layout.toolbar_button_save_light;
    public static int toolbarButtonSaveDark = R.layout.toolbar_button_save_dark;
    public static int toolbarButtonInfoLight = R.layout.toolbar_button_info_light;
    public static int toolbarButtonInfoDark = R.layout.toolbar_button_info_dark;
    public static int fragmentStart = R.layout.fragment_start;
    public static int dialogFeedback = R.layout.dialog_feedback;

    public static int fragment_upgrade = R.layout.fragment_upgrade;
    public static int tooltip = R.layout.tooltip;
    public static int fragmentFacilities = R.layout.fragment_facilities;
    public static int dialog_confirm_upgrade = R.layout.dialog_confirm_upgrade;
    public static int fragment_settings = R.layout.fragment_settings;
    public static int viewAbout = R.layout.view_about;
    public static int item_achievement = R.layout.item_achievement;
    public static int item_achievement_special = R.layout.item_achievement_special;
    public static int itemPattern = R.layout.item_pattern;
    public static int itemShape = R.layout.item_shape;
    public static int itemStripe = R.layout.item_stripe;
    /**
     * i2 and I1 read R entries of the same spelling. Java names are case-sensitive, so these stay
     * distinct from any field spelled alike in another case.
     */
    public static int i2 = R.layout.i2;
    public static int I1 = R.layout.I1;
    public static int fragment_profile = R.layout.fragment_profile;
    public static int dialog_rate = R.layout.dialog_rate;
    public static int fragment_about_app = R.layout.fragment_about_app;
    public static int dialog_resign = R.layout.dialog_resign;
    public static int fragment_manager_profile = R.layout.fragment_manager_profile;
    public static int fragmentProfileClub = R.layout.fragment_profile_club;
    public static int fragmentClubLogoCustomize = R.layout.fragment_club_logo_customize;
    public static int fragment_club_shirt = R.layout.fragment_club_shirt;

    /**
     * dialogMaAdInterstitial reads dialog_ma_ad_interstitial, and rewardedAdFragment reads
     * fragment_rewarded_ad with its words in a different order, so searches by one name miss the
     * other.
     */
    public static int banner_ad = R.layout.banner_ad;
    public static int dialogMaAdInterstitial = R.layout.dialog_ma_ad_interstitial;
    public static int dialog_ma_ad_rewarded = R.layout.dialog_ma_ad_rewarded;
    public static int rewardedAdFragment = R.layout.fragment_rewarded_ad;
    public static int dialogAmountEarned = R.layout.dialog_amount_earned;
    public static int dialogBillboardAhead = R.layout.dialog_billboard_ahead;
    public static int cashRedesign = R.layout.cash_redesign;
    public static int fragment_finances = R.layout.fragment_finances;
    public static int toolbar_finances = R.layout.toolbar_finances;
    public static int fragment_transactions = R.layout.fragment_transactions;
    public static int item_transaction = R.layout.item_transaction;
    public static int dialogNotEnoughCash = R.layout.dialog_not_enough_cash;
    public static int dialogPromoStarterPack = R.layout.dialog_promo_starter_pack;
    public static int dialogPromoStarterPackMiro = R.layout.dialog_promo_starter_pack_miro;
    public static int dialogNotificationRationale = R.layout.dialog_notification_rationale;

    public static int dialogAlarmRationale = R.layout.dialog_alarm_rationale;

    public static int fragment_home = R.layout.fragment_home;

    public static int tutorial_tip = R.layout.tutorial_tip;

    public static int view_home_last_game = R.layout.view_home_last_game;

    public static int item_home_tab = R.layout.item_home_tab;

    public static int dialog_duplicate_device = R.layout.dialog_duplicate_device;

    public static int dialog_duplicate_admitted = R.layout.dialog_duplicate_admitted;

    /**
     * There are seven news item layouts (basic, club, cup game, logo, multi, player and upgrade),
     * each behind a camelCase field over a snake_case R name.
     */
    public static int newsItemBasic = R.layout.news_item_basic;

    public static int newsItemClub = R.layout.news_item_club;

    public static int newsItemCupGame = R.layout.news_item_cup_game;

    public static int newsItemLogo = R.layout.news_item_logo;

    public static int newsItemMulti = R.layout.news_item_multi;

    public static int newsItemPlayer = R.layout.news_item_player;

    public static int newsItemUpgrade = R.layout.news_item_upgrade;

    public static int fragmentNews = R.layout.fragment_news;

    public static int view_home_next_game = R.layout.view_home_next_game;

    public static int view_guide_tooltip = R.layout.view_guide_tooltip;

    public static int toolbarHome = R.layout.toolbar_home;

    /**
     * tutorialTip holds tutorial_tip_home, while tutorial_tip above holds the plain tutorial_tip
     * layout and tutorialTipEnd holds tutorial_tip_end. These are three different layouts despite
     * the near-identical field names.
     */
    public static int tutorialTip = R.layout.tutorial_tip_home;

    public static int tutorialTipEnd = R.layout.tutorial_tip_end;

    public static int dialog_daily_login_bonus = R.layout.dialog_daily_login_bonus;
    /**
     * toolbarOnBoarding holds toolbar_onboarding, whereas toolbar_on_boarding further down holds
     * toolbar_on_boarding_twin. The two field names differ only in case style, yet they point to
     * different layouts.
     */
    public static int toolbarOnBoarding = R.layout.toolbar_onboarding;
    public static int on_boarding_pager = R.layout.on_boarding_pager;
    public static int fragment_onboarding_club = R.layout.fragment_onboarding_club;
    public static int item_club = R.layout.item_club;
    public static int item_club_header = R.layout.item_club_header;
    public static int item_progress = R.layout.item_progress;
    public static int spinner_item = R.layout.spinner_item;
    public static int spinner_dropdown_item = R.layout.spinner_dropdown_item;
    public static int item_world_country = R.layout.item_world_country;
    public static int fragment_onboarding_world = R.layout.fragment_onboarding_world;
    public static int item_world_simple = R.layout.item_world_simple;
    public static int fragmentOnBoardingClubs = R.layout.fragment_onboarding_clubs;
    /**
     * clubListHeader and clubListItem hold the _onboarding variants. The plain club_list_header
     * layout is reached through the field of that name at the end of the class.
     */
    public static int clubListHeader = R.layout.club_list_header_onboarding;
    public static int clubListItem = R.layout.club_list_item_onboarding;
    /**
     * fragmentOnBoardingPager holds fragment_onboarding_pager_b, a different layout from the one
     * held by on_boarding_pager above.
     */
    public static int fragmentOnBoardingPager = R.layout.fragment_onboarding_pager_b;
    public static int fragmentOnBoardingIntroPager = R.layout.fragment_onboarding_intro_pager;
    public static int fragmentOnBoardingIntro = R.layout.fragment_onboarding_intro;
    public static int fragmentGameDetails = R.layout.fragment_game_details;
    /**
     * fragment_filter reads R.layout.fragment_game_future, so edits to its layout go to
     * fragment_game_future.
     */
    public static int fragment_filter = R.layout.fragment_game_future;
    public static int item_game_event = R.layout.item_game_event;
    public static int fragment_game_result = R.layout.fragment_game_result;
    public static int fragment_game_simulation = R.layout.fragment_game_simulation;
    public static int item_game_stat = R.layout.item_game_stat;
    public static int fragmentSchedule = R.layout.fragment_schedule;
    /**
     * groupItem holds item_schedule_group and teamItem holds item_schedule_game; the R names carry
     * a schedule prefix that the field names leave out.
     */
    public static int groupItem = R.layout.item_schedule_group;
    public static int teamItem = R.layout.item_schedule_game;
    public static int standingsFragment = R.layout.fragment_standings_screen;
    public static int standingsHeader = R.layout.item_standings_header;
    public static int standingsRow = R.layout.item_standings_row;
    public static int clubDropDownItem = R.layout.item_club_dropdown;
    public static int clubSpinnerItem = R.layout.item_club_spinner;
    public static int popupText = R.layout.popup_text;
    /**
     * fragment_manager and item_manager hold the _ranking layouts, while fragment_managers, one
     * letter longer, holds fragment_managers itself; keep the three apart when wiring a screen.
     */
    public static int fragment_manager = R.layout.fragment_manager_ranking;
    public static int item_manager = R.layout.item_manager_ranking;
    public static int fragment_managers = R.layout.fragment_managers;
    public static int cardFriendlyGame = R.layout.card_friendly_game;
    public static int dialog_arrange_friendly = R.layout.dialog_arrange_friendly;
    public static int fragment_friendly_details = R.layout.fragment_friendly_details;
    public static int toolbar_on_boarding = R.layout.toolbar_on_boarding_twin;
    public static int fragment_club_friendly = R.layout.fragment_club_friendly;
    public static int item_offer_header = R.layout.item_offer_header;
    public static int item_offer_simple = R.layout.item_offer_simple;
    public static int item_offer_match_compact = R.layout.item_offer_match_compact;
    public static int item_offer_match = R.layout.item_offer_match;
    public static int club_list_header = R.layout.club_list_header;
    /**
     * This is the last entry. New layout ids can be added anywhere, since each initializer reads
     * only R and no field depends on another.
     */
    public static int toolbarButtonProgress = R.layout.toolbar_button_progress;
}
