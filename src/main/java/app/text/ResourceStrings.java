package app.text;

import app.resources.ResourceIds2;

import android.content.Context;

import build.BuildInfo;

import java.util.HashMap;

/**
 * Caches resource strings by their resource id.
 * Provides plain and formatted access to the cached strings.
 */
public abstract class ResourceStrings {

    /**
     * The map is raw and keyed by autoboxed Integer resource ids. The getters box their int the
     * same way, so lookups match by value. Null means nothing has been loaded yet, or reset ran
     * since the last load. Once reloadAll creates the map, later reloads clear and refill that
     * same instance rather than replacing it. Every member is static, so all callers share this
     * one cache.
     */
    private static HashMap stringCache = null;   // cache: resourceId -> string

    /**
     * Drops the whole map rather than clearing it. Until ensureLoaded or reloadAll runs again,
     * getString, formatString and formatInt throw NullPointerException, because they read the map
     * without a null check. The next ensureLoaded rebuilds it from whatever context it is given.
     */
    public static void reset() {
        stringCache = null;
    }

    /**
     * The map must have been loaded since the last reset, otherwise this throws
     * NullPointerException. Returns null for any id that no load method puts, so a new resource id
     * needs a matching put in one of the groups below. The text is the one cached at the last
     * reload. Later changes in the context's configuration are not seen until reloadAll runs
     * again.
     */
    public static String getString(int resId) {
        return (String) stringCache.get(resId);
    }

    /**
     * Uses the cached text as a java.util.Formatter pattern with the default formatting locale,
     * not the locale of the context the text came from. An id no loader puts gives a null pattern,
     * and String.format then throws NullPointerException. Too few args for the pattern throws
     * MissingFormatArgumentException; surplus args are ignored. Example: a cached "%1$d of %2$d"
     * with args 3 and 10 gives "3 of 10".
     */
    public static String formatString(int textResId, Object... args) {
        return String.format((String) stringCache.get(textResId), args);
    }

    /**
     * num is boxed to Integer before formatting, so the cached pattern must use a conversion that
     * accepts an integer, such as %d, %x or %s. A %f in that pattern throws
     * IllegalFormatConversionException. Example: a cached "%d left" with num 5 gives "5 left". The
     * null-pattern and locale rules are the same as for formatString.
     */
    public static String formatInt(int textResId, int num) {
        return String.format((String) stringCache.get(textResId), num);
    }

    /**
     * Loads only when the map is null. A filled map is kept even if this context differs from the
     * one it was built from, so a new configuration needs reloadAll. A map left partly filled by a
     * failed reload also counts as loaded here. The null check is outside the lock taken in
     * reloadAll. Two threads that both see null both call reloadAll; the lock runs them one after
     * the other, and the second clears and refills the map from its own context.
     */
    public static void ensureLoaded(Context context) {
        if (stringCache == null) {
            reloadAll(context);
        }
    }

