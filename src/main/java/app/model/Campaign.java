/*
 * Holds the text, link, image and tracking fields of one campaign and carries them between Android
 * components as a Parcelable. It also offers a static lookup that picks the campaign country.
 * Outside of unparcelling, callers fill the fields through the setters. The Parcel constructor
 * used by CREATOR and writeToParcel must handle the fifteen fields in the same order.
 */
package app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.helpers.DeviceInfo;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;

public class Campaign implements Parcelable {

	/**
	 * Rebuilds instances through the private Parcel constructor, which reads the fields back in
	 * write order.
	 */
	public static final Parcelable.Creator<Campaign> CREATOR = new Creator<Campaign>() {
		public Campaign createFromParcel(Parcel p) {
			return new Campaign(p);
		}

		@Override
		public Campaign[] newArray(int i) {
			return new Campaign[i];
		}
	};
	private String trackingId;
	private String source;

	private String medium;

	private int index;
	private String tag;
	private String label;
	private String url;
	private String title;
	private String description;
	private String imageUrl;
	private String footer;
	private String subject;
	private String body;
	private String headline;
	private String link;

	/**
	 * Prefers the country name saved in settings and falls back to the device country code. If
	 * Country.fromName throws on a saved name, that name is logged as an analytics event and then
	 * ignored. An empty or missing saved name skips the lookup. Returns null when neither source
	 * gives a country.
	 */
	public static Country resolveCountry(Context c) {
		String ccInPrefs = SettingsPrefs.getCampaignCountry(c);
		Country country = null;

		if (!TextUtils.isEmpty(ccInPrefs)) {
			try
			{
				country = Country.fromName(ccInPrefs);
			} catch (Exception e) {
				AnalyticsEvents.logEventWithParam(c, "ExceptionUnknownCampaignCountry", "StringValue", ccInPrefs);
			}
		}

		// Also reached when fromName returned null without throwing.
		if (country == null) {
			String cc = DeviceInfo.getCountryCode(c);
			// A device that reports no country code yields null here.
			country = cc != null ? Country.fromCode(cc) : null;
		}
		return country;
	}

	/**
	 * Read order must match writeToParcel exactly: fourteen strings, with the int index in fourth
	 * place. Any mismatch shifts every later field.
	 */
	private void readFromParcel(Parcel p) {
		trackingId = p.readString();
		source = p.readString();
		medium = p.readString();
		index = p.readInt();
		tag = p.readString();
		label = p.readString();
		url = p.readString();
		title = p.readString();
		description = p.readString();
		imageUrl = p.readString();
		footer = p.readString();
		subject = p.readString();
		body = p.readString();
		headline = p.readString();
		link = p.readString();
	}

	public String getTitle()
	{
		return title;
	}

	public String getLink()
	{
		return link;
	}

	/**
	 * Null and the empty string both count as no tracking id.
	 */
	public boolean hasTrackingId() {
		return !TextUtils.isEmpty(this.getTrackingId());
	}

	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeString(this.trackingId);
		p.writeString(this.source);
		p.writeString(this.medium);
		p.writeInt(this.index);
		p.writeString(this.tag);
		p.writeString(this.label);
		p.writeString(this.url);
		p.writeString(this.title);
		p.writeString(this.description);
		p.writeString(this.imageUrl);
		p.writeString(this.footer);
		p.writeString(this.subject);
		p.writeString(this.body);
		p.writeString(this.headline);
		p.writeString(this.link);
	}

	/**
	 * Zero, because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUrl()
	{
		return url;
	}

	public void setTag(String linkTag) {
		tag = linkTag;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

	public void setFooter(String footer) { this.footer = footer; }

	public void setSubject(String subject) { this.subject = subject; }

	public void setBody(String body) { this.body = body; }

	public void setHeadline(String headline) { this.headline = headline; }

	public void setLink(String link) { this.link = link; }

	public Campaign() { }

	private Campaign(Parcel p) {
		this.readFromParcel(p);
	}
}
