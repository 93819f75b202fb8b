package ui.manager;

/**
 * A host that follows the profile screen. The screen takes it from its activity when the
 * activity implements it; no profile event is sent to it yet.
 */
public interface ProfileListener {
}