    /**
     * Called only from reloadAll, inside its lock, after the map has been created and cleared.
     * Called anywhere else while the map is null, it throws NullPointerException. Unlike every
     * other group, each value here comes from BuildInfo.getPrefixedString, not from
     * context.getString directly. This group runs first, so if a later group ever puts one of
     * these ids too, that later value is the one kept.
     */
    private static void loadWrappedStrings(Context context) {
        stringCache.put(ResourceIds2.m, BuildInfo.getPrefixedString(context, ResourceIds2.m));
        stringCache.put(ResourceIds2.n, BuildInfo.getPrefixedString(context, ResourceIds2.n));
        stringCache.put(ResourceIds2.p, BuildInfo.getPrefixedString(context, ResourceIds2.p));
        stringCache.put(ResourceIds2.o, BuildInfo.getPrefixedString(context, ResourceIds2.o));
        stringCache.put(ResourceIds2.q, BuildInfo.getPrefixedString(context, ResourceIds2.q));
        stringCache.put(ResourceIds2.r, BuildInfo.getPrefixedString(context, ResourceIds2.r));
        stringCache.put(ResourceIds2.s, BuildInfo.getPrefixedString(context, ResourceIds2.s));
        stringCache.put(ResourceIds2.t, BuildInfo.getPrefixedString(context, ResourceIds2.t));
        stringCache.put(ResourceIds2.u, BuildInfo.getPrefixedString(context, ResourceIds2.u));
        stringCache.put(ResourceIds2.v, BuildInfo.getPrefixedString(context, ResourceIds2.v));
        stringCache.put(ResourceIds2.w, BuildInfo.getPrefixedString(context, ResourceIds2.w));
        stringCache.put(ResourceIds2.x, BuildInfo.getPrefixedString(context, ResourceIds2.x));
        stringCache.put(ResourceIds2.y, BuildInfo.getPrefixedString(context, ResourceIds2.y));
        stringCache.put(ResourceIds2.z, BuildInfo.getPrefixedString(context, ResourceIds2.z));
        stringCache.put(ResourceIds2.A, BuildInfo.getPrefixedString(context, ResourceIds2.A));
        stringCache.put(ResourceIds2.B, BuildInfo.getPrefixedString(context, ResourceIds2.B));
        stringCache.put(ResourceIds2.C, BuildInfo.getPrefixedString(context, ResourceIds2.C));
        stringCache.put(ResourceIds2.D, BuildInfo.getPrefixedString(context, ResourceIds2.D));
        stringCache.put(ResourceIds2.E, BuildInfo.getPrefixedString(context, ResourceIds2.E));
        stringCache.put(ResourceIds2.F, BuildInfo.getPrefixedString(context, ResourceIds2.F));
        stringCache.put(ResourceIds2.G, BuildInfo.getPrefixedString(context, ResourceIds2.G));
        stringCache.put(ResourceIds2.H, BuildInfo.getPrefixedString(context, ResourceIds2.H));
        stringCache.put(ResourceIds2.J, BuildInfo.getPrefixedString(context, ResourceIds2.J));
        stringCache.put(ResourceIds2.K, BuildInfo.getPrefixedString(context, ResourceIds2.K));
        stringCache.put(ResourceIds2.L, BuildInfo.getPrefixedString(context, ResourceIds2.L));
        stringCache.put(ResourceIds2.M, BuildInfo.getPrefixedString(context, ResourceIds2.M));
        stringCache.put(ResourceIds2.N, BuildInfo.getPrefixedString(context, ResourceIds2.N));
        stringCache.put(ResourceIds2.O, BuildInfo.getPrefixedString(context, ResourceIds2.O));
        stringCache.put(ResourceIds2.P, BuildInfo.getPrefixedString(context, ResourceIds2.P));
        stringCache.put(ResourceIds2.Q, BuildInfo.getPrefixedString(context, ResourceIds2.Q));
        stringCache.put(ResourceIds2.R, BuildInfo.getPrefixedString(context, ResourceIds2.R));
        stringCache.put(ResourceIds2.S, BuildInfo.getPrefixedString(context, ResourceIds2.S));
        stringCache.put(ResourceIds2.T, BuildInfo.getPrefixedString(context, ResourceIds2.T));
        stringCache.put(ResourceIds2.V, BuildInfo.getPrefixedString(context, ResourceIds2.V));
        stringCache.put(ResourceIds2.U, BuildInfo.getPrefixedString(context, ResourceIds2.U));
        stringCache.put(ResourceIds2.X, BuildInfo.getPrefixedString(context, ResourceIds2.X));
        stringCache.put(ResourceIds2.Y, BuildInfo.getPrefixedString(context, ResourceIds2.Y));
        stringCache.put(ResourceIds2.Z, BuildInfo.getPrefixedString(context, ResourceIds2.Z));
        stringCache.put(ResourceIds2.a0, BuildInfo.getPrefixedString(context, ResourceIds2.a0));
        stringCache.put(ResourceIds2.c0, BuildInfo.getPrefixedString(context, ResourceIds2.c0));
        stringCache.put(ResourceIds2.b0, BuildInfo.getPrefixedString(context, ResourceIds2.b0));
        stringCache.put(ResourceIds2.d0, BuildInfo.getPrefixedString(context, ResourceIds2.d0));
        stringCache.put(ResourceIds2.e0, BuildInfo.getPrefixedString(context, ResourceIds2.e0));
        stringCache.put(ResourceIds2.f0, BuildInfo.getPrefixedString(context, ResourceIds2.f0));
        stringCache.put(ResourceIds2.g0, BuildInfo.getPrefixedString(context, ResourceIds2.g0));
        stringCache.put(ResourceIds2.i0, BuildInfo.getPrefixedString(context, ResourceIds2.i0));
        stringCache.put(ResourceIds2.h0, BuildInfo.getPrefixedString(context, ResourceIds2.h0));
        stringCache.put(ResourceIds2.j0, BuildInfo.getPrefixedString(context, ResourceIds2.j0));
        stringCache.put(ResourceIds2.W, BuildInfo.getPrefixedString(context, ResourceIds2.W));
        stringCache.put(ResourceIds2.k0, BuildInfo.getPrefixedString(context, ResourceIds2.k0));
        stringCache.put(ResourceIds2.l0, BuildInfo.getPrefixedString(context, ResourceIds2.l0));
        stringCache.put(ResourceIds2.m0, BuildInfo.getPrefixedString(context, ResourceIds2.m0));
        stringCache.put(ResourceIds2.n0, BuildInfo.getPrefixedString(context, ResourceIds2.n0));
        stringCache.put(ResourceIds2.o0, BuildInfo.getPrefixedString(context, ResourceIds2.o0));
        stringCache.put(ResourceIds2.p0, BuildInfo.getPrefixedString(context, ResourceIds2.p0));
        stringCache.put(ResourceIds2.q0, BuildInfo.getPrefixedString(context, ResourceIds2.q0));
        stringCache.put(ResourceIds2.r0, BuildInfo.getPrefixedString(context, ResourceIds2.r0));
        stringCache.put(ResourceIds2.s0, BuildInfo.getPrefixedString(context, ResourceIds2.s0));
        stringCache.put(ResourceIds2.t0, BuildInfo.getPrefixedString(context, ResourceIds2.t0));
        stringCache.put(ResourceIds2.u0, BuildInfo.getPrefixedString(context, ResourceIds2.u0));
        stringCache.put(ResourceIds2.v0, BuildInfo.getPrefixedString(context, ResourceIds2.v0));
        stringCache.put(ResourceIds2.w0, BuildInfo.getPrefixedString(context, ResourceIds2.w0));
        stringCache.put(ResourceIds2.y0, BuildInfo.getPrefixedString(context, ResourceIds2.y0));
        stringCache.put(ResourceIds2.x0, BuildInfo.getPrefixedString(context, ResourceIds2.x0));
        stringCache.put(ResourceIds2.z0, BuildInfo.getPrefixedString(context, ResourceIds2.z0));
        stringCache.put(ResourceIds2.A0, BuildInfo.getPrefixedString(context, ResourceIds2.A0));
        stringCache.put(ResourceIds2.B0, BuildInfo.getPrefixedString(context, ResourceIds2.B0));
        stringCache.put(ResourceIds2.C0, BuildInfo.getPrefixedString(context, ResourceIds2.C0));
        stringCache.put(ResourceIds2.E0, BuildInfo.getPrefixedString(context, ResourceIds2.E0));
        stringCache.put(ResourceIds2.F0, BuildInfo.getPrefixedString(context, ResourceIds2.F0));
        stringCache.put(ResourceIds2.D0, BuildInfo.getPrefixedString(context, ResourceIds2.D0));
        stringCache.put(ResourceIds2.G0, BuildInfo.getPrefixedString(context, ResourceIds2.G0));
        stringCache.put(ResourceIds2.H0, BuildInfo.getPrefixedString(context, ResourceIds2.H0));
        stringCache.put(ResourceIds2.I0, BuildInfo.getPrefixedString(context, ResourceIds2.I0));
        stringCache.put(ResourceIds2.J0, BuildInfo.getPrefixedString(context, ResourceIds2.J0));
        stringCache.put(ResourceIds2.K0, BuildInfo.getPrefixedString(context, ResourceIds2.K0));
        stringCache.put(ResourceIds2.I, BuildInfo.getPrefixedString(context, ResourceIds2.I));
        stringCache.put(ResourceIds2.M0, BuildInfo.getPrefixedString(context, ResourceIds2.M0));
        stringCache.put(ResourceIds2.L0, BuildInfo.getPrefixedString(context, ResourceIds2.L0));
        stringCache.put(ResourceIds2.N0, BuildInfo.getPrefixedString(context, ResourceIds2.N0));
        stringCache.put(ResourceIds2.O0, BuildInfo.getPrefixedString(context, ResourceIds2.O0));
        stringCache.put(ResourceIds2.P0, BuildInfo.getPrefixedString(context, ResourceIds2.P0));
        stringCache.put(ResourceIds2.Q0, BuildInfo.getPrefixedString(context, ResourceIds2.Q0));
        stringCache.put(ResourceIds2.T0, BuildInfo.getPrefixedString(context, ResourceIds2.T0));
        stringCache.put(ResourceIds2.R0, BuildInfo.getPrefixedString(context, ResourceIds2.R0));
        stringCache.put(ResourceIds2.S0, BuildInfo.getPrefixedString(context, ResourceIds2.S0));
        stringCache.put(ResourceIds2.U0, BuildInfo.getPrefixedString(context, ResourceIds2.U0));
        stringCache.put(ResourceIds2.Y0, BuildInfo.getPrefixedString(context, ResourceIds2.Y0));
        stringCache.put(ResourceIds2.Z0, BuildInfo.getPrefixedString(context, ResourceIds2.Z0));
        stringCache.put(ResourceIds2.a1, BuildInfo.getPrefixedString(context, ResourceIds2.a1));
        stringCache.put(ResourceIds2.b1, BuildInfo.getPrefixedString(context, ResourceIds2.b1));
        stringCache.put(ResourceIds2.c1, BuildInfo.getPrefixedString(context, ResourceIds2.c1));
        stringCache.put(ResourceIds2.d1, BuildInfo.getPrefixedString(context, ResourceIds2.d1));
        stringCache.put(ResourceIds2.e1, BuildInfo.getPrefixedString(context, ResourceIds2.e1));
        stringCache.put(ResourceIds2.f1, BuildInfo.getPrefixedString(context, ResourceIds2.f1));
        stringCache.put(ResourceIds2.g1, BuildInfo.getPrefixedString(context, ResourceIds2.g1));
        stringCache.put(ResourceIds2.h1, BuildInfo.getPrefixedString(context, ResourceIds2.h1));
        stringCache.put(ResourceIds2.i1, BuildInfo.getPrefixedString(context, ResourceIds2.i1));
        stringCache.put(ResourceIds2.j1, BuildInfo.getPrefixedString(context, ResourceIds2.j1));
    }

    /**
     * From this group on, every entry is read straight from context.getString. The text therefore
     * follows the context's configuration, such as its locale, at the time of the reload.
     * Context.getString throws Resources.NotFoundException for an id absent from the app's
     * resources, and that aborts the rest of reloadAll.
     */
    private static void loadCommonStrings(Context context) {
        stringCache.put(ResourceIds2.a, context.getString(ResourceIds2.a));
        stringCache.put(ResourceIds2.c, context.getString(ResourceIds2.c));
        stringCache.put(ResourceIds2.d, context.getString(ResourceIds2.d));
        stringCache.put(ResourceIds2.g, context.getString(ResourceIds2.g));
        stringCache.put(ResourceIds2.f, context.getString(ResourceIds2.f));
        stringCache.put(ResourceIds2.G1, context.getString(ResourceIds2.G1));
        stringCache.put(ResourceIds2.qg, context.getString(ResourceIds2.qg));
        stringCache.put(ResourceIds2.U8, context.getString(ResourceIds2.U8));
        stringCache.put(ResourceIds2.xa, context.getString(ResourceIds2.xa));
        stringCache.put(ResourceIds2.ya, context.getString(ResourceIds2.ya));
        stringCache.put(ResourceIds2.og, context.getString(ResourceIds2.og));
        stringCache.put(ResourceIds2.pg, context.getString(ResourceIds2.pg));
        stringCache.put(ResourceIds2.tg, context.getString(ResourceIds2.tg));
        stringCache.put(ResourceIds2.rg, context.getString(ResourceIds2.rg));
        stringCache.put(ResourceIds2.sg, context.getString(ResourceIds2.sg));
        stringCache.put(ResourceIds2.ug, context.getString(ResourceIds2.ug));
        stringCache.put(ResourceIds2.vg, context.getString(ResourceIds2.vg));
        stringCache.put(ResourceIds2.xg, context.getString(ResourceIds2.xg));
    }

