/*
 * Base class for the assets of one native ad: text fields, images, icon, store, price and rating
 * text, each held through a final setter and getter pair, plus flags, a video controller and an
 * attached ad object. Subclasses must implement trackViews and may override the empty handleView,
 * trackView and untrackView hooks. mediaView, mediaViewInstance, starRatingValue and
 * overrideClickHandling are private and only read here, so they keep their default null, 0f or
 * false values.
 */
package ads.mediation;

import Y1.v_2;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class NativeAdMapper {
	private String headline;
	private List images;
	private String body;
	private b2.d_2 icon;
	private String callToAction;
	private String advertiser;
	private boolean hasVideoContent;
	/**
	 * Created when the object is built and never replaced, so getExtras never returns null and
	 * callers add entries straight to the returned Bundle.
	 */
	private Bundle extras = new Bundle();
	private v_2 videoController;
	private boolean overrideImpressionRecording;
	private boolean overrideClickHandling;
	private View mediaView;
	private Object nativeAdObject;
	private float starRatingValue;
	private View mediaViewInstance;
	private String store;
	private Double price;
	private String starRating;

	public final String getAdvertiser() {
		return advertiser;
	}

	public final String getBody() {
		return body;
	}

	public final String getCallToAction() {
		return callToAction;
	}

	/**
	 * Returns the constant 0f here; a stored rating is read through getStarRatingValue or
	 * getStarRatingText instead.
	 */
	public float getStarRating() {
		return 0f;
	}

	/**
	 * Returns the constant 0f; the stored price is the nullable Double from getPrice.
	 */
	public float getPriceText() {
		return 0f;
	}

	public final Bundle getExtras() {
		return extras;
	}

	public final String getHeadline() {
		return headline;
	}

	public final b2.d_2 getIcon() {
		return icon;
	}

	public final List getImages() {
		return images;
	}

	public float getStarRatingValue() {
		return starRatingValue;
	}

	public final boolean hasVideoContent() {
		return hasVideoContent;
	}

	public final boolean isOverrideImpressionRecording() {
		return overrideImpressionRecording;
	}

	public final String getStore() {
		return store;
	}

	/**
	 * Stays null until setPrice is called, so callers must check it before unboxing.
	 */
	public final Double getPrice() {
		return price;
	}

	public final String getStarRatingText() {
		return starRating;
	}

	public View getMediaView() {
		return mediaView;
	}

	public final View getMediaViewInstance() {
		return mediaViewInstance;
	}

	public final Object getNativeAdObject() {
		return nativeAdObject;
	}

	public final v_2 getVideoController() {
		return videoController;
	}

	public boolean hasOverrideClickHandling() {
		return overrideClickHandling;
	}

	public final void setAdvertiser(final String advertiser) {
		this.advertiser = advertiser;
	}

	public final void setBody(final String body) {
		this.body = body;
	}

	public final void setCallToAction(final String callToAction) {
		this.callToAction = callToAction;
	}

	public final void setHeadline(final String headline) {
		this.headline = headline;
	}

	public final void setIcon(final b2.d_2 icon) {
		this.icon = icon;
	}

	public final void setImages(final List images) {
		this.images = images;
	}

	public final void setHasVideoContent(final boolean hasVideoContent) {
		this.hasVideoContent = hasVideoContent;
	}

	/**
	 * Empty hook, and so are trackView and untrackView; subclasses override only the ones they
	 * need.
	 */
	public void handleView(View view) {
	}

	public final void setNativeAdObject(Object obj) {
		this.nativeAdObject = obj;
	}

	public final void setVideoController(v_2 videoController) {
		this.videoController = videoController;
	}

	/**
	 * The only abstract method, so each subclass decides how the container and the clickable and
	 * non-clickable asset-view maps are tracked.
	 */
	public abstract void trackViews(final View container, final Map clickableAssetViews, final Map nonClickableAssetViews);

	public void trackView(View view) {
	}

	public void untrackView() {
	}

	public final void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
		this.overrideImpressionRecording = overrideImpressionRecording;
	}

	public final void setStore(String store) {
		this.store = store;
	}

	public final void setPrice(Double price) {
		this.price = price;
	}

	public final void setStarRating(String starRating) {
		this.starRating = starRating;
	}
}
