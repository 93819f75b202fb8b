/*
 * Handles incoming call code 1 by running b() and writing a no-exception reply into the second
 * parcel. Any other code returns false, leaving that call unhandled.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public abstract class Il
        extends g9
        implements Jl
{
    public Il()
    {
        super("com.google.android.gms.ads.internal.report.IDynamiteErrorEventListener");
    }

    @Override
    protected final boolean f6(int paramInt, Parcel paramParcel1, Parcel paramParcel2, int paramInt1)
    {
        if (paramInt == 1)
        {
            b();
            paramParcel2.writeNoException();
            return true;
        }
        return false;
    }
}
