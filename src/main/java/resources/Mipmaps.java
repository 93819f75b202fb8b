package resources;

/**
 * Launcher images, read as Mipmaps.x.
 * The class only extends app.resources.DrawableIds, where every field lives.
 */
public abstract class Mipmaps extends app.resources.DrawableIds {
}
