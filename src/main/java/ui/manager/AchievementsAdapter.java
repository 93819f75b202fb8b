/*
 * Supplies a three-column grid of ten achievement tiles, one per Achievement constant, each filled
 * from the Player given at construction. Achievement.fromNumber turns each position into a
 * constant. bindAchievement then sizes the tile, sets margins by its grid column and fills the
 * text for that constant. Tile height keeps the inflated value until setParentHeight gets the list
 * height; after that each frame is half of it and every row rebinds. The last position uses the
 * TYPE_LAST holder and every other position uses a plain AchievementViewHolder.
 */
package ui.manager;

import app.helpers.ScreenUtils;
import app.model.Player;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class AchievementsAdapter extends RecyclerView.Adapter {

    // Type values
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_LAST = 2;

    private final Player manager;

    /**
     * -1 means no list height is known yet. applyItemHeight ignores any value that is not above
     * zero, so tiles keep their layout height until setParentHeight runs.
     */
    private int itemHeight;

    AchievementsAdapter(Player manager) {
        this.manager = manager;
        this.itemHeight = -1;
    }

    /**
     * Sets the outer frame, not the container, so the container's margins from applyMargins stay
     * inside the fixed height.
     */
    private void applyItemHeight(AchievementViewHolder viewHolder) {
        if (itemHeight > 0) {
            ViewGroup.LayoutParams frameParams = viewHolder.frame.getLayoutParams();
            frameParams.height = itemHeight;
            viewHolder.frame.setLayoutParams(frameParams);
        }
    }

    /**
     * The margins assume the three-column GridLayoutManager set up by ManagerFragment. Position 9
     * sits alone in the first column of a fourth row.
     */
    private void applyMargins(AchievementViewHolder viewHolder, int position) {
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) viewHolder.container.getLayoutParams();
        int paramsLeft = ScreenUtils.dpToPx(viewHolder.itemView.getContext(), 8.0F);
        int paramsTop = ScreenUtils.dpToPx(viewHolder.itemView.getContext(), 6.0F);
        // Column = position % 3 and row = position / 3. The left column gets no left margin, the
        // right column no right margin and the middle column 8 dp on both sides. Only the first
        // row has no top margin. Example: position 5 is row 1, column 2, so it gets margins (8 dp,
        // 6 dp, 0, 6 dp).
        switch (position) {
            case 0:
                containerParams.setMargins(0, 0, paramsLeft, paramsTop);
                break;
            case 1:
                containerParams.setMargins(paramsLeft, 0, paramsLeft, paramsTop);
                break;
            case 2:
                containerParams.setMargins(paramsLeft, 0, 0, paramsTop);
                break;
            case 3:
            case 6:
            case 9:
                containerParams.setMargins(0, paramsTop, paramsLeft, paramsTop);
                break;
            case 4:
            case 7:
                containerParams.setMargins(paramsLeft, paramsTop, paramsLeft, paramsTop);
                break;
            case 5:
            case 8:
                containerParams.setMargins(paramsLeft, paramsTop, 0, paramsTop);
                break;
        }
    }

    /**
     * Binding order matters for recycled holders: height, margins and the default description are
     * set again on every call, so no values are left over from an earlier position.
     */
    public void bindAchievement(AchievementViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        Achievement achievement = Achievement.fromNumber(position);

        applyItemHeight(viewHolder);
        applyMargins(viewHolder, position);

        viewHolder.titleView.setText(achievement.nameRes);
        Glide.with(viewHolder.iconView).load(achievement.iconRes).into(viewHolder.iconView);
        // The plural "times" text is restored before the switch, so each case only has to swap in
        // the singular when its count is exactly 1.
        viewHolder.descriptionView.setText(ResourceIds2.achievement_times);

        viewHolder.descriptionView.setText(ResourceIds2.achievement_times);

        // Each counting case shows the value of the Player getter it calls, as decimal text.
        // Integer.toString is needed because setText(int) would treat the number as a string
        // resource id.
        switch (achievement) {
            case NationalCup:
                int nationalCup = manager.getAssists();
                viewHolder.countView.setText(Integer.toString(nationalCup));
                // Example: a count of 1 shows the achievement_time text, while 0 or 3 keeps
                // achievement_times.
                if (nationalCup == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case NationalChampion:
                int nationalChampionship = manager.getGoals();
                viewHolder.countView.setText(Integer.toString(nationalChampionship));
                if (nationalChampionship == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case CupOfCups:
                int cupOfCups = manager.getDribbling();
                viewHolder.countView.setText(Integer.toString(cupOfCups));
                if (cupOfCups == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case CupOfContenders:
                int cupOfContenders = manager.getPassing();
                viewHolder.countView.setText(Integer.toString(cupOfContenders));
                if (cupOfContenders == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case CupOfChampions:
                int cupOfChampions = manager.getShooting();
                viewHolder.countView.setText(Integer.toString(cupOfChampions));
                if (cupOfChampions == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case Promotions:
                int promotion = manager.getYellowCards();
                viewHolder.countView.setText(Integer.toString(promotion));
                if (promotion == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case ManagerOfTheYear:
                int manOfYear = manager.getSuspensionDays();
                viewHolder.countView.setText(Integer.toString(manOfYear));
                if (manOfYear == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case ManagerOfTheMonth:
                int manOfMonth = manager.getPotential();
                viewHolder.countView.setText(Integer.toString(manOfMonth));
                if (manOfMonth == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case ManagerOfTheWeek:
                int manOfWeek = manager.getWage();
                viewHolder.countView.setText(Integer.toString(manOfWeek));
                if (manOfWeek == 1) {
                    viewHolder.descriptionView.setText(ResourceIds2.achievement_time);
                }
                break;
            case BestChampionship:
                String bestChamp;
                // The formatted text is used only when getAge() is non-zero, getNationality() is
                // non-empty and getShirtNumber() is at most 20. It takes the shirt number and
                // nationality as format arguments. Otherwise the none text is shown. countView is
                // not set in this case.
                if (manager.getAge() != 0 && !TextUtils.isEmpty(manager.getNationality()) && manager.getShirtNumber() <= 20) {
                    bestChamp = context.getString(ResourceIds2.best_championship_value, manager.getShirtNumber(), manager.getNationality());
                } else {
                    bestChamp = ResourceStrings.getString(ResourceIds2.best_championship_none);
                }
                viewHolder.descriptionView.setText(bestChamp);
                break;
            // Reached only if a constant is added to Achievement without a case here. fromNumber
            // and applyMargins would need the new position too.
            default:
                throw new IllegalArgumentException("An unknown achievement type: " + achievement);
        }
    }

    @NonNull
    @Override
    public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AchievementViewHolder viewHolder;
        // The viewType comes from getItemViewType, so only positions inside getItemCount() reach
        // here.
        switch (viewType) {
            case TYPE_ITEM:
                viewHolder = new AchievementViewHolder(parent);
                break;
            case TYPE_LAST:
                viewHolder = new SpecialAchievementViewHolder(parent);
                break;
            default:
                throw new IllegalArgumentException("An unknown viewType: " + viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because SpecialAchievementViewHolder is stored in an
        // AchievementViewHolder variable in onCreateViewHolder.
        bindAchievement((AchievementViewHolder) holder, position);
    }

    public void setParentHeight(int height) {
        if (height > 0) {
            // Integer division gives two visible rows per list height. Example: a 901 px list
            // gives 450 px frames, so the four rows scroll.
            this.itemHeight = height / 2;

            // A full rebind is needed because the height is applied only in bindAchievement.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Ten constants give positions 0 to 9, which matches the cases in fromNumber and
        // applyMargins.
        return Achievement.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // With ten constants this is position 9, BestChampionship, whose case fills only the
        // description.
        if (position == Achievement.values().length - 1) {
            return TYPE_LAST;
        }
        return TYPE_ITEM;
    }

    /**
     * Each constant pairs a name string resource with an icon drawable resource. bindAchievement
     * reads both fields directly, since the enum is nested in the adapter.
     */
    public enum Achievement {
        ManagerOfTheYear(ResourceIds2.manager_of_the_year, DrawableIds.achievement_manager_of_the_year),
        ManagerOfTheMonth(ResourceIds2.manager_of_the_month, DrawableIds.achievement_manager_of_the_month),
        ManagerOfTheWeek(ResourceIds2.manager_of_the_week, DrawableIds.achievement_manager_of_the_week),
        CupOfChampions(ResourceIds2.cup_of_champions, DrawableIds.achievement_cup_of_champions),
        CupOfContenders(ResourceIds2.cup_of_contenders, DrawableIds.achievement_cup_of_contenders),
        CupOfCups(ResourceIds2.cup_of_cups, DrawableIds.achievement_cup_of_cups),
        NationalChampion(ResourceIds2.national_champion, DrawableIds.achievement_national_champion),
        NationalCup(ResourceIds2.national_cup, DrawableIds.achievement_national_cup),
        Promotions(ResourceIds2.promotions, DrawableIds.achievement_promotions),
        BestChampionship(ResourceIds2.best_championship, DrawableIds.achievement_best_championship);

        private final int nameRes;
        private final int iconRes;

        Achievement(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }

        /**
         * Maps grid positions, not declaration order. Positions 4 and 5 give CupOfCups and
         * CupOfContenders, the reverse of how they are declared. Any number outside 0 to 9 throws.
         */
        private static Achievement fromNumber(int number) {
            switch (number) {
                case 0:
                    return Achievement.ManagerOfTheYear;
                case 1:
                    return Achievement.ManagerOfTheMonth;
                case 2:
                    return Achievement.ManagerOfTheWeek;
                case 3:
                    return Achievement.CupOfChampions;
                case 4:
                    return Achievement.CupOfCups;
                case 5:
                    return Achievement.CupOfContenders;
                case 6:
                    return Achievement.NationalChampion;
                case 7:
                    return Achievement.NationalCup;
                case 8:
                    return Achievement.Promotions;
                case 9:
                    return Achievement.BestChampionship;
                default:
                    throw new IllegalArgumentException("An unknown achievement number: " + number);
            }
        }

        public int getIconRes() {
            return iconRes;
        }
    }
}
