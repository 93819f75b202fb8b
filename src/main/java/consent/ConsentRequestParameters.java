package consent;

/**
 * Parameters used when requesting a consent info update from the {@link ConsentManager}.
 */
public class ConsentRequestParameters {

    private final ConsentDebugSettings debugSettings;
    private final boolean tagForUnderAge;
    private final String tag;

    /** Use {@link ConsentRequestParameters.Builder} to construct. */
    ConsentRequestParameters(Builder builder) {
        // Copies the builder's values at build time, so later setter calls on the builder do not
        // affect this instance.
        this.tagForUnderAge = builder.tagForUnderAge;
        this.tag = builder.tag;
        this.debugSettings = builder.debugSettings;
    }

    public ConsentDebugSettings getDebugSettings() {
        return debugSettings;
    }

    /** Returns {@code true} if the user is tagged for age under consent. */
    public boolean isTagForUnderAge() {
        return tagForUnderAge;
    }

    public final String getTag() {
        return tag;
    }

    /** Builder used to construct a {@link ConsentRequestParameters} instance. */
    public static final class Builder {
        /**
         * Defaults to false, so parameters built without the setter are not tagged.
         */
        private boolean tagForUnderAge = false;
        private String tag;
        /**
         * Left null unless setDebugSettings is called, in which case getDebugSettings returns
         * null.
         */
        private ConsentDebugSettings debugSettings;

        /** Set to {@code true} if the user is tagged for age under consent. Defaults to {@code false}. */
        public Builder setTagForUnderAge(boolean tagForUnderAge) {
            this.tagForUnderAge = tagForUnderAge;
            return this;
        }

        /** Sets debugging overrides. */
        public Builder setDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        /** Returns a new {@link ConsentRequestParameters}. */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
