package resources;

/**
 * Layouts, read as Layouts.x.
 * The class only extends app.resources.LayoutIds, where every field lives.
 */
public abstract class Layouts extends app.resources.LayoutIds {
}
