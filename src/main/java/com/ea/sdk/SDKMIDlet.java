/*
 * Runs the game as a MIDlet with one background thread that paints, updates and repaints at a
 * fixed frame period. The first startApp sets up Gfx and a full-screen GameCanvas and starts the
 * thread. Later startApp calls and pauseApp only toggle the paused state. While paused, the loop
 * idles, and the time spent paused is subtracted from the clock passed to GameState.onFrame. The
 * loop ends when the running flag is cleared, by stopLoop or by destroyApp, and it then calls
 * GameState.onDestroy and signals the stopped flag that destroyApp waits on.
 */
package com.ea.sdk;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Animation;
import unnamed.GameCanvas;
import unnamed.GameState;
import unnamed.Gfx;

public class SDKMIDlet extends MIDlet implements Runnable
{
    /**
     * Target frame length in milliseconds, about 14 frames per second; each frame sleeps until
     * start time plus this value.
     */
    private static long frameMillis = 71;
    /**
     * Static and volatile because stopLoop and destroyApp clear it from outside the loop thread
     * while run reads it every iteration.
     */
    private static volatile boolean running = false;
    private volatile boolean stopped = false;
    private volatile boolean destroyRequested = false;
    private GameCanvas canvas = null;
    public static SDKMIDlet instance;
    public boolean paused = false;
    private long pauseStartMillis = 0;
    /**
     * Total time spent paused. It is subtracted from the frame clock so game time does not jump,
     * e.g. pause at 10000 and resume at 13000 adds 3000, and a frame at 14000 then reports 11000.
     */
    public long pausedMillis = 0;
    private boolean started = false;

    public SDKMIDlet()
    {
        instance = this;
    }

    @Override
    protected void destroyApp(final boolean unconditional) {
        // Waits only if the loop was started and is still running; it spins until run sets stopped
        // after onDestroy. Setting destroyRequested stops run from calling destroyApp a second
        // time.
        if (this.canvas != null && SDKMIDlet.running) {
            SDKMIDlet.running = false;
            this.destroyRequested = true;
            while (!this.stopped) {
                Thread.yield();
            }
        }
        notifyDestroyed();
    }
    
    @Override
    protected void pauseApp() {
        if (this.canvas != null) {
            pause();
        }
    }
    
    @Override
    protected void startApp() {
        if (this.canvas == null) {
            Gfx.init(this);
            this.canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(this.canvas);
            this.canvas.setFullScreenMode(true);
            new Thread(this).start();
        }
        else {
            // The canvas already exists, so this is a return from pause, not a first start.
            resume();
        }
    }
    
    public final void resume() {
        if (this.paused) {
            this.pausedMillis += System.currentTimeMillis() - this.pauseStartMillis;
            GameState.setState(0);
            GameState.onResume();
            this.paused = false;
        }
    }
    
    public final void pause() {
        if (!this.paused) {
            this.pauseStartMillis = System.currentTimeMillis();
            // onPause is reported only when the canvas has a current screen, but the paused flag
            // and animation stop apply either way.
            if (this.canvas.currentScreen != null) {
                GameState.onPause();
            }
            this.paused = true;
            Animation.getInstance().stop();
        }
    }

    @Override
    public void run() {
        if (!this.started) {
            this.started = true;
            this.canvas.start();
            SDKMIDlet.running = true;
            this.stopped = false;
            this.destroyRequested = false;
        }
        while (SDKMIDlet.running) {
            // While paused, nothing is painted or updated; the thread only rechecks every 500 ms.
            if (this.paused) {
                try {
                    Thread.sleep(500L);
                    continue;
                }
                catch (Exception ex) {
                    continue;
                }
            }

            long t0 = System.currentTimeMillis();
            // The deadline is fixed before any work, so the sleep below absorbs the time that
            // painting and updating took.
            long deadline = t0 + frameMillis;

            this.canvas.busy = true;
            this.canvas.paintFrame();
            this.canvas.busy = false;

            try {
                this.canvas.busy = true;
                GameState.onFrame(t0 - pausedMillis);
                this.canvas.busy = false;
            } catch (Exception e) {
            }

            this.canvas.repaint();
            this.canvas.serviceRepaints();

            long remaining = deadline - System.currentTimeMillis();
            try {
                // At least 1 ms is slept even when a frame overran, e.g. a 90 ms frame gives -19
                // and sleeps 1.
                Thread.sleep(remaining < 1 ? 1 : remaining);
            } catch (InterruptedException e) {
                // noop
            }
        }
        GameState.onDestroy();
        this.stopped = true;
        // When the loop ended through stopLoop, the thread finishes the MIDlet itself; running is
        // already false, so destroyApp goes straight to notifyDestroyed.
        if (!this.destroyRequested) {
            this.destroyApp(false);
        }
    }
    
    public static void stopLoop() {
        SDKMIDlet.running = false;
    }
    
    public static String getProperty(final String key) {
        // Relies on the instance stored by the constructor.
        return SDKMIDlet.instance.getAppProperty(key);
    }
}