    /**
     * Keys are the ids themselves, so the order of puts within a group does not matter. Putting an
     * id a second time only replaces its value with a fresh lookup of the same id. Like every
     * group, this runs only under the lock in reloadAll.
     */
    private static void loadDialogStrings(Context context) {
        stringCache.put(ResourceIds2.b, context.getString(ResourceIds2.b));
        stringCache.put(ResourceIds2.j, context.getString(ResourceIds2.j));
        stringCache.put(ResourceIds2.t1, context.getString(ResourceIds2.t1));
        stringCache.put(ResourceIds2.u1, context.getString(ResourceIds2.u1));
        stringCache.put(ResourceIds2.e, context.getString(ResourceIds2.e));
        stringCache.put(ResourceIds2.h, context.getString(ResourceIds2.h));
        stringCache.put(ResourceIds2.i, context.getString(ResourceIds2.i));
        stringCache.put(ResourceIds2.k, context.getString(ResourceIds2.k));
        stringCache.put(ResourceIds2.l, context.getString(ResourceIds2.l));
        stringCache.put(ResourceIds2.Q8, context.getString(ResourceIds2.Q8));
        stringCache.put(ResourceIds2.B1, context.getString(ResourceIds2.B1));
        stringCache.put(ResourceIds2.C1, context.getString(ResourceIds2.C1));
        stringCache.put(ResourceIds2.D1, context.getString(ResourceIds2.D1));
        stringCache.put(ResourceIds2.H1, context.getString(ResourceIds2.H1));
        stringCache.put(ResourceIds2.I1, context.getString(ResourceIds2.I1));
        stringCache.put(ResourceIds2.J1, context.getString(ResourceIds2.J1));
        stringCache.put(ResourceIds2.K1, context.getString(ResourceIds2.K1));
        stringCache.put(ResourceIds2.L1, context.getString(ResourceIds2.L1));
        stringCache.put(ResourceIds2.N1, context.getString(ResourceIds2.N1));
        stringCache.put(ResourceIds2.s4, context.getString(ResourceIds2.s4));
        stringCache.put(ResourceIds2.C6, context.getString(ResourceIds2.C6));
        stringCache.put(ResourceIds2.Z1, context.getString(ResourceIds2.Z1));
        stringCache.put(ResourceIds2.b2, context.getString(ResourceIds2.b2));
        stringCache.put(ResourceIds2.c2, context.getString(ResourceIds2.c2));
        stringCache.put(ResourceIds2.d2, context.getString(ResourceIds2.d2));
        stringCache.put(ResourceIds2.h2, context.getString(ResourceIds2.h2));
        stringCache.put(ResourceIds2.j2, context.getString(ResourceIds2.j2));
        stringCache.put(ResourceIds2.k2, context.getString(ResourceIds2.k2));
        stringCache.put(ResourceIds2.l2, context.getString(ResourceIds2.l2));
        stringCache.put(ResourceIds2.L2, context.getString(ResourceIds2.L2));
        stringCache.put(ResourceIds2.M2, context.getString(ResourceIds2.M2));
        stringCache.put(ResourceIds2.N2, context.getString(ResourceIds2.N2));
        stringCache.put(ResourceIds2.O2, context.getString(ResourceIds2.O2));
        stringCache.put(ResourceIds2.S2, context.getString(ResourceIds2.S2));
        stringCache.put(ResourceIds2.T2, context.getString(ResourceIds2.T2));
        stringCache.put(ResourceIds2.U2, context.getString(ResourceIds2.U2));
        stringCache.put(ResourceIds2.l3, context.getString(ResourceIds2.l3));
        stringCache.put(ResourceIds2.n3, context.getString(ResourceIds2.n3));
        stringCache.put(ResourceIds2.w3, context.getString(ResourceIds2.w3));
        stringCache.put(ResourceIds2.x3, context.getString(ResourceIds2.x3));
        stringCache.put(ResourceIds2.y3, context.getString(ResourceIds2.y3));
        stringCache.put(ResourceIds2.A3, context.getString(ResourceIds2.A3));
        stringCache.put(ResourceIds2.B3, context.getString(ResourceIds2.B3));
        stringCache.put(ResourceIds2.C3, context.getString(ResourceIds2.C3));
        stringCache.put(ResourceIds2.E3, context.getString(ResourceIds2.E3));
        stringCache.put(ResourceIds2.D3, context.getString(ResourceIds2.D3));
        stringCache.put(ResourceIds2.F3, context.getString(ResourceIds2.F3));
        stringCache.put(ResourceIds2.z3, context.getString(ResourceIds2.z3));
        stringCache.put(ResourceIds2.I3, context.getString(ResourceIds2.I3));
        stringCache.put(ResourceIds2.O3, context.getString(ResourceIds2.O3));
        stringCache.put(ResourceIds2.S3, context.getString(ResourceIds2.S3));
        stringCache.put(ResourceIds2.T3, context.getString(ResourceIds2.T3));
        stringCache.put(ResourceIds2.U3, context.getString(ResourceIds2.U3));
        stringCache.put(ResourceIds2.t4, context.getString(ResourceIds2.t4));
        stringCache.put(ResourceIds2.u4, context.getString(ResourceIds2.u4));
        stringCache.put(ResourceIds2.v4, context.getString(ResourceIds2.v4));
        stringCache.put(ResourceIds2.w4, context.getString(ResourceIds2.w4));
        stringCache.put(ResourceIds2.x4, context.getString(ResourceIds2.x4));
        stringCache.put(ResourceIds2.y4, context.getString(ResourceIds2.y4));
        stringCache.put(ResourceIds2.z4, context.getString(ResourceIds2.z4));
        stringCache.put(ResourceIds2.A4, context.getString(ResourceIds2.A4));
        stringCache.put(ResourceIds2.B4, context.getString(ResourceIds2.B4));
        stringCache.put(ResourceIds2.C4, context.getString(ResourceIds2.C4));
        stringCache.put(ResourceIds2.D4, context.getString(ResourceIds2.D4));
        stringCache.put(ResourceIds2.E4, context.getString(ResourceIds2.E4));
        stringCache.put(ResourceIds2.F4, context.getString(ResourceIds2.F4));
        stringCache.put(ResourceIds2.G4, context.getString(ResourceIds2.G4));
        stringCache.put(ResourceIds2.H4, context.getString(ResourceIds2.H4));
        stringCache.put(ResourceIds2.I4, context.getString(ResourceIds2.I4));
        stringCache.put(ResourceIds2.J4, context.getString(ResourceIds2.J4));
        stringCache.put(ResourceIds2.K4, context.getString(ResourceIds2.K4));
        stringCache.put(ResourceIds2.L4, context.getString(ResourceIds2.L4));
        stringCache.put(ResourceIds2.M4, context.getString(ResourceIds2.M4));
        stringCache.put(ResourceIds2.N4, context.getString(ResourceIds2.N4));
        stringCache.put(ResourceIds2.O4, context.getString(ResourceIds2.O4));
        stringCache.put(ResourceIds2.Q4, context.getString(ResourceIds2.Q4));
        stringCache.put(ResourceIds2.R4, context.getString(ResourceIds2.R4));
        stringCache.put(ResourceIds2.P4, context.getString(ResourceIds2.P4));
        stringCache.put(ResourceIds2.S4, context.getString(ResourceIds2.S4));
        stringCache.put(ResourceIds2.T4, context.getString(ResourceIds2.T4));
        stringCache.put(ResourceIds2.U4, context.getString(ResourceIds2.U4));
        stringCache.put(ResourceIds2.V4, context.getString(ResourceIds2.V4));
        stringCache.put(ResourceIds2.W4, context.getString(ResourceIds2.W4));
        stringCache.put(ResourceIds2.X4, context.getString(ResourceIds2.X4));
        stringCache.put(ResourceIds2.Y4, context.getString(ResourceIds2.Y4));
        stringCache.put(ResourceIds2.Z4, context.getString(ResourceIds2.Z4));
        stringCache.put(ResourceIds2.a5, context.getString(ResourceIds2.a5));
        stringCache.put(ResourceIds2.b5, context.getString(ResourceIds2.b5));
        stringCache.put(ResourceIds2.c5, context.getString(ResourceIds2.c5));
        stringCache.put(ResourceIds2.d5, context.getString(ResourceIds2.d5));
        stringCache.put(ResourceIds2.e5, context.getString(ResourceIds2.e5));
        stringCache.put(ResourceIds2.f5, context.getString(ResourceIds2.f5));
        stringCache.put(ResourceIds2.g5, context.getString(ResourceIds2.g5));
        stringCache.put(ResourceIds2.h5, context.getString(ResourceIds2.h5));
        stringCache.put(ResourceIds2.i5, context.getString(ResourceIds2.i5));
        stringCache.put(ResourceIds2.j5, context.getString(ResourceIds2.j5));
        stringCache.put(ResourceIds2.k5, context.getString(ResourceIds2.k5));
        stringCache.put(ResourceIds2.l5, context.getString(ResourceIds2.l5));
        stringCache.put(ResourceIds2.m5, context.getString(ResourceIds2.m5));
        stringCache.put(ResourceIds2.n5, context.getString(ResourceIds2.n5));
        stringCache.put(ResourceIds2.o5, context.getString(ResourceIds2.o5));
        stringCache.put(ResourceIds2.p5, context.getString(ResourceIds2.p5));
        stringCache.put(ResourceIds2.q5, context.getString(ResourceIds2.q5));
        stringCache.put(ResourceIds2.r5, context.getString(ResourceIds2.r5));
        stringCache.put(ResourceIds2.s5, context.getString(ResourceIds2.s5));
        stringCache.put(ResourceIds2.t5, context.getString(ResourceIds2.t5));
        stringCache.put(ResourceIds2.u5, context.getString(ResourceIds2.u5));
        stringCache.put(ResourceIds2.v5, context.getString(ResourceIds2.v5));
        stringCache.put(ResourceIds2.w5, context.getString(ResourceIds2.w5));
        stringCache.put(ResourceIds2.x5, context.getString(ResourceIds2.x5));
        stringCache.put(ResourceIds2.y5, context.getString(ResourceIds2.y5));
        stringCache.put(ResourceIds2.z5, context.getString(ResourceIds2.z5));
        stringCache.put(ResourceIds2.A5, context.getString(ResourceIds2.A5));
        stringCache.put(ResourceIds2.B5, context.getString(ResourceIds2.B5));
        stringCache.put(ResourceIds2.C5, context.getString(ResourceIds2.C5));
        stringCache.put(ResourceIds2.D5, context.getString(ResourceIds2.D5));
        stringCache.put(ResourceIds2.E5, context.getString(ResourceIds2.E5));
        stringCache.put(ResourceIds2.F5, context.getString(ResourceIds2.F5));
        stringCache.put(ResourceIds2.G5, context.getString(ResourceIds2.G5));
        stringCache.put(ResourceIds2.H5, context.getString(ResourceIds2.H5));
        stringCache.put(ResourceIds2.I5, context.getString(ResourceIds2.I5));
        stringCache.put(ResourceIds2.J5, context.getString(ResourceIds2.J5));
        stringCache.put(ResourceIds2.K5, context.getString(ResourceIds2.K5));
        stringCache.put(ResourceIds2.L5, context.getString(ResourceIds2.L5));
        stringCache.put(ResourceIds2.M5, context.getString(ResourceIds2.M5));
        stringCache.put(ResourceIds2.N5, context.getString(ResourceIds2.N5));
        stringCache.put(ResourceIds2.O5, context.getString(ResourceIds2.O5));
        stringCache.put(ResourceIds2.P5, context.getString(ResourceIds2.P5));
        stringCache.put(ResourceIds2.Q5, context.getString(ResourceIds2.Q5));
        stringCache.put(ResourceIds2.R5, context.getString(ResourceIds2.R5));
        stringCache.put(ResourceIds2.S5, context.getString(ResourceIds2.S5));
        stringCache.put(ResourceIds2.T5, context.getString(ResourceIds2.T5));
        stringCache.put(ResourceIds2.U5, context.getString(ResourceIds2.U5));
        stringCache.put(ResourceIds2.V5, context.getString(ResourceIds2.V5));
        stringCache.put(ResourceIds2.X5, context.getString(ResourceIds2.X5));
        stringCache.put(ResourceIds2.Y5, context.getString(ResourceIds2.Y5));
        stringCache.put(ResourceIds2.W5, context.getString(ResourceIds2.W5));
        stringCache.put(ResourceIds2.Z5, context.getString(ResourceIds2.Z5));
        stringCache.put(ResourceIds2.a6, context.getString(ResourceIds2.a6));
        stringCache.put(ResourceIds2.b6, context.getString(ResourceIds2.b6));
        stringCache.put(ResourceIds2.c6, context.getString(ResourceIds2.c6));
        stringCache.put(ResourceIds2.d6, context.getString(ResourceIds2.d6));
        stringCache.put(ResourceIds2.e6, context.getString(ResourceIds2.e6));
        stringCache.put(ResourceIds2.f6, context.getString(ResourceIds2.f6));
        stringCache.put(ResourceIds2.g6, context.getString(ResourceIds2.g6));
        stringCache.put(ResourceIds2.h6, context.getString(ResourceIds2.h6));
        stringCache.put(ResourceIds2.i6, context.getString(ResourceIds2.i6));
        stringCache.put(ResourceIds2.j6, context.getString(ResourceIds2.j6));
        stringCache.put(ResourceIds2.k6, context.getString(ResourceIds2.k6));
        stringCache.put(ResourceIds2.m6, context.getString(ResourceIds2.m6));
        stringCache.put(ResourceIds2.n6, context.getString(ResourceIds2.n6));
        stringCache.put(ResourceIds2.l6, context.getString(ResourceIds2.l6));
        stringCache.put(ResourceIds2.o6, context.getString(ResourceIds2.o6));
        stringCache.put(ResourceIds2.p6, context.getString(ResourceIds2.p6));
        stringCache.put(ResourceIds2.q6, context.getString(ResourceIds2.q6));
        stringCache.put(ResourceIds2.t6, context.getString(ResourceIds2.t6));
        stringCache.put(ResourceIds2.v6, context.getString(ResourceIds2.v6));
        stringCache.put(ResourceIds2.x6, context.getString(ResourceIds2.x6));
        stringCache.put(ResourceIds2.y6, context.getString(ResourceIds2.y6));
        stringCache.put(ResourceIds2.z6, context.getString(ResourceIds2.z6));
        stringCache.put(ResourceIds2.F6, context.getString(ResourceIds2.F6));
        stringCache.put(ResourceIds2.G6, context.getString(ResourceIds2.G6));
        stringCache.put(ResourceIds2.A6, context.getString(ResourceIds2.A6));
        stringCache.put(ResourceIds2.I6, context.getString(ResourceIds2.I6));
        stringCache.put(ResourceIds2.J6, context.getString(ResourceIds2.J6));
        stringCache.put(ResourceIds2.K6, context.getString(ResourceIds2.K6));
        stringCache.put(ResourceIds2.Q6, context.getString(ResourceIds2.Q6));
        stringCache.put(ResourceIds2.R6, context.getString(ResourceIds2.R6));
        stringCache.put(ResourceIds2.a7, context.getString(ResourceIds2.a7));
        stringCache.put(ResourceIds2.h7, context.getString(ResourceIds2.h7));
        stringCache.put(ResourceIds2.J7, context.getString(ResourceIds2.J7));
        stringCache.put(ResourceIds2.K7, context.getString(ResourceIds2.K7));
        stringCache.put(ResourceIds2.L7, context.getString(ResourceIds2.L7));
        stringCache.put(ResourceIds2.M7, context.getString(ResourceIds2.M7));
        stringCache.put(ResourceIds2.N7, context.getString(ResourceIds2.N7));
        stringCache.put(ResourceIds2.O7, context.getString(ResourceIds2.O7));
        stringCache.put(ResourceIds2.P7, context.getString(ResourceIds2.P7));
        stringCache.put(ResourceIds2.Q7, context.getString(ResourceIds2.Q7));
        stringCache.put(ResourceIds2.R7, context.getString(ResourceIds2.R7));
        stringCache.put(ResourceIds2.S7, context.getString(ResourceIds2.S7));
        stringCache.put(ResourceIds2.T7, context.getString(ResourceIds2.T7));
        stringCache.put(ResourceIds2.U7, context.getString(ResourceIds2.U7));
        stringCache.put(ResourceIds2.V7, context.getString(ResourceIds2.V7));
        stringCache.put(ResourceIds2.W7, context.getString(ResourceIds2.W7));
        stringCache.put(ResourceIds2.X7, context.getString(ResourceIds2.X7));
        stringCache.put(ResourceIds2.Y7, context.getString(ResourceIds2.Y7));
        stringCache.put(ResourceIds2.c8, context.getString(ResourceIds2.c8));
        stringCache.put(ResourceIds2.d8, context.getString(ResourceIds2.d8));
        stringCache.put(ResourceIds2.e8, context.getString(ResourceIds2.e8));
        stringCache.put(ResourceIds2.f8, context.getString(ResourceIds2.f8));
        stringCache.put(ResourceIds2.g8, context.getString(ResourceIds2.g8));
        stringCache.put(ResourceIds2.n8, context.getString(ResourceIds2.n8));
        stringCache.put(ResourceIds2.i7, context.getString(ResourceIds2.i7));
        stringCache.put(ResourceIds2.J8, context.getString(ResourceIds2.J8));
        stringCache.put(ResourceIds2.I8, context.getString(ResourceIds2.I8));
        stringCache.put(ResourceIds2.H8, context.getString(ResourceIds2.H8));
        stringCache.put(ResourceIds2.O8, context.getString(ResourceIds2.O8));
        stringCache.put(ResourceIds2.P8, context.getString(ResourceIds2.P8));
        stringCache.put(ResourceIds2.Q8, context.getString(ResourceIds2.Q8));
        stringCache.put(ResourceIds2.K8, context.getString(ResourceIds2.K8));
        stringCache.put(ResourceIds2.L8, context.getString(ResourceIds2.L8));
        stringCache.put(ResourceIds2.M8, context.getString(ResourceIds2.M8));
        stringCache.put(ResourceIds2.S8, context.getString(ResourceIds2.S8));
        stringCache.put(ResourceIds2.b9, context.getString(ResourceIds2.b9));
        stringCache.put(ResourceIds2.h9, context.getString(ResourceIds2.h9));
        stringCache.put(ResourceIds2.k9, context.getString(ResourceIds2.k9));
        stringCache.put(ResourceIds2.i9, context.getString(ResourceIds2.i9));
        stringCache.put(ResourceIds2.m9, context.getString(ResourceIds2.m9));
        stringCache.put(ResourceIds2.l9, context.getString(ResourceIds2.l9));
        stringCache.put(ResourceIds2.j9, context.getString(ResourceIds2.j9));
        stringCache.put(ResourceIds2.n9, context.getString(ResourceIds2.n9));
        stringCache.put(ResourceIds2.s9, context.getString(ResourceIds2.s9));
        stringCache.put(ResourceIds2.u9, context.getString(ResourceIds2.u9));
        stringCache.put(ResourceIds2.w9, context.getString(ResourceIds2.w9));
        stringCache.put(ResourceIds2.x9, context.getString(ResourceIds2.x9));
        stringCache.put(ResourceIds2.y9, context.getString(ResourceIds2.y9));
        stringCache.put(ResourceIds2.z9, context.getString(ResourceIds2.z9));
        stringCache.put(ResourceIds2.A9, context.getString(ResourceIds2.A9));
        stringCache.put(ResourceIds2.B9, context.getString(ResourceIds2.B9));
        stringCache.put(ResourceIds2.F9, context.getString(ResourceIds2.F9));
        stringCache.put(ResourceIds2.G9, context.getString(ResourceIds2.G9));
        stringCache.put(ResourceIds2.H9, context.getString(ResourceIds2.H9));
        stringCache.put(ResourceIds2.I9, context.getString(ResourceIds2.I9));
        stringCache.put(ResourceIds2.J9, context.getString(ResourceIds2.J9));
        stringCache.put(ResourceIds2.K9, context.getString(ResourceIds2.K9));
        stringCache.put(ResourceIds2.L9, context.getString(ResourceIds2.L9));
        stringCache.put(ResourceIds2.M9, context.getString(ResourceIds2.M9));
        stringCache.put(ResourceIds2.N9, context.getString(ResourceIds2.N9));
        stringCache.put(ResourceIds2.O9, context.getString(ResourceIds2.O9));
        stringCache.put(ResourceIds2.P9, context.getString(ResourceIds2.P9));
        stringCache.put(ResourceIds2.Q9, context.getString(ResourceIds2.Q9));
        stringCache.put(ResourceIds2.R9, context.getString(ResourceIds2.R9));
        stringCache.put(ResourceIds2.S9, context.getString(ResourceIds2.S9));
        stringCache.put(ResourceIds2.T9, context.getString(ResourceIds2.T9));
        stringCache.put(ResourceIds2.U9, context.getString(ResourceIds2.U9));
        stringCache.put(ResourceIds2.V9, context.getString(ResourceIds2.V9));
        stringCache.put(ResourceIds2.W9, context.getString(ResourceIds2.W9));
        stringCache.put(ResourceIds2.ca, context.getString(ResourceIds2.ca));
        stringCache.put(ResourceIds2.Z9, context.getString(ResourceIds2.Z9));
        stringCache.put(ResourceIds2.Y9, context.getString(ResourceIds2.Y9));
        stringCache.put(ResourceIds2.ba, context.getString(ResourceIds2.ba));
        stringCache.put(ResourceIds2.la, context.getString(ResourceIds2.la));
        stringCache.put(ResourceIds2.da, context.getString(ResourceIds2.da));
        stringCache.put(ResourceIds2.ga, context.getString(ResourceIds2.ga));
        stringCache.put(ResourceIds2.na, context.getString(ResourceIds2.na));
        stringCache.put(ResourceIds2.fa, context.getString(ResourceIds2.fa));
        stringCache.put(ResourceIds2.ha, context.getString(ResourceIds2.ha));
        stringCache.put(ResourceIds2.X9, context.getString(ResourceIds2.X9));
        stringCache.put(ResourceIds2.aa, context.getString(ResourceIds2.aa));
        stringCache.put(ResourceIds2.ia, context.getString(ResourceIds2.ia));
        stringCache.put(ResourceIds2.ea, context.getString(ResourceIds2.ea));
        stringCache.put(ResourceIds2.ma, context.getString(ResourceIds2.ma));
        stringCache.put(ResourceIds2.ka, context.getString(ResourceIds2.ka));
        stringCache.put(ResourceIds2.ja, context.getString(ResourceIds2.ja));
        stringCache.put(ResourceIds2.oa, context.getString(ResourceIds2.oa));
        stringCache.put(ResourceIds2.pa, context.getString(ResourceIds2.pa));
        stringCache.put(ResourceIds2.qa, context.getString(ResourceIds2.qa));
        stringCache.put(ResourceIds2.ra, context.getString(ResourceIds2.ra));
        stringCache.put(ResourceIds2.sa, context.getString(ResourceIds2.sa));
        stringCache.put(ResourceIds2.ta, context.getString(ResourceIds2.ta));
        stringCache.put(ResourceIds2.ua, context.getString(ResourceIds2.ua));
        stringCache.put(ResourceIds2.va, context.getString(ResourceIds2.va));
        stringCache.put(ResourceIds2.wa, context.getString(ResourceIds2.wa));
        stringCache.put(ResourceIds2.Ca, context.getString(ResourceIds2.Ca));
        stringCache.put(ResourceIds2.Ja, context.getString(ResourceIds2.Ja));
        stringCache.put(ResourceIds2.Ra, context.getString(ResourceIds2.Ra));
        stringCache.put(ResourceIds2.Va, context.getString(ResourceIds2.Va));
        stringCache.put(ResourceIds2.M1, context.getString(ResourceIds2.M1));
        stringCache.put(ResourceIds2.Ab, context.getString(ResourceIds2.Ab));
        stringCache.put(ResourceIds2.Jb, context.getString(ResourceIds2.Jb));
        stringCache.put(ResourceIds2.Lb, context.getString(ResourceIds2.Lb));
        stringCache.put(ResourceIds2.Ob, context.getString(ResourceIds2.Ob));
        stringCache.put(ResourceIds2.Pb, context.getString(ResourceIds2.Pb));
        stringCache.put(ResourceIds2.Qb, context.getString(ResourceIds2.Qb));
        stringCache.put(ResourceIds2.ac, context.getString(ResourceIds2.ac));
        stringCache.put(ResourceIds2.Vb, context.getString(ResourceIds2.Vb));
        stringCache.put(ResourceIds2.Ub, context.getString(ResourceIds2.Ub));
        stringCache.put(ResourceIds2.Zb, context.getString(ResourceIds2.Zb));
        stringCache.put(ResourceIds2.Xb, context.getString(ResourceIds2.Xb));
        stringCache.put(ResourceIds2.Wb, context.getString(ResourceIds2.Wb));
        stringCache.put(ResourceIds2.Yb, context.getString(ResourceIds2.Yb));
        stringCache.put(ResourceIds2.cc, context.getString(ResourceIds2.cc));
        stringCache.put(ResourceIds2.bc, context.getString(ResourceIds2.bc));
        stringCache.put(ResourceIds2.dc, context.getString(ResourceIds2.dc));
        stringCache.put(ResourceIds2.Sb, context.getString(ResourceIds2.Sb));
        stringCache.put(ResourceIds2.Rb, context.getString(ResourceIds2.Rb));
        stringCache.put(ResourceIds2.Tb, context.getString(ResourceIds2.Tb));
        stringCache.put(ResourceIds2.fc, context.getString(ResourceIds2.fc));
        stringCache.put(ResourceIds2.ec, context.getString(ResourceIds2.ec));
        stringCache.put(ResourceIds2.gc, context.getString(ResourceIds2.gc));
        stringCache.put(ResourceIds2.hc, context.getString(ResourceIds2.hc));
        stringCache.put(ResourceIds2.Pc, context.getString(ResourceIds2.Pc));
        stringCache.put(ResourceIds2.Oc, context.getString(ResourceIds2.Oc));
        stringCache.put(ResourceIds2.Rc, context.getString(ResourceIds2.Rc));
        stringCache.put(ResourceIds2.Tc, context.getString(ResourceIds2.Tc));
        stringCache.put(ResourceIds2.Qc, context.getString(ResourceIds2.Qc));
        stringCache.put(ResourceIds2.Sc, context.getString(ResourceIds2.Sc));
        stringCache.put(ResourceIds2.ed, context.getString(ResourceIds2.ed));
        stringCache.put(ResourceIds2.ld, context.getString(ResourceIds2.ld));
        stringCache.put(ResourceIds2.md, context.getString(ResourceIds2.md));
        stringCache.put(ResourceIds2.nd, context.getString(ResourceIds2.nd));
        stringCache.put(ResourceIds2.od, context.getString(ResourceIds2.od));
        stringCache.put(ResourceIds2.sd, context.getString(ResourceIds2.sd));
        stringCache.put(ResourceIds2.td, context.getString(ResourceIds2.td));
        stringCache.put(ResourceIds2.qd, context.getString(ResourceIds2.qd));
        stringCache.put(ResourceIds2.vd, context.getString(ResourceIds2.vd));
        stringCache.put(ResourceIds2.pd, context.getString(ResourceIds2.pd));
        stringCache.put(ResourceIds2.wd, context.getString(ResourceIds2.wd));
        stringCache.put(ResourceIds2.rd, context.getString(ResourceIds2.rd));
        stringCache.put(ResourceIds2.ud, context.getString(ResourceIds2.ud));
        stringCache.put(ResourceIds2.zd, context.getString(ResourceIds2.zd));
        stringCache.put(ResourceIds2.Ad, context.getString(ResourceIds2.Ad));
        stringCache.put(ResourceIds2.Bd, context.getString(ResourceIds2.Bd));
        stringCache.put(ResourceIds2.Fd, context.getString(ResourceIds2.Fd));
        stringCache.put(ResourceIds2.Id, context.getString(ResourceIds2.Id));
        stringCache.put(ResourceIds2.Qd, context.getString(ResourceIds2.Qd));
        stringCache.put(ResourceIds2.Xd, context.getString(ResourceIds2.Xd));
        stringCache.put(ResourceIds2.be, context.getString(ResourceIds2.be));
        stringCache.put(ResourceIds2.fe, context.getString(ResourceIds2.fe));
        stringCache.put(ResourceIds2.ge, context.getString(ResourceIds2.ge));
        stringCache.put(ResourceIds2.he, context.getString(ResourceIds2.he));
        stringCache.put(ResourceIds2.ie, context.getString(ResourceIds2.ie));
        stringCache.put(ResourceIds2.je, context.getString(ResourceIds2.je));
        stringCache.put(ResourceIds2.me, context.getString(ResourceIds2.me));
        stringCache.put(ResourceIds2.pe, context.getString(ResourceIds2.pe));
        stringCache.put(ResourceIds2.se, context.getString(ResourceIds2.se));
        stringCache.put(ResourceIds2.te, context.getString(ResourceIds2.te));
        stringCache.put(ResourceIds2.ue, context.getString(ResourceIds2.ue));
        stringCache.put(ResourceIds2.ve, context.getString(ResourceIds2.ve));
        stringCache.put(ResourceIds2.we, context.getString(ResourceIds2.we));
        stringCache.put(ResourceIds2.xe, context.getString(ResourceIds2.xe));
        stringCache.put(ResourceIds2.Ae, context.getString(ResourceIds2.Ae));
        stringCache.put(ResourceIds2.Ce, context.getString(ResourceIds2.Ce));
        stringCache.put(ResourceIds2.Fe, context.getString(ResourceIds2.Fe));
        stringCache.put(ResourceIds2.Qe, context.getString(ResourceIds2.Qe));
        stringCache.put(ResourceIds2.Re, context.getString(ResourceIds2.Re));
        stringCache.put(ResourceIds2.He, context.getString(ResourceIds2.He));
        stringCache.put(ResourceIds2.Ie, context.getString(ResourceIds2.Ie));
        stringCache.put(ResourceIds2.Je, context.getString(ResourceIds2.Je));
        stringCache.put(ResourceIds2.Ke, context.getString(ResourceIds2.Ke));
        stringCache.put(ResourceIds2.Le, context.getString(ResourceIds2.Le));
        stringCache.put(ResourceIds2.Oe, context.getString(ResourceIds2.Oe));
        stringCache.put(ResourceIds2.Pe, context.getString(ResourceIds2.Pe));
        stringCache.put(ResourceIds2.Se, context.getString(ResourceIds2.Se));
        stringCache.put(ResourceIds2.Te, context.getString(ResourceIds2.Te));
        stringCache.put(ResourceIds2.Ue, context.getString(ResourceIds2.Ue));
        stringCache.put(ResourceIds2.Xe, context.getString(ResourceIds2.Xe));
        stringCache.put(ResourceIds2.Ye, context.getString(ResourceIds2.Ye));
        stringCache.put(ResourceIds2.Ze, context.getString(ResourceIds2.Ze));
        stringCache.put(ResourceIds2.ef, context.getString(ResourceIds2.ef));
        stringCache.put(ResourceIds2.df, context.getString(ResourceIds2.df));
        stringCache.put(ResourceIds2.gf, context.getString(ResourceIds2.gf));
        stringCache.put(ResourceIds2.hf, context.getString(ResourceIds2.hf));
        stringCache.put(ResourceIds2.B6, context.getString(ResourceIds2.B6));
        stringCache.put(ResourceIds2.kf, context.getString(ResourceIds2.kf));
        stringCache.put(ResourceIds2.lf, context.getString(ResourceIds2.lf));
        stringCache.put(ResourceIds2.mf, context.getString(ResourceIds2.mf));
        stringCache.put(ResourceIds2.nf, context.getString(ResourceIds2.nf));
        stringCache.put(ResourceIds2.of, context.getString(ResourceIds2.of));
        stringCache.put(ResourceIds2.pf, context.getString(ResourceIds2.pf));
        stringCache.put(ResourceIds2.qf, context.getString(ResourceIds2.qf));
        stringCache.put(ResourceIds2.uf, context.getString(ResourceIds2.uf));
        stringCache.put(ResourceIds2.wf, context.getString(ResourceIds2.wf));
        stringCache.put(ResourceIds2.Bf, context.getString(ResourceIds2.Bf));
        stringCache.put(ResourceIds2.Cf, context.getString(ResourceIds2.Cf));
        stringCache.put(ResourceIds2.Df, context.getString(ResourceIds2.Df));
        stringCache.put(ResourceIds2.Gf, context.getString(ResourceIds2.Gf));
        stringCache.put(ResourceIds2.Ff, context.getString(ResourceIds2.Ff));
        stringCache.put(ResourceIds2.Ef, context.getString(ResourceIds2.Ef));
        stringCache.put(ResourceIds2.Hf, context.getString(ResourceIds2.Hf));
        stringCache.put(ResourceIds2.If, context.getString(ResourceIds2.If));
        stringCache.put(ResourceIds2.Af, context.getString(ResourceIds2.Af));
        stringCache.put(ResourceIds2.Jf, context.getString(ResourceIds2.Jf));
        stringCache.put(ResourceIds2.Kf, context.getString(ResourceIds2.Kf));
        stringCache.put(ResourceIds2.Lf, context.getString(ResourceIds2.Lf));
        stringCache.put(ResourceIds2.Mf, context.getString(ResourceIds2.Mf));
        stringCache.put(ResourceIds2.Nf, context.getString(ResourceIds2.Nf));
        stringCache.put(ResourceIds2.Of, context.getString(ResourceIds2.Of));
        stringCache.put(ResourceIds2.Qf, context.getString(ResourceIds2.Qf));
        stringCache.put(ResourceIds2.mg, context.getString(ResourceIds2.mg));
        stringCache.put(ResourceIds2.ng, context.getString(ResourceIds2.ng));
        stringCache.put(ResourceIds2.zg, context.getString(ResourceIds2.zg));
        stringCache.put(ResourceIds2.Bg, context.getString(ResourceIds2.Bg));
        stringCache.put(ResourceIds2.Kg, context.getString(ResourceIds2.Kg));
        stringCache.put(ResourceIds2.Lg, context.getString(ResourceIds2.Lg));
        stringCache.put(ResourceIds2.Mg, context.getString(ResourceIds2.Mg));
        stringCache.put(ResourceIds2.Ng, context.getString(ResourceIds2.Ng));
        stringCache.put(ResourceIds2.Pg, context.getString(ResourceIds2.Pg));
        stringCache.put(ResourceIds2.Rg, context.getString(ResourceIds2.Rg));
        stringCache.put(ResourceIds2.Tg, context.getString(ResourceIds2.Tg));
        stringCache.put(ResourceIds2.Yg, context.getString(ResourceIds2.Yg));
    }

