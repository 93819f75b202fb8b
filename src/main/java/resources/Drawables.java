package resources;

/**
 * Drawables, read as Drawables.x.
 * The class only extends app.resources.DrawableIds, where every field lives.
 */
public abstract class Drawables extends app.resources.DrawableIds {
}
