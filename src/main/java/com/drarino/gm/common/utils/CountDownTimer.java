package com.drarino.gm.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/** Restartable countdown that calls onTick every interval and onFinish at the end, on the main thread. */
public abstract class CountDownTimer {

    private static final int MSG = 1;

    private final long millisInFuture;
    private final long countdownInterval;
    private long stopTimeInFuture;
    private boolean cancelled = false;
    // Bumped by start and cancel so a tick already in progress does not schedule another one for
    // an older run.
    private int generation = 0;

    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onMessage(msg.arg1);
            return true;
        }
    });

    /**
     * millisInFuture is the total time until onFinish; countDownInterval is the time between
     * onTick calls.
     */
    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    /**
     * Stops the countdown; neither onTick nor onFinish is called afterwards until the next start.
     */
    public final synchronized void cancel() {
        cancelled = true;
        generation++;
        handler.removeMessages(MSG);
    }

    /**
     * Starts the countdown, or restarts it from the full time if it is already running. The first
     * onTick comes at once. A non-positive total time calls onFinish straight away.
     */
    public final synchronized CountDownTimer start() {
        handler.removeMessages(MSG);
        cancelled = false;
        generation++;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG, generation, 0));
        return this;
    }

    /**
     * Called every countDownInterval with the time left, which is always above 0.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Called once when the time is up.
     */
    public abstract void onFinish();

    private synchronized void onMessage(int messageGeneration) {
        if (cancelled || messageGeneration != generation) {
            return;
        }
        final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
            // Marked done first so a start() from inside onFinish begins a clean run.
            cancelled = true;
            onFinish();
            return;
        }
        long lastTickStart = SystemClock.elapsedRealtime();
        onTick(millisLeft);
        // onTick may have cancelled or restarted the timer.
        if (cancelled || messageGeneration != generation) {
            return;
        }
        long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
        long delay;
        if (millisLeft < countdownInterval) {
            // The last stretch is shorter than an interval: wait just until the end.
            delay = millisLeft - lastTickDuration;
            if (delay < 0) {
                delay = 0;
            }
        } else {
            delay = countdownInterval - lastTickDuration;
            // A tick slower than the interval skips to the next interval boundary.
            if (countdownInterval > 0) {
                while (delay < 0) {
                    delay += countdownInterval;
                }
            } else {
                delay = 0;
            }
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG, messageGeneration, 0), delay);
    }
}
