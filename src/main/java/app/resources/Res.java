/*
 * Gives each kind of id holder a nested alias under one outer name, so a call site needs only Res;
 * the aliases add no members, and being abstract they are never instantiated.
 */
package app.resources;

/**
 * Lets code read the holders as Res.ResourceIds.x, Res.LayoutIds.y and so on. Each nested class
 * only extends the holder of its kind; every field lives in that holder.
 */
public abstract class Res {
    public abstract static class ResourceIds extends app.resources.ResourceIds {}
    public abstract static class ResourceIds2 extends app.resources.ResourceIds2 {}
    public abstract static class StringIds extends app.resources.StringIds {}
    public abstract static class LayoutIds extends app.resources.LayoutIds {}
    public abstract static class DrawableIds extends app.resources.DrawableIds {}
    public abstract static class ColorIds extends app.resources.ColorIds {}
    public abstract static class AttrIds extends app.resources.AttrIds {}
    /**
     * Unlike the other aliases, the view ids come from the ids subpackage.
     */
    public abstract static class ViewIds extends app.resources.ids.ViewIds {}
}