    private static void loadMiscStrings(Context context) {
        stringCache.put(ResourceIds2.Fa, context.getString(ResourceIds2.Fa));
        stringCache.put(ResourceIds2.Ea, context.getString(ResourceIds2.Ea));
        stringCache.put(ResourceIds2.Ga, context.getString(ResourceIds2.Ga));
        stringCache.put(ResourceIds2.xd, context.getString(ResourceIds2.xd));
        stringCache.put(ResourceIds2.Vg, context.getString(ResourceIds2.Vg));
    }

    /**
     * A group's name does not limit which ids it may hold. The only requirement is that every id a
     * getter is called with is put by some group.
     */
    private static void loadSettingsStrings(Context context) {
        stringCache.put(ResourceIds2.o1, context.getString(ResourceIds2.o1));
        stringCache.put(ResourceIds2.q1, context.getString(ResourceIds2.q1));
        stringCache.put(ResourceIds2.n4, context.getString(ResourceIds2.n4));
        stringCache.put(ResourceIds2.s6, context.getString(ResourceIds2.s6));
        stringCache.put(ResourceIds2.L6, context.getString(ResourceIds2.L6));
        stringCache.put(ResourceIds2.M6, context.getString(ResourceIds2.M6));
        stringCache.put(ResourceIds2.N6, context.getString(ResourceIds2.N6));
        stringCache.put(ResourceIds2.O6, context.getString(ResourceIds2.O6));
        stringCache.put(ResourceIds2.P6, context.getString(ResourceIds2.P6));
        stringCache.put(ResourceIds2.X6, context.getString(ResourceIds2.X6));
        stringCache.put(ResourceIds2.d7, context.getString(ResourceIds2.d7));
        stringCache.put(ResourceIds2.F7, context.getString(ResourceIds2.F7));
        stringCache.put(ResourceIds2.G7, context.getString(ResourceIds2.G7));
        stringCache.put(ResourceIds2.b8, context.getString(ResourceIds2.b8));
        stringCache.put(ResourceIds2.B8, context.getString(ResourceIds2.B8));
        stringCache.put(ResourceIds2.R8, context.getString(ResourceIds2.R8));
        stringCache.put(ResourceIds2.o9, context.getString(ResourceIds2.o9));
        stringCache.put(ResourceIds2.p9, context.getString(ResourceIds2.p9));
        stringCache.put(ResourceIds2.q9, context.getString(ResourceIds2.q9));
        stringCache.put(ResourceIds2.Db, context.getString(ResourceIds2.Db));
        stringCache.put(ResourceIds2.Eb, context.getString(ResourceIds2.Eb));
        stringCache.put(ResourceIds2.Fb, context.getString(ResourceIds2.Fb));
        stringCache.put(ResourceIds2.Gb, context.getString(ResourceIds2.Gb));
        stringCache.put(ResourceIds2.Hb, context.getString(ResourceIds2.Hb));
        stringCache.put(ResourceIds2.Wc, context.getString(ResourceIds2.Wc));
        stringCache.put(ResourceIds2.Uc, context.getString(ResourceIds2.Uc));
        stringCache.put(ResourceIds2.ke, context.getString(ResourceIds2.ke));
        stringCache.put(ResourceIds2.ne, context.getString(ResourceIds2.ne));
        stringCache.put(ResourceIds2.ye, context.getString(ResourceIds2.ye));
        stringCache.put(ResourceIds2.cf, context.getString(ResourceIds2.cf));
        stringCache.put(ResourceIds2.ff, context.getString(ResourceIds2.ff));
    }

