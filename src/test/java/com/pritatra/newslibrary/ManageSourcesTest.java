/*
 * Drives the source and endpoint editing screens through Robolectric. It checks both what the
 * screens show and what a fresh SourceRepository reads back, so every change must be written
 * through at once rather than when the screen is left. Small helpers act as the user: answer fills
 * and presses the latest dialog, click taps a view inside a row found by its text, dragDown
 * replays a finger drag on a reorder handle, and drawer picks a Home drawer item and returns the
 * intent it started. Each helper idles the main looper afterwards so posted work lands before the
 * next assertion. Five bundled sources come first, so added sources start at index 5.
 */
package com.pritatra.newslibrary;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.pritatra.newslibrary.TestSupport.await;
import static com.pritatra.newslibrary.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.pritatra.newslibrary.hubfeed.SourceFragment;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.TopSource;
import com.pritatra.newslibrary.repository.SourceRepository;
import com.pritatra.newslibrary.repository.TopSourcesProvider;
import com.pritatra.newslibrary.services.IntentFactory;
import com.pritatra.newslibrary.ui.activity.EditSourceActivity;
import com.pritatra.newslibrary.ui.activity.EditSourceEndpointActivity;
import com.pritatra.newslibrary.ui.activity.HomeActivity;
import com.pritatra.newslibrary.ui.activity.HubFeedActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: manage sources and edit endpoints. */
@RunWith(RobolectricTestRunner.class)
public class ManageSourcesTest {
  /**
   * Robolectric gives each test a fresh application, so each test starts with only the bundled
   * sources, as the counts below assume.
   */
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Runs main-looper tasks that fall due within the next 500 ms of fake time, so delayed work such
   * as dialog display and item animations also runs; a bare idle() would leave it pending.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /**
   * Keeps list order, since the assertions compare the exact sequence of titles.
   */
  private static List<String> titles(List<Source> sources) {
    List<String> titles = new ArrayList<>();
    for (Source source : sources) {
      titles.add(source.getTitle());
    }
    return titles;
  }

