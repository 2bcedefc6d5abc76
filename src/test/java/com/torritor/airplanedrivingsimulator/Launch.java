/*
 * Runs the app from its launcher intent under Robolectric with native graphics and does the
 * system's part itself. It keeps its own stack of activity controllers and moves each one through
 * its lifecycle as activities start and finish. It plays the taps named in the comma-separated
 * taps system property. It then saves the top screen, with any dialog drawn over it, to
 * target/screen.png. open pushes a controller, follow settles the stack after each step, and tap
 * turns a name into the back key or a view click.
 */
package com.torritor.airplanedrivingsimulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric plays Android, and this does the host's part.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * The top of the stack, peek, is the activity on screen. Controllers are pushed when started
     * and removed once finishing.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Sends log lines to standard out, so the ad log lines show up in the run's output.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Four seconds of main-looper time let the splash's delayed work run before follow looks
        // for what it started.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        follow();
        for (String tap : System.getProperty("taps", "").split(",")) {
            // Empty names, from an empty property or doubled commas, are skipped. Once the app has
            // closed, no further taps run.
            if (!tap.isEmpty() && !stack.isEmpty()) {
                tap(tap);
            }
        }
        save();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // Expects an explicit intent naming an Activity class. An unknown class throws
        // ClassNotFoundException and a non-activity one throws ClassCastException.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
    }

    // Started activities come onto the screen; a finished one gives it back to the one below.
    private void follow() throws ClassNotFoundException {
        // Iterates over a copy because open pushes onto the stack during the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            // Drains every intent the activity started. Before each is opened, the current top is
            // paused and stopped if resumed, so only the newest activity stays resumed.
            for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null; open(next)) {
                if (stack.peek().get().isResumed()) {
                    stack.peek().pause().stop();
                }
            }
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            // A finishing activity that is still resumed is paused and stopped before destroy,
            // keeping the lifecycle order legal.
            if (controller.get().isFinishing()) {
                (controller.get().isResumed() ? controller.pause().stop() : controller).destroy();
                stack.remove(controller);
            }
        }
        // If the new top was stopped, as when the activity above it finished, it returns through
        // restart and resume.
        if (!stack.isEmpty() && !stack.peek().get().isResumed()) {
            stack.peek().restart().resume();
        }
        // Runs work posted during these lifecycle calls.
        ShadowLooper.idleMainLooper();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only if it is showing and its context wraps the top activity. One left
        // over from an activity below gives null.
        return dialog != null && dialog.isShowing()
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == stack.peek().get() ? dialog : null;
    }

    private void tap(String name) throws ClassNotFoundException {
        Activity activity = stack.peek().get();
        Dialog dialog = dialog();
        // back goes to a showing dialog first and otherwise becomes a key press on the activity.
        // Any other name is a view id, looked up in the dialog while one shows and else in the
        // activity.
        if (name.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else {
            // getIdentifier gives 0 for an unknown name, which is then reported as not on screen.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id == 0 ? null : dialog != null ? dialog.findViewById(id) : activity.findViewById(id);
            // Hidden views are not clicked, just as a user could not tap them.
            if (view == null || !view.isShown()) {
                System.out.println("tap " + name + ": not on screen");
                return;
            }
            view.performClick();
        }
        // Settles started and finished activities before the report line reads the top of the
        // stack.
        follow();
        System.out.println("tap " + name + ": " + (stack.isEmpty() ? "the app has closed"
                : stack.peek().get().getClass().getSimpleName() + " on screen, "
                + (dialog() != null ? "dialog shown" : "no dialog")));
    }

    private void save() throws Exception {
        // Once the app has closed, no screen is saved.
        if (stack.isEmpty()) {
            return;
        }
        View screen = stack.peek().get().getWindow().getDecorView();
        // Sized to the decor view. The native graphics mode is what makes draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog() != null) {
            View box = dialog().getWindow().getDecorView();
            // Centres the dialog. Example: a 1080x1920 screen and an 800x600 dialog put its corner
            // at 140, 660.
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        // The path is relative to the working directory. PNG is lossless, so the quality of 100 is
        // ignored.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