    /**
     * Declared after loadSettingsStrings but run after loadLabelStrings in reloadAll. Order
     * between groups matters only for an id put by more than one of them.
     */
    private static void loadErrorStrings(Context context) {
        stringCache.put(ResourceIds2.Od, context.getString(ResourceIds2.Od));
        stringCache.put(ResourceIds2.t8, context.getString(ResourceIds2.t8));
        stringCache.put(ResourceIds2.U6, context.getString(ResourceIds2.U6));
        stringCache.put(ResourceIds2.X8, context.getString(ResourceIds2.X8));
    }

    private static void loadLabelStrings(Context context) {
        stringCache.put(ResourceIds2.qe, context.getString(ResourceIds2.qe));
        stringCache.put(ResourceIds2.p8, context.getString(ResourceIds2.p8));
        stringCache.put(ResourceIds2.q8, context.getString(ResourceIds2.q8));
        stringCache.put(ResourceIds2.u8, context.getString(ResourceIds2.u8));
        stringCache.put(ResourceIds2.s8, context.getString(ResourceIds2.s8));
        stringCache.put(ResourceIds2.r8, context.getString(ResourceIds2.r8));
        stringCache.put(ResourceIds2.S6, context.getString(ResourceIds2.S6));
        stringCache.put(ResourceIds2.T6, context.getString(ResourceIds2.T6));
        stringCache.put(ResourceIds2.Y8, context.getString(ResourceIds2.Y8));
        stringCache.put(ResourceIds2.W8, context.getString(ResourceIds2.W8));
        stringCache.put(ResourceIds2.V8, context.getString(ResourceIds2.V8));
    }

