package resources;

/**
 * Strings, read as Res.x.
 * The class only extends StringIds, where every field lives.
 */
public abstract class Res extends StringIds {
}
