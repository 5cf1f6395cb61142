/*
 * A test that opens the share dialog from the navigation drawer once for each option. It checks
 * that the option closes the dialog and starts an intent carrying the share message and the store
 * link. The plus option must send the text as EXTRA_TEXT. The twitter option must build a view
 * intent whose URI holds the text and a hashtags parameter. The remaining option must start a
 * chooser that wraps a send intent with the exact message-plus-link text.
 */
package org.soldalio.newbible.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private static final String MESSAGE = "Read the Bible with its commentary: ";
    private static final String STORE_LINK =
        "https://play.google.com/store/apps/details?id=expositors.study.bible.commentary";

    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's start-up work posted to the main looper finish before the drawer is
        // used.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachOptionClosesTheDialogAndSharesTheMessageWithTheStoreLink() {
        Intent plus = choose(R.id.googlePlusView);
        assertEquals(Intent.ACTION_SEND, plus.getAction());
        // The text only needs to contain both parts, so other wording around them still passes.
        assertText(plus.getStringExtra(Intent.EXTRA_TEXT));

        Intent twitter = choose(R.id.twitterView);
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        // The tweet text travels inside the view URI itself, not in an extra.
        assertText(twitter.getDataString());
        assertEquals("Bible,Commentary,Scripture", twitter.getData().getQueryParameter("hashtags"));

        Intent chooser = choose(R.id.otherShareView);
        // A chooser carries the real share intent in EXTRA_INTENT, so the text is read from that
        // inner intent.
        Intent other = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MESSAGE + STORE_LINK, other.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The drawer item is used again on each call because every option closes the dialog. Taking
     * the next started activity removes it from the shadow's queue, so each call gets only the
     * intent its own click started.
     */
    private Intent choose(int optionId) {
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        navigationView.getMenu().performIdentifierAction(R.id.drawer_share, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(optionId).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertText(String text) {
        // The trailing space of MESSAGE is trimmed here, so a different separator before the link
        // does not fail the contains check.
        assertTrue(text, text.contains(MESSAGE.trim()));
        assertTrue(text, text.contains(STORE_LINK));
    }
}
