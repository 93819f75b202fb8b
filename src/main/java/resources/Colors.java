package resources;

/**
 * Colours, read as Colors.x.
 * The class only extends app.resources.ColorIds, where every field lives.
 */
public abstract class Colors extends app.resources.ColorIds {
}
