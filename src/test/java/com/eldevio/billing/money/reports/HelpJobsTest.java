/*
 * Robolectric tests that walk through the help paths: the Dashboard's resources entry, the printer
 * setup video, and the links in More and the Dashboard menu. Each test signs in an owner, drives
 * the real screens by clicking views or passing menu items, and then checks the intent the app
 * started or the dialog it showed. The helpers come from StartSupport's static imports. Started
 * intents are read back with `next()`, and for view intents they are read through `uri`.
 */
package com.eldevio.billing.money.reports;

import static com.eldevio.billing.money.reports.StartSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.eldevio.billing.money.reports.activities.AppHelpActivity;
import com.eldevio.billing.money.reports.activities.DashboardActivity;
import com.eldevio.billing.money.reports.activities.PrinterHomeActivity;
import com.eldevio.billing.money.reports.models.PrinterConfig;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Help: tutorials and FAQ, the printer setup video, feedback, rating and sharing. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

  /**
   * Checks that the intent is a view intent before returning its data, so each caller tests the
   * action and the target in one step.
   */
  private static String uri(Intent intent) {
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    return intent.getDataString();
  }

  /** Help from the Dashboard lists each language's videos and plays one in the player dialog; FAQ opens its page. */
  @Test
  public void helpListsVideosPlaysOneAndOpensTheFaq() {
    owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    dashboard.findViewById(R.id.tvResources).performClick();
    AppHelpActivity help = openNext(AppHelpActivity.class);
    // Opening help shows a language dialog as the latest dialog; choosing Hindi fills the list.
    ShadowDialog.getLatestDialog().findViewById(R.id.hindiButton).performClick();
    RecyclerView list = laidOut(help.findViewById(R.id.recyclerView));
    // Four entries, so position 3 is the last row.
    assertEquals(4, list.getAdapter().getItemCount());
    View inventory = list.findViewHolderForAdapterPosition(3).itemView;
    assertEquals(help.getString(R.string.how_to_onboard_section_2), ((TextView) inventory.findViewById(R.id.tv_name)).getText().toString());
    // Clicking the row's video control opens the player as a new dialog, which replaces the
    // language dialog as the latest one.
    inventory.findViewById(R.id.yt_list).performClick();
    Dialog player = ShadowDialog.getLatestDialog();
    // The player's title is compared with fixed English text even though the list is showing the
    // Hindi choice.
    assertEquals("How To Manage Inventory", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    assertTrue(player.findViewById(R.id.youtube_player) instanceof YouTubePlayerView);
    help.findViewById(R.id.changeLng).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.englishButton).performClick();
    // After switching to English, the list is laid out again because its rows rebind. The last row
    // now holds section 3 rather than section 2, so the row order differs by language.
    assertEquals(help.getString(R.string.how_to_onboard_section_3),
        ((TextView) laidOut(list).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_name)).getText().toString());
    help.findViewById(R.id.faqs).performClick();
    assertEquals(help.getString(R.string.FAQS), uri(next()));
  }

  /** A printer the app cannot identify sends the user to the printer setup video. */
  @Test
  public void unknownPrinterOpensTheSetupVideo() {
    owner("asha@shop.test");
    PrinterHomeActivity printers = Robolectric.buildActivity(PrinterHomeActivity.class).setup().get();
    PrinterConfig printer = new PrinterConfig();
    printer.setModelType("default");
    // A model type of "default" counts as a printer the app cannot identify. `selected` is called
    // directly instead of through the list.
    printers.selected(printer);
    assertEquals("vnd.youtube:3kT4AuGeRco", uri(next()));
  }

  /** Feedback, what's new and rating from More, and the Dashboard menu's store and share, start their intents. */
  @Test
  public void feedbackRatingAndSharingStartTheirIntents() {
    owner("asha@shop.test");
    DashboardActivity dashboard = dashboard();
    View more = more(dashboard);
    more.findViewById(R.id.what_is_new).performClick();
    // Only the prefix is fixed; the message text after `text=` is not checked.
    assertTrue(uri(next()).startsWith("https://wa.me/15550000000?text="));
    more.findViewById(R.id.give_feedback).performClick();
    assertEquals("https://airtable.com/shrEXAMPLEFORM00", uri(next()));
    more.findViewById(R.id.rateMe).performClick();
    assertEquals("http://play.google.com/store/apps/details?id=com.eldevio.pos", uri(next()));
    // Menu items are passed straight to `onOptionsItemSelected`, so no menu has to be inflated.
    dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_store));
    assertEquals("market://details?id=com.eldevio.billing.money.reports", uri(next()));
    dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
    Intent chooser = next();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Share is wrapped in a chooser; the real send intent is carried in the chooser's
    // `EXTRA_INTENT` extra.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app().getString(R.string.share_content_companyUrl)));
  }
}
