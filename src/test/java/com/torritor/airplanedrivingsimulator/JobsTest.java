/*
 * Runs the app's activities under Robolectric and checks what they did in two ways. One is
 * counting exact log lines under the UnityAds, AdMob and Chartboost tags. The other is shadow
 * state of started intents, dialogs, views and media players. The helpers start an activity
 * through its whole lifecycle, read the next started intent, press the back key and bring a Car1
 * to the point where its dialog is open. The scene and dialog tests build on that.
 */
package com.torritor.airplanedrivingsimulator;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Gives every media source a 1000 ms duration, which ShadowMediaPlayer needs before a player
     * can be created and started.
     */
    @Before
    public void giveMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Counts entries under the tag whose message equals the given text exactly. Entries pile up
     * within a test unless cleared, so the counts are totals since the test began.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    /**
     * setup takes the activity through create, start and resume and makes it visible, so views can
     * be clicked at once.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue, so a second call sees the one started
     * after it.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads the frame animation set as face_anim's background.
     */
    private static boolean animating(Car5 car) {
        return ((AnimationDrawable) car.face_anim.getBackground()).isRunning();
    }

    /**
     * Sends a down and then an up event, the pair a real key press gives.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * The projector tap starts the scene and shows the arrow. The arrow's click then stops the
     * scene and opens the dialog, which is the state several tests start from.
     */
    private static Car5 carWithDialog() {
        Car5 car = start(Car1.class);
        car.projector.performClick();
        car.back.performClick();
        return car;
    }

    @Test
    public void splashShowsVideoThenOpensSelectCar() {
        Context context = RuntimeEnvironment.getApplication();
        // Starting with the launcher intent also checks that the manifest makes Splash the launch
        // activity.
        Splash splash = Robolectric.buildActivity(Splash.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        assertEquals(1, logged("UnityAds", "initialized YOUR_UNITY_GAME_ID in test mode"));
        // Nothing is started in the first 3 seconds. The next second brings both the video and the
        // switch to SelectCar.
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(1, logged("UnityAds", "video rewardedVideo shown"));
        assertEquals(SelectCar.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void selectCarShowsTilesAndAdsAndHandsLifecycleToChartboost() {
        ActivityController<SelectCar> controller = Robolectric.buildActivity(SelectCar.class).setup();
        assertEquals(1, logged("AdMob", "banner loaded"));
        // The stub logs only a location that was cached, so SelectCar caches Default before
        // showing it.
        assertEquals(1, logged("Chartboost", "interstitial Default shown"));
        assertEquals(1, logged("Chartboost", "started with " + controller.get().getString(R.string.appId)));
        // Runs pause, stop and destroy so every lifecycle call has had its chance to reach
        // Chartboost.
        controller.pause().stop().destroy();
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"}) {
            // The call name is the assert message, so a failure names the missing or doubled call.
            assertEquals(call, 1, logged("Chartboost", call));
        }
    }

    @Test
    public void eachTileOpensItsCarAndShowsAnInterstitial() {
        SelectCar select = start(SelectCar.class);
        Class<?>[] cars = {Car1.class, Car2.class, Car3.class, Car4.class, Car5.class};
        int[] tiles = {R.id.video1, R.id.video2, R.id.video3, R.id.video4, R.id.video5};
        for (int i = 0; i < tiles.length; i++) {
            // Clearing before each click makes the count per tile. Showing removes Default from
            // the cache, so it must be cached again before the next tile shows one.
            ShadowLog.clear();
            select.findViewById(tiles[i]).performClick();
            assertEquals(cars[i].getName(), started(select));
            assertEquals(1, logged("Chartboost", "interstitial Default shown"));
        }
    }

    @Test
    public void backKeyFinishesSelectCar() {
        SelectCar select = start(SelectCar.class);
        pressBack(select);
        assertTrue(select.isFinishing());
    }

    @Test
    public void projectorPlaysAnimationWithSound() {
        Car5 car = start(Car1.class);
        assertEquals(1, logged("AdMob", "banner loaded"));
        // The back arrow stays hidden until the projector is tapped.
        assertFalse(car.back.isShown());
        car.projector.performClick();
        assertTrue(animating(car));
        assertTrue(car.asound.player.isPlaying());
        // Neither the projector nor the animation view takes clicks while the scene plays.
        assertFalse(car.projector.isClickable() || car.face_anim.isClickable());
        assertTrue(car.back.isShown());
    }

    @Test
    public void backArrowStopsSceneAndOpensDialogWithAnAd() {
        Car5 car = carWithDialog();
        assertFalse(car.asound.player.isPlaying());
        assertFalse(animating(car));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be closed by touching outside it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(1, logged("UnityAds", "video rewardedVideo shown"));
    }

    @Test
    public void adsTakeTurnsByCountWithProjectorTapsCounted() {
        Car5 car = carWithDialog();
        // Traced: the first and second back clicks each show a video, the third shows the AdMob
        // interstitial instead, and the fourth shows a video again.
        car.back.performClick();
        assertEquals(2, logged("UnityAds", "video rewardedVideo shown"));
        // Counts only initializations without test mode, since the message must match exactly.
        // Three have happened by the second back click.
        assertEquals(3, logged("UnityAds", "initialized YOUR_UNITY_GAME_ID"));
        car.back.performClick();
        assertEquals(1, logged("AdMob", "interstitial shown"));
        // show clears the loaded flag and calls onAdClosed at once, so a loaded ad here means
        // closing it requested a new one.
        assertTrue(car.adsManager.mInterstitialAd.isLoaded());
        car.back.performClick();
        assertEquals(3, logged("UnityAds", "video rewardedVideo shown"));
    }

    @Test
    public void galleryReplaysAnimationAndClosesDialog() {
        Car5 car = carWithDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.gallery).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(animating(car));
        assertTrue(car.asound.player.isPlaying());
    }

    @Test
    public void cameraOpensSelectCarAndFinishesCar() {
        Car5 car = carWithDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        assertEquals(SelectCar.class.getName(), started(car));
        assertTrue(car.isFinishing());
        // The dialog is no longer showing once the car activity finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backKeyStopsSoundAndLeavesCar() {
        Car5 car = start(Car1.class);
        car.projector.performClick();
        // While the sound plays, the back key stops it as well as finishing the activity.
        pressBack(car);
        assertFalse(car.asound.player.isPlaying());
        assertTrue(car.isFinishing());
    }

    @Test
    public void backKeyLeavesCarBeforeAnySoundAndAfterTheArrowStoppedIt() {
        // With no projector tap no sound has started, yet the back key must still finish the
        // activity.
        Car5 fresh = start(Car5.class);
        pressBack(fresh);
        assertTrue(fresh.isFinishing());
        Car5 stopped = carWithDialog();
        // The arrow has already stopped the player here, so the back key stops it a second time
        // without failing.
        pressBack(stopped);
        assertTrue(stopped.isFinishing());
    }
}
