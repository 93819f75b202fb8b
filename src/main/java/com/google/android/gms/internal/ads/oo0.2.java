/*
 * The constructor ignores its no0 argument and passes po0.zzb to Xp0.
 */
package com.google.android.gms.internal.ads;

public final class oo0 extends Xp0 implements Iq0
{
    oo0(no0 adIds) {super(po0.zzb);}
}
