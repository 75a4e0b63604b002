/*
 * Reacts to screen-off and screen-on broadcasts through a static reference to the player activity,
 * which must be set before either broadcast arrives. Screen off stops the view's display loop,
 * pauses playback, locks input and calls the activity's onPause; screen on only unlocks input.
 */
package com.soltevo.android.vmidiui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.soltevo.android.midi.MidiView;

public class ScreenStateReceiver extends BroadcastReceiver {
    public static MidiPlayerActivity playerActivity;
    /**
     * Starts true and is set by each of the two broadcasts, whether or not the player has a view.
     */
    public static boolean screenOn = true;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            screenOn = false;
            Log.d("ScreenReceiver", "onReceive: SCREEN TURNED OFF");
            if (playerActivity.midiView != null) {
                playerActivity.midiView.stopDisplayLoop();
                playerActivity.midiView.pausePlayback();
                MidiView.inputLocked = true;
                // onPause is called directly here, in addition to any call the system makes.
                playerActivity.onPause();
            }
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            screenOn = true;
            Log.d("ScreenReceiver", "onReceive: SCREEN TURNED ON");
            if (playerActivity.midiView != null) {
                MidiView.inputLocked = false;
            }
        }
    }
}
