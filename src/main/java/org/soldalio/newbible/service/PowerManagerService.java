package org.soldalio.newbible.service;

import android.content.Context;
import android.os.PowerManager;

import org.soldalio.newbible.BaseApplication;

/**
 * Keeps the screen on for a while after each page turn, so a reader is not cut off mid-page.
 */
public class PowerManagerService {

    private static final long SCREEN_ON_MS = 10 * 60 * 1000L;
    private static final PowerManagerService instance = new PowerManagerService();

    private PowerManager.WakeLock wakeLock;

    public static PowerManagerService getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public synchronized void start() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) BaseApplication.getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "newbible:reading");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(SCREEN_ON_MS);
    }
}