    private static void loadButtonStrings(Context context) {
        stringCache.put(ResourceIds2.f2, context.getString(ResourceIds2.f2));
        stringCache.put(ResourceIds2.i2, context.getString(ResourceIds2.i2));
        stringCache.put(ResourceIds2.Kb, context.getString(ResourceIds2.Kb));
        stringCache.put(ResourceIds2.Mb, context.getString(ResourceIds2.Mb));
        stringCache.put(ResourceIds2.Nb, context.getString(ResourceIds2.Nb));
        stringCache.put(ResourceIds2.Hd, context.getString(ResourceIds2.Hd));
        stringCache.put(ResourceIds2.Ld, context.getString(ResourceIds2.Ld));
        stringCache.put(ResourceIds2.Md, context.getString(ResourceIds2.Md));
        stringCache.put(ResourceIds2.Da, context.getString(ResourceIds2.Da));
        stringCache.put(ResourceIds2.Na, context.getString(ResourceIds2.Na));
        stringCache.put(ResourceIds2.Qa, context.getString(ResourceIds2.Qa));
    }

    private static void loadTitleStrings(Context context) {
        stringCache.put(ResourceIds2.V6, context.getString(ResourceIds2.V6));
        stringCache.put(ResourceIds2.W6, context.getString(ResourceIds2.W6));
        stringCache.put(ResourceIds2.j8, context.getString(ResourceIds2.j8));
        stringCache.put(ResourceIds2.k8, context.getString(ResourceIds2.k8));
        stringCache.put(ResourceIds2.h8, context.getString(ResourceIds2.h8));
        stringCache.put(ResourceIds2.i8, context.getString(ResourceIds2.i8));
        stringCache.put(ResourceIds2.l8, context.getString(ResourceIds2.l8));
        stringCache.put(ResourceIds2.m8, context.getString(ResourceIds2.m8));
        stringCache.put(ResourceIds2.c9, context.getString(ResourceIds2.c9));
        stringCache.put(ResourceIds2.d9, context.getString(ResourceIds2.d9));
        stringCache.put(ResourceIds2.kc, context.getString(ResourceIds2.kc));
        stringCache.put(ResourceIds2.lc, context.getString(ResourceIds2.lc));
        stringCache.put(ResourceIds2.Ig, context.getString(ResourceIds2.Ig));
        stringCache.put(ResourceIds2.Jg, context.getString(ResourceIds2.Jg));
    }

