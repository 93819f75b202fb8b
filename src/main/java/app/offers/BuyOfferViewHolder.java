/*
 * Shows one buy offer as a list row: two club logos, a role label, the person's picture, flag and
 * name, a price, a status, an action button and a live countdown. bind stores the offer in the
 * shared offer field, fills the views and runs updateCountdown once. For Pending or Responded
 * offers it posts CountdownTask on itemView, which re-runs updateCountdown and reposts itself
 * every second. Any other status removes those posts and hides the button. The countdown reads the
 * offer field at each tick, so after a new bind the running task shows the new offer.
 */
package app.offers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import app.helpers.DateUtils;
import app.helpers.NumberUtils;
import app.model.Country;
import staff.ui.PersonType;
import app.resources.Res;
import app.text.ResourceStrings;

public class BuyOfferViewHolder extends RecyclerView.ViewHolder {

	/**
	 * One task per holder, so removeCallbacks in bind cancels exactly the ticks this row has
	 * posted.
	 */
	private final CountdownTask countdownTask = new CountdownTask();

	/**
	 * Set by bind and read by updateCountdown on every tick; null until the first bind, which
	 * blanks the countdown.
	 */
	private Offer       offer;

	public ConstraintLayout layout;
	public FrameLayout homeLogoFrame;
	public ClubLogoImageView homeLogo;
	public FrameLayout awayLogoFrame;
	public ClubLogoImageView awayLogo;
	public TextView roleLabel;
	public ImageView personImage;
	public ImageView flagImage;
	public TextView personName;
	public TextView priceLabel;
	public TextView countdownLabel;
	public TextView statusLabel;
	public Button actionButton;

	public BuyOfferViewHolder(ViewGroup parent) {
		// Inflated with attachToRoot false, because RecyclerView adds the row to its parent
		// itself.
		super(LayoutInflater.from(parent.getContext())
							.inflate(Res.LayoutIds.item_buy_offer, parent, false));

		layout = itemView.findViewById(Res.ResourceIds.offer_layout);
		homeLogoFrame = layout.findViewById(Res.ResourceIds.home_logo_frame);
		// Each logo is looked up inside its own frame, not in the whole layout.
		homeLogo = homeLogoFrame.findViewById(Res.ResourceIds.home_logo);
		roleLabel = layout.findViewById(Res.ResourceIds.role_label);
		personImage = layout.findViewById(Res.ResourceIds.person_image);
		flagImage = layout.findViewById(Res.ResourceIds.flag_image);
		personName = layout.findViewById(Res.ResourceIds.person_name);
		awayLogoFrame = layout.findViewById(Res.ResourceIds.away_logo_frame);
		awayLogo = awayLogoFrame.findViewById(Res.ResourceIds.away_logo);
		priceLabel = layout.findViewById(Res.ResourceIds.price_label);
		countdownLabel = layout.findViewById(Res.ResourceIds.countdown_label);
		statusLabel = layout.findViewById(Res.ResourceIds.status_label);
		actionButton = layout.findViewById(Res.ResourceIds.action_button);
	}

	/**
	 * Only called once the person data for the offer type is known to be non-null. For players,
	 * the position's name and background are used. Other types get a string resource, and the
	 * background is cleared so a recycled row does not keep a player's colour.
	 */
	private void bindRole(Offer o) {
		String role;

		switch (o.getOfferType()) {
			case Player:
				role = o.getOwnerInfo().getPosition().name();
				roleLabel.setBackgroundResource(o.getOwnerInfo().getPosition().getBackgroundRes());
				break;
			case Scout:
				role = ResourceStrings.getString(Res.StringIds.scout);
				roleLabel.setBackground(null);
				break;
			case Physio:
				role = ResourceStrings.getString(Res.StringIds.physio);
				roleLabel.setBackground(null);
				break;
			case Coach:
				role = ResourceStrings.getString(Res.StringIds.coach);
				roleLabel.setBackground(null);
				break;
			default:
				// Reached only for a person type outside the four handled, which stops binding
				// with an exception.
				throw new IllegalArgumentException("A buy offer had an unexpected person type: " + o.getOfferType().toString());
		}
		roleLabel.setText(role);
	}

