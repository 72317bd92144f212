/*
 * Exercises the main screen under Robolectric: opening it from the launch intent, the phrase radio
 * group and ad banner it builds, shouting a checked phrase through the simulated media player, and
 * switching voice or language through menu dialogs. knowClip has to run before the activity plays
 * that clip. chooseFromMenu clicks a menu item and then picks an entry in the dialog that item
 * opens. The banner assertions rely on the stub AdView, whose loadAd adds one placeholder child
 * and whose destroy removes it.
 */
package com.brabero.getoffminibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GetOffMinibusTest {

	/** Tells Robolectric's simulated media player of a raw clip; MediaPlayer.create fails for any other. */
	private static void knowClip(int id) {
		// The source is the android.resource URI of the raw resource id. MediaInfo(600, 0) gives a
		// 600 ms duration and no preparation delay, which is why the shout test idles the looper
		// for 600 ms.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.brabero.getoffminibus/" + id),
				new ShadowMediaPlayer.MediaInfo(600, 0));
	}

	private static void chooseFromMenu(GetOffMinibus activity, int menuId, int which) {
		shadowOf(activity).clickMenuItem(menuId);
		// The latest alert dialog is the one the menu item just opened. which is a zero-based item
		// index, so 1 is the second entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void launcherOpensMainScreenWithBanner() {
		// Asking the package manager for the launch intent also checks that the manifest's
		// launcher entry resolves to GetOffMinibus.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.brabero.getoffminibus");
		GetOffMinibus activity = Robolectric.buildActivity(GetOffMinibus.class, launch).setup().get();

		assertEquals(GetOffMinibus.class.getName(), launch.getComponent().getClassName());
		assertEquals("Get Off Minibus", activity.getTitle().toString());
		RadioButton nearest = (RadioButton) activity.findViewById(R.id.radio_nearest);
		assertTrue(nearest.isChecked());
		// 15 is the child count of the group that holds radio_nearest, so adding or removing a
		// phrase button changes it.
		assertEquals(15, ((RadioGroup) nearest.getParent()).getChildCount());
		assertEquals("Shout", ((Button) activity.findViewById(R.id.shout_voice)).getText().toString());
		AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildAt(0);
		// The stub's loadAd adds exactly one placeholder, so one child shows the banner was
		// loaded.
		assertEquals(1, banner.getChildCount());
	}

	@Test
	public void onDestroyDestroysBanner() {
		ActivityController<GetOffMinibus> controller = Robolectric.buildActivity(GetOffMinibus.class).setup();
		AdView banner = (AdView) ((LinearLayout) controller.get().findViewById(R.id.adLayout)).getChildAt(0);

		controller.destroy();

		// The stub's destroy removes every child, so 0 shows onDestroy reached the banner's
		// destroy.
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void shoutPlaysCheckedPhraseInMaleVoiceAndBlocksShoutUntilTheClipEnds() {
		knowClip(R.raw.male_pier);
		GetOffMinibus activity = Robolectric.setupActivity(GetOffMinibus.class);
		((RadioButton) activity.findViewById(R.id.radio_pier)).setChecked(true);
		Button shout = (Button) activity.findViewById(R.id.shout_voice);

		shout.performClick();

		assertEquals("Calling out to the driver", ShadowToast.getTextOfLatestToast());
		assertFalse(shout.isEnabled());
		// Advancing 600 ms, the clip duration set in knowClip, lets playback complete, after which
		// Shout is enabled again.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertTrue(shout.isEnabled());
	}

	@Test
	public void shoutWithNoPhraseCheckedPlaysNothing() {
		GetOffMinibus activity = Robolectric.setupActivity(GetOffMinibus.class);
		((RadioGroup) activity.findViewById(R.id.radio_nearest).getParent()).clearCheck();
		Button shout = (Button) activity.findViewById(R.id.shout_voice);

		shout.performClick();

		assertTrue(shout.isEnabled());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void femaleVoiceFromMenuPlaysFemaleClipOnNextShout() {
		knowClip(R.raw.female_bus);
		GetOffMinibus activity = Robolectric.setupActivity(GetOffMinibus.class);

		// Index 1 in the voice dialog selects the female voice, as the toast confirms.
		chooseFromMenu(activity, R.id.menu_voice, 1);

		assertEquals("Voice changed to female", ShadowToast.getTextOfLatestToast());
		((RadioButton) activity.findViewById(R.id.radio_bus)).setChecked(true);
		activity.findViewById(R.id.shout_voice).performClick();
		// A disabled Shout shows that a clip started, and female_bus is the only clip registered
		// in this test.
		assertFalse(activity.findViewById(R.id.shout_voice).isEnabled());
	}

	@Test
	public void cantoneseFromMenuStoresZhAndRestartsInCantonese() {
		GetOffMinibus activity = Robolectric.setupActivity(GetOffMinibus.class);

		// Index 2 in the language dialog stores "zh".
		chooseFromMenu(activity, R.id.menu_language, 2);

		// The empty default makes a missing key fail the comparison.
		assertEquals("zh", activity.getSharedPreferences(GetOffMinibus.LANG_PREF, Context.MODE_PRIVATE).getString(GetOffMinibus.LANG, ""));
		assertTrue(activity.isFinishing());
		// Changing language finishes this activity and starts a fresh GetOffMinibus. Building from
		// that intent shows the new instance picks up zh.
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(GetOffMinibus.class.getName(), restart.getComponent().getClassName());
		GetOffMinibus restarted = Robolectric.buildActivity(GetOffMinibus.class, restart).setup().get();
		assertEquals("小巴落車", restarted.getTitle().toString());
		assertEquals("嗌", ((Button) restarted.findViewById(R.id.shout_voice)).getText().toString());
	}
}