    private static void loadMessageStrings(Context context) {
        stringCache.put(ResourceIds2.T1, context.getString(ResourceIds2.T1));
        stringCache.put(ResourceIds2.V1, context.getString(ResourceIds2.V1));
        stringCache.put(ResourceIds2.E8, context.getString(ResourceIds2.E8));
        stringCache.put(ResourceIds2.jc, context.getString(ResourceIds2.jc));
        stringCache.put(ResourceIds2.sf, context.getString(ResourceIds2.sf));
        stringCache.put(ResourceIds2.Gd, context.getString(ResourceIds2.Gd));
        stringCache.put(ResourceIds2.oe, context.getString(ResourceIds2.oe));
        stringCache.put(ResourceIds2.v9, context.getString(ResourceIds2.v9));
        stringCache.put(ResourceIds2.yf, context.getString(ResourceIds2.yf));
        stringCache.put(ResourceIds2.f7, context.getString(ResourceIds2.f7));
        stringCache.put(ResourceIds2.ic, context.getString(ResourceIds2.ic));
        stringCache.put(ResourceIds2.Jd, context.getString(ResourceIds2.Jd));
        stringCache.put(ResourceIds2.F8, context.getString(ResourceIds2.F8));
        stringCache.put(ResourceIds2.zf, context.getString(ResourceIds2.zf));
        stringCache.put(ResourceIds2.xf, context.getString(ResourceIds2.xf));
        stringCache.put(ResourceIds2.w6, context.getString(ResourceIds2.w6));
        stringCache.put(ResourceIds2.cg, context.getString(ResourceIds2.cg));
        stringCache.put(ResourceIds2.Ta, context.getString(ResourceIds2.Ta));
        stringCache.put(ResourceIds2.Zf, context.getString(ResourceIds2.Zf));
        stringCache.put(ResourceIds2.ag, context.getString(ResourceIds2.ag));
        stringCache.put(ResourceIds2.Yf, context.getString(ResourceIds2.Yf));
        stringCache.put(ResourceIds2.bg, context.getString(ResourceIds2.bg));
        stringCache.put(ResourceIds2.Uf, context.getString(ResourceIds2.Uf));
        stringCache.put(ResourceIds2.Sf, context.getString(ResourceIds2.Sf));
        stringCache.put(ResourceIds2.Vf, context.getString(ResourceIds2.Vf));
        stringCache.put(ResourceIds2.Xf, context.getString(ResourceIds2.Xf));
        stringCache.put(ResourceIds2.Wf, context.getString(ResourceIds2.Wf));
        stringCache.put(ResourceIds2.Tf, context.getString(ResourceIds2.Tf));
    }

