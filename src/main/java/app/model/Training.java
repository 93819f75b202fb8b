/*
 * Models one training session: its coach and physio, a Player2 venue, duration, intensity,
 * training type and workout, plus a skill list used when the workout is Targeted. Nested enums map
 * stored integers and names to constants and give localized labels through ResourceStrings. A
 * Targeted workout is stored as its skill names joined by hyphens. setWorkoutFromName and
 * parseSkills split that text, and serializeWorkout joins it back. The object travels as a
 * Parcelable whose read and write order must stay aligned, and TrainingSort supplies comparators
 * for ordering lists of sessions by these fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.player.Player;
import app.player.PlayerRules;
import app.resources.ResourceIds;
import staff.ui.PersonType;
import app.text.ResourceStrings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Training implements Parcelable
{
	public static final Creator<Training> CREATOR = new Creator<Training>() {
		public Training createFromParcel(Parcel p) {
			return new Training(p);
		}

		@Override
		public Training[] newArray(int i) {
			return new Training[i];
		}
	};
	private Player coach;
	private Intensity intensity;
	private Player physio;
	/**
	 * The venue supplies the nickname and position that the Name and Position sorts compare.
	 */
	private Player2 venue;
	private int duration;
	/**
	 * Raw list of Skill constants. It is filled by parseSkills or setSkills and cast back to Skill
	 * when serialized.
	 */
	private List skills;
	private int sessionId;
	private TrainingType type;
	private Workout workout;
	/**
	 * Each stored value equals the ordinal, from Rest 0 to High 3. getValue is what goes into the
	 * Parcel, and fromValue reverses it, throwing for anything outside 0 to 3.
	 */
	public enum Intensity
	{
		Rest(0), Low(1), Mid(2), High(3);

		private final int value;
		Intensity(int value)
		{
			this.value = value;
		}
		public static Intensity fromValue(int value)
		{
			switch (value)
			{
				case 0:
					return Rest;
				case 1:
					return Low;
				case 2:
					return Mid;
				case 3:
					return High;
				default:
					throw new IllegalArgumentException("An unknown intensity type: " + value);
			}
		}

		public int getValue()
		{
			return value;
		}

		@Override
		public String toString() {
			switch (this) {
				case Rest:
					return ResourceStrings.getString(ResourceIds.intensity_rest);
				case Low:
					return ResourceStrings.getString(ResourceIds.intensity_low);
				case Mid:
					return ResourceStrings.getString(ResourceIds.intensity_mid);
				case High:
					return ResourceStrings.getString(ResourceIds.intensity_high);
			}
			// Reached only if a constant is added without its own case above.
			throw new IllegalArgumentException("An unknown intensity: " + name());
		}
	}

	/**
	 * Each skill belongs to the Physical, Technical or Mental workout, which getCategory returns.
	 * Constant names are the text parsed by parseSkills and written by serializeWorkout, so the
	 * writer and reader must agree on them.
	 */
	public enum Skill
	{
		Agility(Workout.Physical), Endurance(Workout.Physical), Jump(Workout.Physical), Speed(Workout.Physical), Strength(Workout.Physical),
		Dribble(Workout.Technical), Heading(Workout.Technical), Marking(Workout.Technical), Passing(Workout.Technical), PlayerPrecision(Workout.Technical), Shooting(Workout.Technical), Tackling(Workout.Technical),
		Aggression(Workout.Mental), Composure(Workout.Mental), Creativity(Workout.Mental), Discipline(Workout.Mental), GameSense(Workout.Mental), Positioning(Workout.Mental);
		private final Workout category;

		Skill(Workout category)
		{
			this.category = category;
		}

		public Workout getCategory()
		{
			return category;
		}

		@Override
		public String toString() {
			switch (this) {
				case Aggression:
					return ResourceStrings.getString(ResourceIds.aggression);
				case Agility:
					return ResourceStrings.getString(ResourceIds.agility);
				case Composure:
					return ResourceStrings.getString(ResourceIds.composure);
				case Creativity:
					return ResourceStrings.getString(ResourceIds.creativity);
				case Discipline:
					return ResourceStrings.getString(ResourceIds.discipline);
				case Dribble:
					return ResourceStrings.getString(ResourceIds.dribble);
				case Endurance:
					return ResourceStrings.getString(ResourceIds.endurance);
				case GameSense:
					return ResourceStrings.getString(ResourceIds.game_sense);
				case Heading:
					return ResourceStrings.getString(ResourceIds.heading);
				case Jump:
					return ResourceStrings.getString(ResourceIds.jump);
				case Marking:
					return ResourceStrings.getString(ResourceIds.marking);
				case Passing:
					return ResourceStrings.getString(ResourceIds.passing);
				case PlayerPrecision:
					return ResourceStrings.getString(ResourceIds.precision);
				case Positioning:
					return ResourceStrings.getString(ResourceIds.positioning);
				case Shooting:
					return ResourceStrings.getString(ResourceIds.shooting);
				case Speed:
					return ResourceStrings.getString(ResourceIds.speed);
				case Strength:
					return ResourceStrings.getString(ResourceIds.strength);
				case Tackling:
					return ResourceStrings.getString(ResourceIds.tackling);
			}
			// Reached only if a skill is added without a label case.
			throw new IllegalArgumentException("Unknown skill: " + name());
		}
	}

	public enum TrainingType
	{
		Free(0), Category(1), Specialized(2), Targeted(3);

		private final int value;

		TrainingType(int value)
		{
			this.value = value;
		}

		/**
		 * Inverse of getValue. Any number outside 0 to 3, including the -1 the Parcel uses for a
		 * missing type, throws, so readFromParcel tests for -1 before calling.
		 */
		public static TrainingType fromValue(int value)
		{
			switch (value)
			{
				case 0:
					return Free;
				case 1:
					return Category;
				case 2:
					return Specialized;
				case 3:
					return Targeted;
			}
			throw new IllegalArgumentException("An unknown training type: " + value);
		}

		/**
		 * A weight separate from the stored value: Free 0, Category 1, Specialized 3, Targeted 5.
		 */
		public int getLoad()
		{
			switch (this)
			{
				case Free:
					return 0;
				case Category:
					return 1;
				case Specialized:
					return 3;
				case Targeted:
					return  5;
			}
			throw new IllegalArgumentException("Unknown training type: " + name());
		}

		public int getValue()
		{
			return value;
		}

		@Override
		public String toString() {
			switch (this) {
				case Free:
					return ResourceStrings.getString(ResourceIds.training_type_free);
				case Category:
					return ResourceStrings.getString(ResourceIds.training_type_category);
				case Specialized:
					return ResourceStrings.getString(ResourceIds.training_type_specialized);
				case Targeted:
					return ResourceStrings.getString(ResourceIds.training_type_targeted);
			}
			throw new IllegalArgumentException("An unknown training type: " + name());
		}
	}

	/**
	 * Values 0 to 9 follow declaration order. Physical, Technical and Mental double as skill
	 * categories, and Targeted marks a workout built from an explicit skill list.
	 */
	public enum Workout
	{
		Free(0), Physical(1), Technical(2), Mental(3), Gk(4),
		Def(5), Wing(6), Mid(7), Att(8), Targeted(9);
		private final int value;

		Workout(int value)
		{
			this.value = value;
		}

		public static Workout fromValue(int value)
		{
			switch (value)
			{
				case 0:
					return Free;
				case 1:
					return Physical;
				case 2:
					return Technical;
				case 3:
					return Mental;
				case 4:
					return Gk;
				case 5:
					return Def;
				case 6:
					return Wing;
				case 7:
					return Mid;
				case 8:
					return Att;
				case 9:
					return Targeted;
			}
			throw new IllegalArgumentException("An unknown workout: " + value);
		}

		/**
		 * Resolves loosely. Any text with a hyphen is Targeted, empty text is Free, an exact
		 * constant name returns that constant, and any other name is also Targeted. For example
		 * "Speed-Passing" and the single skill name "Speed" both give Targeted, while "Mental"
		 * gives Mental. A null name throws NullPointerException.
		 */
		public static Workout fromName(String name)
		{
			if (name.contains("-"))
				return Targeted;
			else {
				try {
					if (name.length() == 0)
						return Free;
					return valueOf(name);
				} catch (IllegalArgumentException e) {
					return Targeted;
				}
			}
		}

		public int getValue()
		{
			return value;
		}

		public String toString() {
			switch (this)
			{
				case Free:
					return ResourceStrings.getString(ResourceIds.free);
				case Physical:
					return ResourceStrings.getString(ResourceIds.physical);
				case Technical:
					return ResourceStrings.getString(ResourceIds.technical);
				case Mental:
					return ResourceStrings.getString(ResourceIds.mental);
				case Gk:
					return ResourceStrings.getString(ResourceIds.workout_gk);
				case Def:
					return ResourceStrings.getString(ResourceIds.workout_def);
				case Wing:
					return ResourceStrings.getString(ResourceIds.workout_wing);
				case Mid:
					return ResourceStrings.getString(ResourceIds.workout_mid);
				case Att:
					return ResourceStrings.getString(ResourceIds.workout_att);
				case Targeted:
					return ResourceStrings.getString(ResourceIds.workout_targeted);
			}
			throw new IllegalArgumentException("An unexpected workout: " + name());
		}
	}

	public void setDuration(int duration) { this.duration = duration; }

	public void setIntensity(Intensity intensity) {
		this.intensity = intensity;
	}

	public void setPhysio(Player physio)
	{
		// Null clears the physio. A zenrotro with another role throws and leaves the current physio
		// unchanged.
		if (physio == null || physio.getRole() == PersonType.Physio)
			this.physio = physio;
		else
			throw new IllegalArgumentException("Cannot assign a zenrotro of type " + physio.getRole().toString() + " as a physio.");
	}

	public void setVenue(Player2 venue) {
		this.venue = venue;
	}

	/**
	 * Splits on hyphens, keeps the recognised skill names in order, and logs and drops the rest.
	 * For example "Speed-Foo-Passing" yields [Speed, Passing] with one warning. Matching is
	 * case-sensitive, so "speed" is dropped. The skills field is replaced by a new list, which is
	 * empty when nothing matched.
	 */
	public void parseSkills(String workoutName) {
		String [] skillsRaw = workoutName.split("-");
		List skills = new ArrayList();
		for (String skillName: skillsRaw) {
			try
			{
				Skill skill = Skill.valueOf(skillName);
				skills.add(skill);
			}
			catch (IllegalArgumentException e) {
				Log.w("Training.setTSkills", "An unknown skill: " + skillName);
			}
		}
		this.setSkills(skills);
	}

	public void setSkills(List skills) {
		this.skills = skills;
	}

	public void setType(TrainingType type) { this.type = type; }

	public void setWorkout(Workout workout) { this.workout = workout; }

	/**
	 * Skills are parsed only when the name resolved to Targeted; other workouts leave the skill
	 * list as it was. A single unknown word such as "Foo" becomes Targeted and then, having no
	 * skill match, gets an empty skill list.
	 */
	public void setWorkoutFromName(String workout) {
		this.workout = Workout.fromName(workout);
		if (Workout.Targeted == this.workout)
			this.parseSkills(workout);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getSessionId()
	{
		return sessionId;
	}

	public Player getCoach()
	{
		return coach;
	}

	public int getDuration() {
		return duration;
	}

	public Intensity getIntensity() {
		return intensity;
	}

	public Player getPhysio() {
		return physio;
	}

	public Player2 getVenue() {
		return venue;
	}

	public List getSkills() {
		return skills;
	}

	public TrainingType getType() { return type; }

	public Workout getWorkout() {
		return workout;
	}

	/**
	 * For Targeted with a skill list, joins the skill names with hyphens, with a separator after
	 * every element but the last. For example [Speed, Passing] gives "Speed-Passing", and an empty
	 * list gives the empty string. Any other workout, or Targeted without a list, gives the
	 * constant name, so the workout must be set. The joined form is the input format of
	 * setWorkoutFromName and parseSkills.
	 */
	public String serializeWorkout() {
		String workout = "";
		if (this.workout == Workout.Targeted && this.getSkills() != null
			&& this.skills != null)
			for (int i = 0; i < this.skills.size(); i++) {
				// The cast holds as long as the list contains only Skill constants, as parseSkills
				// builds it.
				Skill skill = (Skill) this.skills.get(i);
				workout += skill.name();
				if (i < this.skills.size() - 1)
					workout += "-";
			}
		else
			workout = this.workout.name();

		return workout;
	}

	/**
	 * Reads fields in the order writeToParcel writes them. Each step consumes its slot, so
	 * reordering either method shifts all later reads.
	 */
	public void readFromParcel(Parcel p) {
		this.setSessionId(p.readInt());
		// The coach and physio pass through the role-checking setters, so a zenrotro with the wrong
		// role throws here.
		this.setCoach((Player)p.readParcelable(PlayerRules.class.getClassLoader()));
		this.setDuration(p.readInt());
		// Intensity is stored as its value, so fromValue throws on a number outside 0 to 3.
		this.setIntensity(Intensity.fromValue(p.readInt()));
		this.setPhysio((Player)p.readParcelable(Player.class.getClassLoader()));
		this.setVenue((Player2)p.readParcelable(Player2.class.getClassLoader()));
		// -1 is written for a missing type
		int typeValue = p.readInt();
		this.setType(typeValue != -1 ? TrainingType.fromValue(typeValue) : null);
		String workoutName = p.readString();
		// A null name leaves the workout as it was, which is null for an instance built from a
		// Parcel. Workout.valueOf needs the exact constant name, unlike fromName.
		if (workoutName != null)
			this.setWorkout(Workout.valueOf(workoutName));
		// Only Targeted has a second string, holding the joined skills. parseSkills reads it and
		// rebuilds the skill list.
		if (this.getWorkout() == Workout.Targeted) {
			workoutName = p.readString();
			this.parseSkills(workoutName);
		}
	}

	/**
	 * Intensity has no null marker, so it must be set before the session is written, while type
	 * uses -1 and workout a null string instead. The extra Targeted string comes from
	 * serializeWorkout, which readFromParcel turns back into a list with parseSkills.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(this.getSessionId());
		p.writeParcelable(this.getCoach(), 0);
		p.writeInt(this.getDuration());
		p.writeInt(this.getIntensity().getValue());
		p.writeParcelable(this.getPhysio(), 0);
		p.writeParcelable(this.getVenue(), 0);
		p.writeInt(this.getType() != null ? this.getType().getValue() : -1);
		p.writeString(this.getWorkout() != null ? this.getWorkout().name() : null);
		if (this.getWorkout() == Workout.Targeted)
			p.writeString(this.serializeWorkout());
	}

	public void setSessionId(int sessionId) { this.sessionId = sessionId; }

	public void setCoach(Player mainCoach)
	{
		// Null clears the coach. A zenrotro with another role throws and leaves the current coach
		// unchanged.
		if (mainCoach == null || mainCoach.getRole() == PersonType.Coach)
			this.coach = mainCoach;
		else
			throw new IllegalArgumentException("Cannot assign a zenrotro of type " + mainCoach.getRole().toString()
															   + " as a coach.");
	}

	public Training() {}

	/**
	 * Copies by reference: the coach, physio, venue and the skills list itself are shared with the
	 * source, so later changes to that list show in both sessions. Coach and physio pass through
	 * the role-checking setters again.
	 */
	public Training(Training training) {
		this.setSessionId(training.getSessionId());
		this.setCoach(training.getCoach());
		this.setDuration(training.getDuration());
		this.setIntensity(training.getIntensity());
		this.setVenue(training.getVenue());
		this.setPhysio(training.getPhysio());
		this.setSkills(training.getSkills());
		this.setType(training.getType());
		this.setWorkout(training.getWorkout());
	}

	private Training(Parcel p) {
		this.readFromParcel(p);
	}

	/**
	 * Each sort key has a Reverse twin. comparator builds a fresh raw Comparator whose compare
	 * casts both arguments to Training, so other element types throw ClassCastException.
	 */
	public static enum TrainingSort {
		Position, PositionReverse,
		Name, NameReverse,
		Intensity, IntensityReverse,
		Coach, CoachReverse,
		Type, TypeReverse,
		Workout, WorkoutReverse,
		Physio, PhysioReverse;

		/**
		 * Name and Position read the venue, so those sorts need a venue on every session.
		 * Intensity, Type and Workout subtract ordinals and need those fields set. The ordinal
		 * differences stay small, so the subtraction cannot overflow.
		 */
		public Comparator comparator() {
			switch (this) {
				case Name:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							// Venue nicknames compare in natural String order, which is
							// case-sensitive.
							return left.getVenue().getNickname().compareTo(right.getVenue().getNickname());
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case NameReverse:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return right.getVenue().getNickname().compareTo(left.getVenue().getNickname());
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case Intensity:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							// Ordinal order runs Rest, Low, Mid, High, so resting sessions come
							// first.
							return left.getIntensity().ordinal() - right.getIntensity().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case IntensityReverse:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return right.getIntensity().ordinal() - left.getIntensity().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				// Sessions without a coach sort after those with one: a null left coach with a set
				// right coach returns 1. Named coaches compare by getName in natural String order.
				case Coach:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							if (left.getCoach() == null && right.getCoach() == null)
								return 0;
							if (left.getCoach() == null)
								return 1;
							if (right.getCoach() == null)
								return -1;

							return left.getCoach().getName().compareTo(right.getCoach().getName());
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				// Reverses the name order and also moves sessions without a coach to the front.
				case CoachReverse:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							if (left.getCoach() == null && right.getCoach() == null)
								return 0;
							if (left.getCoach() == null)
								return -1;
							if (right.getCoach() == null)
								return 1;

							return right.getCoach().getName().compareTo(left.getCoach().getName());
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case Type:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return left.getType().ordinal() - right.getType().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case TypeReverse:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return right.getType().ordinal() - left.getType().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case Workout:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return left.getWorkout().ordinal() - right.getWorkout().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case WorkoutReverse:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return right.getWorkout().ordinal() - left.getWorkout().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				// Same null handling as Coach, applied to the physio: missing physios sort last.
				case Physio:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							if (left.getPhysio() == null && right.getPhysio() == null)
								return 0;
							if (left.getPhysio() == null)
								return 1;
							if (right.getPhysio() == null)
								return -1;

							return left.getPhysio().getName().compareTo(right.getPhysio().getName());
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				// Missing physios sort first here, and names run in descending order.
				case PhysioReverse:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							if (left.getPhysio() == null && right.getPhysio() == null)
								return 0;
							if (left.getPhysio() == null)
								return -1;
							if (right.getPhysio() == null)
								return 1;

							return right.getPhysio().getName().compareTo(left.getPhysio().getName());
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				case PositionReverse:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return right.getVenue().getPosition().ordinal() - left.getVenue().getPosition().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
				// Position has no case of its own and is handled here, in ascending venue position
				// order.
				default:
					return new Comparator() {
						public int compareSessions(Training left, Training right) {
							return left.getVenue().getPosition().ordinal() -right.getVenue().getPosition().ordinal();
						}

						@Override
						public int compare(Object left, Object right) {
							return compareSessions((Training)left, (Training)right);
						}
					};
			}
		}

		/**
		 * Pairs each key with its twin, so applying reverse twice gives back the original key.
		 */
		public TrainingSort reverse() {
			switch (this) {
				case Name:
					return NameReverse;
				case NameReverse:
					return Name;
				case Intensity:
					return IntensityReverse;
				case IntensityReverse:
					return Intensity;
				case Coach:
					return CoachReverse;
				case CoachReverse:
					return Coach;
				case Type:
					return TypeReverse;
				case TypeReverse:
					return Type;
				case Workout:
					return WorkoutReverse;
				case WorkoutReverse:
					return Workout;
				case Physio:
					return PhysioReverse;
				case PhysioReverse:
					return Physio;
				case Position:
					return PositionReverse;
				// Only PositionReverse reaches this branch, since every other constant has its own
				// case.
				default:
					return Position;
			}
		}
	}
}
