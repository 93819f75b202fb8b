package resources;

/**
 * Animations, read as AnimIds.x (app.resources.AttrIds holds the animations).
 * The class only extends app.resources.AttrIds, where every field lives.
 */
public abstract class AnimIds extends app.resources.AttrIds {
}