    /**
     * This is the last group reloadAll runs, so for any id it shares with an earlier group, its
     * value is the one kept.
     */
    private static void loadPromptStrings(Context context) {
        stringCache.put(ResourceIds2.E1, context.getString(ResourceIds2.E1));
        stringCache.put(ResourceIds2.F1, context.getString(ResourceIds2.F1));
        // Keyed by the platform id android.R.string.cancel rather than one from ResourceIds2, so
        // callers fetch this text with getString(android.R.string.cancel). The text is resolved
        // through the given context like the rest.
        stringCache.put(android.R.string.cancel, context.getString(android.R.string.cancel));
        stringCache.put(ResourceIds2.E6, context.getString(ResourceIds2.E6));
        stringCache.put(ResourceIds2.G8, context.getString(ResourceIds2.G8));
        stringCache.put(ResourceIds2.g9, context.getString(ResourceIds2.g9));
        stringCache.put(ResourceIds2.t9, context.getString(ResourceIds2.t9));
        stringCache.put(ResourceIds2.Oa, context.getString(ResourceIds2.Oa));
        stringCache.put(ResourceIds2.Sa, context.getString(ResourceIds2.Sa));
        stringCache.put(ResourceIds2.Pa, context.getString(ResourceIds2.Pa));
        stringCache.put(ResourceIds2.Ua, context.getString(ResourceIds2.Ua));
        stringCache.put(ResourceIds2.mc, context.getString(ResourceIds2.mc));
        stringCache.put(ResourceIds2.ad, context.getString(ResourceIds2.ad));
        stringCache.put(ResourceIds2.bd, context.getString(ResourceIds2.bd));
        stringCache.put(ResourceIds2.Zd, context.getString(ResourceIds2.Zd));
        stringCache.put(ResourceIds2.ae, context.getString(ResourceIds2.ae));
        stringCache.put(ResourceIds2.ce, context.getString(ResourceIds2.ce));
        stringCache.put(ResourceIds2.de, context.getString(ResourceIds2.de));
        stringCache.put(ResourceIds2.ee, context.getString(ResourceIds2.ee));
        stringCache.put(ResourceIds2.Ag, context.getString(ResourceIds2.Ag));
        stringCache.put(ResourceIds2.dg, context.getString(ResourceIds2.dg));
        stringCache.put(ResourceIds2.gg, context.getString(ResourceIds2.gg));
        stringCache.put(ResourceIds2.hg, context.getString(ResourceIds2.hg));
        stringCache.put(ResourceIds2.jg, context.getString(ResourceIds2.jg));
        stringCache.put(ResourceIds2.eg, context.getString(ResourceIds2.eg));
        stringCache.put(ResourceIds2.fg, context.getString(ResourceIds2.fg));
        stringCache.put(ResourceIds2.ig, context.getString(ResourceIds2.ig));
        stringCache.put(ResourceIds2.kg, context.getString(ResourceIds2.kg));
    }

    /**
     * Rebuilds the whole cache from context, doing every group's lookups on the calling thread.
     * After a configuration change such as a new locale, call this to refresh the texts;
     * ensureLoaded alone keeps the old ones.
     */
    public static void reloadAll(Context context) {

        // Locks on the class object, so concurrent reloadAll calls, including those made through
        // ensureLoaded, never interleave their clear and their puts.
        synchronized (ResourceStrings.class) {
            if (stringCache == null) {
                // The map is created only on the first load or after reset; later reloads keep
                // this instance.
                stringCache = new HashMap();
            }
            // Clearing first makes the map hold only what this reload puts, so no text from an
            // earlier context survives into the new one.
            stringCache.clear();

            // Wrapped strings go in first. HashMap.put replaces an existing key, so any id also
            // put by a later group ends up with the later group's value. If a lookup below throws,
            // the map is left cleared and only partly filled, yet non-null. ensureLoaded will then
            // not retry; only another reloadAll, or reset followed by ensureLoaded, fills it
            // again.
            loadWrappedStrings(context);
            loadCommonStrings(context);
            loadDialogStrings(context);
            loadMiscStrings(context);
            loadSettingsStrings(context);
            loadLabelStrings(context);
            loadErrorStrings(context);
            loadTitleStrings(context);
            loadButtonStrings(context);
            loadMessageStrings(context);
            loadPromptStrings(context);
        }

    }

}