	private void updateCountdown() {
		// Offers in any other state, or none at all, show an empty countdown instead of a stale
		// one.
		if (offer == null || (offer.getStatus() != Offer.OfferStatus.Pending && offer.getStatus() != Offer.OfferStatus.Responded)) {
			countdownLabel.setText("");
			return;
		}

		// The result can be zero or negative; that falls into the under-an-hour colour and the
		// all-zero text below.
		long remaining = DateUtils.millisBetween(offer.getTitle(), DateUtils.currentUtcDateTime());
		int color;

		if (remaining < 3600000L) { // time remaining is less than an hour
			color = ResourcesCompat.getColor(itemView.getResources(), Res.ColorIds.countdown_under_hour,
												  itemView
														  .getContext()
														  .getTheme());
		} else if (remaining < 86400000L) {  // time remaining is less than a day
			color = ResourcesCompat.getColor(itemView.getResources(), Res.ColorIds.countdown_under_day,
												  itemView
														  .getContext()
														  .getTheme());
		} else {    // time remaining is one day or more
			color = ResourcesCompat.getColor(itemView.getResources(), Res.ColorIds.countdown_days,
												  itemView
														  .getContext()
														  .getTheme());
		}

		// Splits remaining into units by repeated division and subtraction. For example,
		// 90,061,000 ms gives 1 day, leaving 3,661,000; then 1 hour, leaving 61,000; then 1
		// minute, leaving 1,000; then 1 second.
		int days = 0, hours = 0, minutes = 0, seconds = 0;

		if (remaining > 0) {
			days = (int) (remaining / 86400000L);
			remaining -= days * 86400000L;

			hours = (int) (remaining / 3600000L);
			remaining -= hours * 3600000L;

			minutes = (int) (remaining / 60000L);
			remaining -= minutes * 60000L;

			seconds = (int) (remaining / 1000L);
		}
		String countdown;
		String days_str = ResourceStrings.getString(Res.StringIds.days_short);
		// With days present, seconds are dropped, so the example above shows 1, the short-days
		// string, then " 01:01". Under a day, hours:minutes:seconds are shown, with 00 hours when
		// under an hour.
		if (days > 0) {
			countdown = String.format("%d%s %02d:%02d", days, days_str, hours, minutes);
		} else if (hours > 0) {
			countdown = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		} else {
			countdown = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		countdownLabel.setText(countdown);
		countdownLabel.setTextColor(color);
	}

	public void bind(Offer o) {
		this.offer = o;

		// A missing avatar clears the logo only once the view has a size.
		if (o.getTargetAvatar() != null)
			homeLogo.setLogo(o.getTargetAvatar().getStyle());
		else if (homeLogo.getWidth() > 0 && homeLogo.getHeight() > 0)
			homeLogo.clear();

		// Players take their data from getOwnerInfo; other types take it from getAttachment. If
		// that object is null, the role, picture, flag and name keep whatever the recycled row
		// showed before.
		if (o.getOfferType() == PersonType.Player) {
			if (o.getOwnerInfo() != null) {
				bindRole(o);
				o.getOwnerInfo().loadAvatar(personImage);
				Country country = Country.fromCode(o.getOwnerInfo().getNationality());
				// An unknown country code leaves the previous flag in place.
				if (country != null) {
					Glide.with(flagImage)
										  .load(country.getId())
										  .into(flagImage);
				}
				personName.setText(o.getOwnerInfo().getNickname());
			}
		} else {
			if (o.getAttachment() != null) {
				bindRole(o);
				o.getAttachment().loadImage(personImage);
				// Here the country code is read from the attachment's getNickname.
				Country country = Country.fromCode(o.getAttachment().getNickname());
				if (country != null) {
					Glide.with(flagImage)
										  .load(country.getId())
										  .into(flagImage);
				}
				if (o.getAttachment() != null) {
					personName.setText(o.getAttachment().getName());
				}

			}
		}

		// The clear is gated on homeLogo's size, not awayLogo's.
		if (o.getOwnerAvatar() != null)
			awayLogo.setLogo(o.getOwnerAvatar().getStyle());
		else if (homeLogo.getWidth() > 0 && homeLogo.getHeight() > 0)
			awayLogo.clear();

		// Responded offers show getRemaining; every other status shows getQuantity.
		if (o.getStatus() == Offer.OfferStatus.Responded)
			priceLabel.setText(NumberUtils.formatCompactNumber(o.getRemaining()));
		else
			priceLabel.setText(NumberUtils.formatCompactNumber(o.getQuantity()));

		statusLabel.setText(o.getStatus().toString());

		updateCountdown();

		if (o.getStatus() == Offer.OfferStatus.Pending || o.getStatus() == Offer.OfferStatus.Responded) {
			// Starts the one-second ticks; the first update has already run above, so the label is
			// filled at once.
			itemView.postDelayed(countdownTask, 1000);
			actionButton.setVisibility(View.VISIBLE);
		} else {
			itemView.removeCallbacks(countdownTask);
			actionButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Reposts itself after each run, so it keeps ticking until bind removes it for a non-active
	 * status.
	 */
	private class CountdownTask implements Runnable {
		@Override
		public void run() {
			updateCountdown();
			itemView.postDelayed(this, 1000);
		}
	}
}
