/*
 * Static holder for a Handler shared between screens; InstrumentDialog copies it in onCreate.
 */
package com.soltevo.android.vmidiui;

import android.os.Handler;

public class PlayerHolder {

    public static Handler handler;
}
