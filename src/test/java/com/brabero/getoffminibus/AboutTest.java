/*
 * Drives the About screen under Robolectric. The tests cover opening it from the main screen's
 * menu, its Up-arrow action bar, closing it with Home, the store-search intent from its play
 * button, and a title that follows a language code saved in shared preferences. The first test
 * builds About from the very intent the main screen started, so the screen is created the way that
 * menu click would create it.
 */
package com.brabero.getoffminibus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutOpensFromMenuWithUpArrowAndHomeClosesIt() {
		GetOffMinibus main = Robolectric.setupActivity(GetOffMinibus.class);
		shadowOf(main).clickMenuItem(R.id.menu_about);
		Intent intent = shadowOf(main).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, intent).setup().get();

		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		assertEquals("About", about.getTitle().toString());
		// DISPLAY_HOME_AS_UP is one bit among the display options, so masking with it checks that
		// bit alone.
		assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}

	@Test
	public void playButtonSearchesTheMarket() {
		About about = Robolectric.setupActivity(About.class);

		about.findViewById(R.id.about_play).performClick();

		Intent play = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("market://search?q=pub:ExampleDeveloper", play.getDataString());
	}

	@Test
	public void aboutAppliesStoredLanguage() {
		// The preference is written before setupActivity creates the activity, because the title
		// assertion below expects the stored zh_TW value to have taken effect during setup.
		RuntimeEnvironment.getApplication().getSharedPreferences(About.LANG_PREF, Context.MODE_PRIVATE).edit()
				.putString(About.LANG, "zh_TW").commit();

		About about = Robolectric.setupActivity(About.class);

		assertEquals("關於", about.getTitle().toString());
	}
}