  /** Answers the latest dialog: fills its fields (id, text pairs) and presses the button. */
  private static void answer(int button, Object... idTextPairs) {
    // Idling first makes sure the dialog opened by the previous tap is showing, so
    // getLatestAlertDialog returns that dialog.
    idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Arguments alternate an Integer view id and its String text, e.g. (R.id.source_title,
    // "Mine"); an odd count runs past the array end. The fields are filled before the click
    // because the button's listener reads them then.
    for (int i = 0; i < idTextPairs.length; i += 2) {
      ((EditText) dialog.findViewById((Integer) idTextPairs[i])).setText((String) idTextPairs[i + 1]);
    }
    // Idling afterwards lets the listener's posted effects, such as list refreshes, run before the
    // caller asserts.
    dialog.getButton(button).performClick();
    idle();
  }

  private static void click(RecyclerView list, String rowText, int viewId) {
    // The row comes from TestSupport, matched by its text; viewId must be a view inside that row.
    row(list, rowText).findViewById(viewId).performClick();
    idle();
  }

  /** Drags the row by its handle one row down, as a finger does. */
  private static void dragDown(RecyclerView list, String rowText, int handleId) {
    View row = row(list, rowText);
    View handle = row.findViewById(handleId);
    // The touch point is the handle's centre in list coordinates: the row's offset in the list,
    // plus the handle's offset in the row, plus half its size.
    float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
    float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
    // All events share the down time t, and their event times rise from t+1 to t+4, so they read
    // as one continuous gesture.
    long t = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // The finger moves 1.5 row heights below its start, past the middle of the next row: with row
    // height 100 and the handle centre at y=50, it ends at y=200. Three moves with idles between
    // them give the drag time to pick up the item and swap it with its neighbour.
    for (int i = 1; i <= 3; i++) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 1.5f, 0));
      idle();
    }
    // Lifting the finger at the same point drops the item there, committing the one-row move.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 4, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
    idle();
  }

  private static RecyclerView newspapers(HomeActivity home) {
    // The Newspapers tab is the SourceFragment among Home's fragments, and its list is read from
    // that fragment's view.
    for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof SourceFragment) {
        return fragment.getView().findViewById(R.id.source_recycler_view);
      }
    }
    // An AssertionError names the missing tab, instead of a NullPointerException surfacing later.
    throw new AssertionError("no Newspapers tab");
  }

  private static Intent drawer(HomeActivity home, int item) {
    // Calls Home's selection handler directly, as the drawer would, then idles so a delayed start
    // happens. The result is the next started intent, or null if the item started nothing.
    NavigationView navigation = home.findViewById(R.id.navigation_view);
    home.onNavigationItemSelected(navigation.getMenu().findItem(item));
    idle();
    return shadowOf(home).getNextStartedActivity();
  }

  @Test
  public void manageSourcesUncheckAndDragThenHomeReloads() throws Exception {
    // With the bundled sources unchecked, only the two added sources show and feed Latest news.
    TestSupport.uncheckBundled(context);
    // Both sources use the same served feed; only their titles differ.
    String url = TestSupport.serve(TestSupport.rss("Story", "Mon, 01 Jan 2024 08:00:00 GMT")).url("/f").toString();
    TestSupport.addSource(context, "Alpha", "Main", url);
    TestSupport.addSource(context, "Beta", "Main", url);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Waits until Home has shown both rows, so the later disappearance of Alpha can only come from
    // a reload.
    await(() -> row(newspapers(home), "Alpha") != null && row(newspapers(home), "Beta") != null);

    // The started intent is kept so that the same intent can be handed back to Home as the result
    // below.
    Intent manageIntent = drawer(home, R.id.nav_manage_sources);
    EditSourceActivity manage = Robolectric.buildActivity(EditSourceActivity.class, manageIntent).setup().get();
    RecyclerView list = manage.findViewById(R.id.edit_source_list);
    idle();
    // Unchecking Alpha and dragging Example News down must both be stored at once, because the
    // assertion reads a new SourceRepository while the manager is still open.
    click(list, "Alpha", R.id.source_checkbox);
    dragDown(list, "Example News", R.id.source_reorder);
    // Example News starts first and Daily Example second, so a one-row drag swaps them.
    assertEquals(Arrays.asList("Daily Example", "Example News"), titles(new SourceRepository(context).getSources()).subList(0, 2));

    // Home gets RESULT_CANCELED and must still reload and drop the unchecked Alpha, so its reload
    // cannot depend on RESULT_OK.
    shadowOf(home).receiveResult(manageIntent, Activity.RESULT_CANCELED, null);
    await(() -> row(newspapers(home), "Alpha") == null && row(newspapers(home), "Beta") != null);
    List<String> latest = new ArrayList<>();
    // Latest news takes only checked sources: the bundled ones and Alpha are unchecked, which
    // leaves Beta.
    for (TopSource top : new TopSourcesProvider(new SourceRepository(context)).getTopSources()) {
      latest.add(top.getSourceTitle());
    }
    assertEquals("Latest news only takes checked sources", Arrays.asList("Beta"), latest);
  }

  @Test
  public void addRenameDeleteRestoreAndOpenSources() throws Exception {
    // One added source plus the five bundled ones makes the six counted below.
    TestSupport.addSource(context, "Extra");
    EditSourceActivity manage = Robolectric.buildActivity(EditSourceActivity.class,
        IntentFactory.INSTANCE.manageSourcesIntent(context)).setup().get();
    RecyclerView list = manage.findViewById(R.id.edit_source_list);
    shadowOf(manage).clickMenuItem(R.id.edit_source_add_source);
    // An empty title shows the error toast, adds nothing and starts no endpoint screen.
    answer(BUTTON_POSITIVE, R.id.source_title, "");
    assertEquals(context.getString(R.string.error), getTextOfLatestToast());
    assertEquals(6, new SourceRepository(context).getSources().size());
    assertNull(shadowOf(manage).getNextStartedActivity());

    shadowOf(manage).clickMenuItem(R.id.edit_source_add_source);
    // The new source is appended at index 6, and its endpoint screen opens at once with that
    // position.
    answer(BUTTON_POSITIVE, R.id.source_title, "Mine");
    assertEquals(6, shadowOf(manage).getNextStartedActivity().getIntExtra("INTENT_SOURCE_POSITION", -1));
    assertEquals("Mine", new SourceRepository(context).getSource(6).getTitle());

    // Only manual sources show the edit button; bundled ones hide it.
    assertEquals(View.GONE, row(list, "Example News").findViewById(R.id.source_edit).getVisibility());
    click(list, "Mine", R.id.source_edit);
    // A rename is stored in place at the same index, and the row shows the new title.
    answer(BUTTON_POSITIVE, R.id.source_title, "Yours");
    assertNotNull(row(list, "Yours"));
    assertEquals("Yours", new SourceRepository(context).getSource(6).getTitle());

    click(list, "Yours", R.id.source_delete);
    // Cancelling the confirm dialog leaves the source in place; only the positive button deletes
    // it.
    answer(BUTTON_NEGATIVE);
    assertNotNull("nothing goes before the confirm", row(list, "Yours"));
    click(list, "Yours", R.id.source_delete);
    answer(BUTTON_POSITIVE);
    assertNull(row(list, "Yours"));
    assertFalse(titles(new SourceRepository(context).getSources()).contains("Yours"));

    // Example News is unchecked first, so the check below shows that restore also resets the
    // checked state.
    click(list, "Example News", R.id.source_checkbox);
    shadowOf(manage).clickMenuItem(R.id.edit_source_restore_default);
    answer(BUTTON_POSITIVE);
    List<Source> restored = new SourceRepository(context).getSources();
    // Restore brings back the five bundled sources in their default order and drops every added
    // one, including Extra.
    assertEquals(Arrays.asList("Example News", "Daily Example", "Tech Example", "Sports Example", "Example Web"), titles(restored));
    assertTrue(restored.get(0).isChecked());
    assertEquals(5, list.getAdapter().getItemCount());

    // Tapping a row body opens that source's endpoints by its position; Tech Example sits at index
    // 2.
    row(list, "Tech Example").performClick();
    assertEquals(2, shadowOf(manage).getNextStartedActivity().getIntExtra("INTENT_SOURCE_POSITION", -1));
  }

  @Test
  public void sourceRepositoryKeepsChangesAcrossRestart() {
    // A second SourceRepository is built later to read the data back, as a restart would, so every
    // call here must store its change.
    SourceRepository repository = new SourceRepository(context);
    // Mine is appended at index 5, after the five bundled sources.
    repository.addSource(new Source().setTitle("Mine").setManual(true));
    // Unchecks Example News; the swap then puts it at index 1 behind Daily Example, and replaceAll
    // stores that order.
    repository.toggleSource(0);
    List<Source> order = new ArrayList<>(repository.getSources());
    Collections.swap(order, 0, 1);
    repository.replaceAll(order);
    Source mine = repository.getSource(5);
    repository.removeAddedSource(mine);
    // The stored list ends with Yours, so the object renamed and passed to replaceSource at index
    // 5 is what persists.
    repository.replaceSource(5, mine.setTitle("Yours"));

    List<Source> restarted = new SourceRepository(context).getSources();
    assertEquals(Arrays.asList("Daily Example", "Example News", "Tech Example", "Sports Example", "Example Web", "Yours"),
        titles(restarted));
    assertFalse(restarted.get(1).isChecked());
    // Active sources are the checked ones: six minus the unchecked Example News gives 5.
    assertEquals(5, new SourceRepository(context).getActiveSources().size());

    // removeSource is stored at once, which brings the list back to five.
    repository.removeSource(5);
    assertEquals(5, new SourceRepository(context).getSources().size());
    repository.addSource(new Source().setTitle("Again").setManual(true));
    // reload resets the list to the bundled defaults: Again is dropped, the default order returns
    // and Example News is checked again.
    repository.reload(context);
    restarted = new SourceRepository(context).getSources();
    assertEquals(Arrays.asList("Example News", "Daily Example", "Tech Example", "Sports Example", "Example Web"), titles(restarted));
    assertTrue(restarted.get(0).isChecked());
  }

  @Test
  public void addEndpointToNewSourceThenItsFeedShowsTheArticles() throws Exception {
    EditSourceActivity manage = Robolectric.buildActivity(EditSourceActivity.class,
        IntentFactory.INSTANCE.manageSourcesIntent(context)).setup().get();
    shadowOf(manage).clickMenuItem(R.id.edit_source_add_source);
    // Adding Local starts its endpoint screen, and the activity below is built from that started
    // intent.
    answer(BUTTON_POSITIVE, R.id.source_title, "Local");
    EditSourceEndpointActivity endpoints = Robolectric.buildActivity(EditSourceEndpointActivity.class,
        shadowOf(manage).getNextStartedActivity()).setup().get();
    RecyclerView list = endpoints.findViewById(R.id.edit_source_endpoint_list);
    // With no endpoints the list is hidden and the helper text shows in its place.
    assertEquals(View.GONE, list.getVisibility());
    assertEquals(View.VISIBLE, endpoints.findViewById(R.id.edit_source_endpoint_helper).getVisibility());

    String url = TestSupport.serve(TestSupport.rss("Served story", "Mon, 01 Jan 2024 08:00:00 GMT")).url("/f").toString();
    shadowOf(endpoints).clickMenuItem(R.id.edit_source_add_source_endpoint);
    // Both the title and the URL are filled in; the added toast and the new row show the endpoint
    // was accepted.
    answer(BUTTON_POSITIVE, R.id.source_endpoint_title, "Main", R.id.source_endpoint_url, url);
    assertEquals(context.getString(R.string.added), getTextOfLatestToast());
    assertNotNull(row(list, "Main"));

    // The source is found by its title, and its first endpoint must hold the served URL exactly as
    // typed.
    Source saved = new SourceRepository(context).getSourceByTitle("Local");
    assertEquals(url, saved.getEndpoints().get(0).getEndpoint());
    HubFeedActivity feed = Robolectric.buildActivity(HubFeedActivity.class,
        IntentFactory.INSTANCE.createSourceIntent(context, saved)).setup().get();
    RecyclerView articles = feed.findViewById(R.id.swiper_list);
    // The new source's feed loads the served story through that endpoint.
    await(() -> row(articles, "Served story") != null);

    Activity bundled = Robolectric.buildActivity(EditSourceEndpointActivity.class,
        IntentFactory.INSTANCE.sourceEndpointsIntent(context, 0)).setup().get();
    idle();
    assertNull("add only for manual sources",
        ((Toolbar) bundled.findViewById(R.id.toolbar)).getMenu().findItem(R.id.edit_source_add_source_endpoint));
    assertNotNull(((Toolbar) endpoints.findViewById(R.id.toolbar)).getMenu().findItem(R.id.edit_source_add_source_endpoint));
  }

  @Test
  public void endpointsRefuseBadInputEditDeleteReorderAndAreSaved() throws Exception {
    // Local comes after the five bundled sources, so its endpoint screen opens at position 5,
    // already holding endpoint A.
    TestSupport.addSource(context, "Local", "A", "http://localhost/a");
    EditSourceEndpointActivity endpoints = Robolectric.buildActivity(EditSourceEndpointActivity.class,
        IntentFactory.INSTANCE.sourceEndpointsIntent(context, 5)).setup().get();
    RecyclerView list = endpoints.findViewById(R.id.edit_source_endpoint_list);
    assertEquals("no helper over a list", View.GONE, endpoints.findViewById(R.id.edit_source_endpoint_helper).getVisibility());
    // Each pair must be refused: a value that is not a URL, an empty title, and an empty URL.
    String[][] refused = {{"B", "not a url"}, {"", "http://localhost/b"}, {"B", ""}};
    for (String[] input : refused) {
      // Resetting toasts first means the error toast checked below must come from this attempt,
      // not from an earlier one.
      ShadowToast.reset();
      shadowOf(endpoints).clickMenuItem(R.id.edit_source_add_source_endpoint);
      answer(BUTTON_POSITIVE, R.id.source_endpoint_title, input[0], R.id.source_endpoint_url, input[1]);
      assertEquals(context.getString(R.string.error), getTextOfLatestToast());
    }
    shadowOf(endpoints).clickMenuItem(R.id.edit_source_add_source_endpoint);
    answer(BUTTON_POSITIVE, R.id.source_endpoint_title, "B", R.id.source_endpoint_url, "http://localhost/b");
    click(list, "A", R.id.source_endpoint_edit);
    // Only the title is filled in; the saved pair below shows that A's URL was kept.
    answer(BUTTON_POSITIVE, R.id.source_endpoint_title, "A2");
    // Dragging A2 one row down swaps it with B, and the stored order must follow at once.
    dragDown(list, "A2", R.id.source_endpoint_reorder);
    List<String> saved = new ArrayList<>();
    for (SourceEndpoint endpoint : new SourceRepository(context).getSource(5).getEndpoints()) {
      saved.add(endpoint.getTitle() + " " + endpoint.getEndpoint());
    }
    assertEquals(Arrays.asList("B http://localhost/b", "A2 http://localhost/a"), saved);

    // Deleting both endpoints, each one confirmed, empties the list; that hides the list, brings
    // the helper back and leaves the stored source with no endpoints.
    click(list, "B", R.id.source_endpoint_delete);
    answer(BUTTON_POSITIVE);
    click(list, "A2", R.id.source_endpoint_delete);
    answer(BUTTON_POSITIVE);
    assertEquals(View.GONE, list.getVisibility());
    assertEquals(View.VISIBLE, endpoints.findViewById(R.id.edit_source_endpoint_helper).getVisibility());
    assertTrue(new SourceRepository(context).getSource(5).getEndpoints().isEmpty());
  }
}
