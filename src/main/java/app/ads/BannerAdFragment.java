/*
 * Fragment that shows one banner at a time, trying ad networks in the order
 * AdNetwork.sortByPriority gives to the remote-config list. resumeAds loads the network at
 * adIndex: Admob through an AdView reporting to AdListener, MaAd through RequestHub, whose answer
 * arrives in onMatchSearch. A failure or empty answer calls showNextAd, which moves down the list
 * and, past its end, restarts from the top only when shouldReloadAd allows. The state field makes
 * late answers be ignored, and pauseAds hides every ad surface and cancels the 30-second MaAd
 * refresh.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.ads.interstitial.AdImpressionStats;
import app.ads.interstitial.MaAd;
import app.ads2.AdNetwork;
import app.helpers.DeviceInfo;
import app.network.ConnectionHelper;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.resources.Res;
import app.tracking.AnalyticsEvents;
import build.BuildInfo;
import review.InAppReview;
import com.bumptech.glide.Glide;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

public class BannerAdFragment extends Fragment implements InAppReview.ResultCallback, RequestHub.Listener, View.OnClickListener {

	/**
	 * Only Resumed is tested: it turns resumeAds into a no-op and lets onMatchSearch accept an
	 * answer.
	 */
	private enum FragmentState { NotInit, Created, Resumed, Paused }
	private FragmentState state = FragmentState.NotInit;

	private AdView adView;
	private FrameLayout bannerContainer;
	private FrameLayout adContainer;
	private ImageView nativeIconView;
	private TextView nativeTitleView;
	private TextView nativeBodyView;
	private TextView nativeCtaView;
	private ConstraintLayout nativeAdLayout;
	private ImageView adImageView;

	private AdListener adListener;

	/**
	 * Networks in trial order; adIndex is the current position, or -1 when the list is empty.
	 */
	private AdNetwork[] adTypes;
	private int adIndex;
	/**
	 * Start time and index of the latest resumeAds load; both start at -1, which makes the first
	 * shouldReloadAd check true.
	 */
	private long lastLoadTime;
	private long lastShownIndex;

	private void resetAdIndex() {
		if (adTypes != null && adTypes.length > 0) {
			adIndex = 0;
		} else {
			adIndex = -1;
		}
	}

	/**
	 * Sent with each MaAd request and then incremented, so requests carry 0, 1, 2 and so on.
	 */
	private int requestCount;
	private Handler handler;
	private RefreshTask refreshTask;

	private class AdListener extends com.google.android.gms.ads.AdListener {

		@Override
		public void onAdClicked() {
			// The Admob callbacks do nothing when isAdded() is false.
			if (!isAdded()) return;
			AnalyticsEvents.logBannerClicked(requireActivity(), AdNetwork.Admob);
			AdImpressionStore.recordClick(requireActivity(), AdNetwork.Admob);
		}

		@Override
		public void onAdFailedToLoad(LoadAdError err) {
			if (!isAdded()) return;
			AnalyticsEvents.logBannerFailedToLoad(requireActivity(), err.getCode(), err.getMessage());
			showNextAd();
		}

		@Override
		public void onAdImpression() {
			if (!isAdded()) return;
			AnalyticsEvents.logBannerImpression(requireActivity(), AdNetwork.Admob);
			RequestHub.requestClubHistory(BannerAdFragment.this);
			AdImpressionStore.recordImpression(requireActivity(), AdNetwork.Admob);
		}
	}

	/**
	 * Uses adView and the native views directly, so it can only run after onCreateView; leaving
	 * state Paused lets a following resumeAds proceed.
	 */
	public void pauseAds() {
		state = FragmentState.Paused;
		adView.pause();
		adView.setVisibility(View.GONE);
		handler.removeCallbacks(refreshTask);
		nativeAdLayout.setVisibility(View.GONE);
		adImageView.setVisibility(View.GONE);
	}

	public void resumeAds() {
		if (state == FragmentState.Resumed) return;
		// Pausing first clears any shown ad and pending refresh, so each early return below leaves
		// the fragment Paused with nothing shown.
		pauseAds();

		if (!SettingsPrefs.getBannerEnabled(requireActivity())) return;
		if (ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(requireContext())) return;

		lastLoadTime = System.currentTimeMillis();
		lastShownIndex = adIndex;
		state = FragmentState.Resumed;

		switch (adTypes[adIndex]) {
			case MaAd:
				loadBannerAd();
				break;
			default:
				loadAdmobBanner();
				break;
		}
	}

	private void showNextAd() {
		pauseAds();

		// After the last network fails, adIndex goes back to 0 and a new round starts only if
		// shouldReloadAd agrees; otherwise the banner stays empty until onResume or onResult calls
		// resumeAds again.
		if (adIndex < adTypes.length - 1) {
			adIndex++;
			resumeAds();
		} else {
			resetAdIndex();
			if (shouldReloadAd()) {
				resumeAds();
			}
		}
	}

	// Reload when nothing was loaded yet, the last attempt started further down the list, or 12 seconds have passed
	private boolean shouldReloadAd() {
		// With the last network started at 5 s and failing at 7 s, only 2 s have passed, so no new
		// round starts; had it started at 0 s and failed at 13 s, the round restarts.
		return (lastLoadTime == -1
				  || lastShownIndex < adIndex
				  || System.currentTimeMillis() - lastLoadTime >= 1000 * 12);
	}

	private void loadAdmobBanner() {
		// Admob is skipped rather than waited for while the review flow is unfinished; onResult
		// resumes later.
		if (!InAppReview.shown) {
			showNextAd();
			return;
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.resume();
		adView.setAdListener(adListener);
		adView.setVisibility(View.VISIBLE);
		adView.loadAd(adRequest);
	}

	public static BannerAdFragment newInstance() {
		BannerAdFragment fragment = new BannerAdFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private void loadBannerAd() {
		if (!InAppReview.shown && !RemoteConfigValues.isMaAdIgnoreConsent()) {
			showNextAd();
			return;
		}
		// The result arrives in onMatchSearch.
		RequestHub.requestMatchSearch(MaAd.AdType.Banner, "any", requestCount++,
			  AdImpressionStats.getCategories(requireActivity()), BannerAdFragment.this);
	}

	@Override
	public void onMatchSearch(MaAd ad) {
		// Answers arriving after a pause are dropped.
		if (state != FragmentState.Resumed) return;
		if (ad != null) {
			// An ad with neither title nor description is shown as an image alone; otherwise the
			// native layout gets icon, title, description and store label.
			if (TextUtils.isEmpty(ad.getTitle()) && TextUtils.isEmpty(ad.getDescription())) {
				showNativeBanner(ad);
			} else {
				showNativeAd(ad);
			}

			AnalyticsEvents.logBannerImpression(requireActivity(), AdNetwork.MaAd);
			RequestHub.requestClubHistory(BannerAdFragment.this);
			RequestHub.requestDeckUpdates(ad, null);
			AdImpressionStats.recordImpression(requireActivity(), ad.getAdUnitId());
			AdImpressionStore.recordImpression(requireActivity(), AdNetwork.MaAd);
		} else {
			showNextAd();
		}
	}

	/**
	 * The host passes on the end of the review flow. Finishing it, whatever its outcome, is what
	 * sets InAppReview.shown and so lets ads load.
	 */
	@Override
	public void onResult(boolean cancelled) {
		if (isAdded() && adView != null) {
			if (InAppReview.shown) {
				resumeAds();
			} else {
				pauseAds();
			}
		}
	}

	private void showNativeBanner(MaAd ad) {
		nativeAdLayout.setVisibility(View.GONE);

		// The ad is kept in the view tag so onClick can reach it.
		Glide.with(requireActivity()).load(ad.getImageUrl()).placeholder(Res.DrawableIds.banner_fallback).into(adImageView);
		adImageView.setOnClickListener(this);
		adImageView.setTag(ad);

		// RefreshTask fetches a new MaAd after 30 seconds unless pauseAds cancels it first.
		handler.postDelayed(refreshTask, 30*1000);
		adImageView.setVisibility(View.VISIBLE);
		Animation animation = new SlideInAnimation(adImageView);
		animation.setDuration(1000);
		adImageView.startAnimation(animation);
	}

	public static class SlideInAnimation extends Animation {

		private final View view;

		public SlideInAnimation(View view) {
			this.view = view;
		}

		// Slides the view in from its right edge
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// The offset is width × (1 − t): a 320 px view at t = 0.25 sits 240 px right, reaching
			// 0 at the end.
			int offset =  (int) ((view.getWidth() - view.getWidth() * interpolatedTime));
			view.setTranslationX(offset);
		}
	}

	private void showNativeAd(MaAd ad) {
		adImageView.setVisibility(View.GONE);

		Glide.with(requireActivity()).load(ad.getImageUrl()).placeholder(Res.DrawableIds.banner_fallback).into(nativeIconView);

		nativeTitleView.setText(ad.getTitle());
		nativeBodyView.setText(ad.getDescription());
		ad.bindStoreLabel(nativeCtaView);

		nativeAdLayout.setOnClickListener(BannerAdFragment.this);
		nativeAdLayout.setTag(ad);

		handler.postDelayed(refreshTask, 30*1000);
		nativeAdLayout.setVisibility(View.VISIBLE);
		Animation animation = new SlideInAnimation(nativeAdLayout);
		animation.setDuration(1000);
		nativeAdLayout.startAnimation(animation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SettingsPrefs.getBannerEnabled(requireActivity())) {
			// The cast throws ClassCastException unless the value from requireActivity() implements
			// InAppReview.ResultCallback.
			InAppReview.requestReview(requireActivity(), (InAppReview.ResultCallback) requireActivity());
		}

		adListener = new AdListener();
		adTypes  = AdNetwork.sortByPriority(requireActivity(), RemoteConfigValues.getBannerAdProviders());
		resetAdIndex();
		lastLoadTime = -1;
		lastShownIndex = -1;
		requestCount = 0;
		// Built without a Looper argument, the Handler posts to the thread running onCreate, the
		// main thread, so RefreshTask runs there.
		handler = new Handler();
		refreshTask = new RefreshTask();
		state = FragmentState.Created;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(Res.LayoutIds.banner_ad, container, false);
		bannerContainer = contentView.findViewById(Res.ViewIds.ad_container);
		adContainer = bannerContainer.findViewById(Res.ViewIds.ad_layout);
		nativeAdLayout = bannerContainer.findViewById(Res.ViewIds.native_ad_layout);
		adImageView = bannerContainer.findViewById(Res.ViewIds.native_ad_image_view);
		nativeIconView = nativeAdLayout.findViewById(Res.ViewIds.native_ad_icon_view);
		nativeTitleView = nativeAdLayout.findViewById(Res.ViewIds.native_ad_title_view);
		nativeBodyView = nativeAdLayout.findViewById(Res.ViewIds.native_ad_body_view);
		nativeCtaView = nativeAdLayout.findViewById(Res.ViewIds.native_ad_cta_view);

		// Created in code at the standard banner size with child focus blocked; the ad unit id
		// depends on the build target.
		adView = new AdView(requireActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		if (BuildInfo.target == BuildInfo.DeployTarget.RELEASE) {
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		} else {
			adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
		}
		adContainer.addView(adView);

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumeAds();
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseAds();
	}


	private class RefreshTask implements Runnable {

		@Override
		public void run() {
			// Calls loadBannerAd directly rather than resumeAds, so state stays Resumed and
			// onMatchSearch accepts the answer.
			if (isAdded()) {
				loadBannerAd();
			}
		}
	}

	@Override public void onClick(View v) {
		if (v == nativeAdLayout || v == adImageView) {
			// Both clickable surfaces carry the shown MaAd; a click is counted in both stores,
			// opens the click URL and is reported to RequestHub.
			Object tag = (v == nativeAdLayout) ? nativeAdLayout.getTag() : adImageView.getTag();
			if (tag instanceof MaAd) {
				MaAd ad = (MaAd) tag;
				Uri uri = Uri.parse(ad.getClickUrl());
				AdImpressionStore.recordClick(requireActivity(), AdNetwork.MaAd);
				AdImpressionStats.recordClick(requireActivity(), ad.getAdUnitId());
				DeviceInfo.openUri(requireActivity(), uri);
				RequestHub.requestMatchTactics(ad, null);
			}
			// Logged for any click on these two views, even without a MaAd tag.
			AnalyticsEvents.logBannerClicked(requireActivity(), AdNetwork.MaAd);
		}
	}
}
