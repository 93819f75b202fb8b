package resources;

/**
 * View ids, read as Ids.x.
 * The class only extends app.resources.ResourceIds, where every field lives.
 */
public abstract class Ids extends app.resources.ResourceIds {
}
