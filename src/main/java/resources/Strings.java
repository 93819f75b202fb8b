package resources;

/**
 * Strings, read as Strings.x.
 * The class only extends StringIds, where every field lives.
 */
public abstract class Strings extends StringIds {
}
