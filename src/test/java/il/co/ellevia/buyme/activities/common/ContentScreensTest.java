/*
 * Tests screens reached from other flows: the web challenge page that a challenged server request
 * opens, a gift's full-screen picture gallery, two debug screens, and the full-screen preview of a
 * video picked for a greeting. Each test drives the test server inherited from ServerTest, opens
 * each next activity from the intent AppStart.next returns, and hands results between activities
 * by hand with the shadows' receiveResult. Where a test must click a row, it first measures and
 * lays out the list so view holders exist. The tall screen qualifier leaves room for every
 * screen's content.
 */
package il.co.ellevia.buyme.activities.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import il.co.ellevia.buyme.AppStart;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.AnalyticEventsActivity;
import il.co.ellevia.buyme.activities.faq.FaqActivity;
import il.co.ellevia.buyme.activities.gifts.AnimationTestActivity;
import il.co.ellevia.buyme.activities.gifts.MainActivity;
import il.co.ellevia.buyme.activities.gifts.info.GiftActivity;
import il.co.ellevia.buyme.ServerTest;

/** A web firewall's challenge (J32), a gift's pictures and a greeting's video full screen (J33) and the debug screens (J37). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class ContentScreensTest extends ServerTest {
  /**
   * Used for preferences, the content resolver and granted permissions.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void aChallengedRequestOpensTheChallengeAndBackReturnsToTheSplashOrTheHomeTabAndTheFaqAsksAgain() throws Exception {
    // Writes false under two keys before the splash starts; commit is synchronous, so the splash
    // reads the new values.
    app.getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE).edit()
        .putBoolean(com.microsoft.clarity.ny.b.j, false).putBoolean(com.microsoft.clarity.ny.b.k, false).commit();
    // The server answers its next request, here the splash's, with a challenge instead of data.
    server.challengeNextRequest();
    Robolectric.buildActivity(SplashScreen.class).setup();
    Intent challenge = AppStart.next();
    // from_splash tells the challenge page where back should lead.
    assertTrue(challenge.getBooleanExtra("from_splash", false));
    WAFWebViewActivity page = AppStart.open(WAFWebViewActivity.class, challenge);
    // The challenge is shown as HTML loaded with a base URL, and that HTML must hold an iframe.
    assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("<iframe"));
    // Back from a challenge raised by the splash restarts the splash, which in turn opens the main
    // screen.
    page.onBackPressed();
    AppStart.open(SplashScreen.class, AppStart.next());
    MainActivity main = AppStart.open(MainActivity.class, AppStart.next());

    Intent faq = AppStart.profileEntry(main, R.string.faq_title);
    // This challenge falls on the FAQ's request instead.
    server.challengeNextRequest();
    org.robolectric.android.controller.ActivityController<FaqActivity> questions = Robolectric.buildActivity(FaqActivity.class, faq).setup();
    challenge = AppStart.next();
    assertFalse(challenge.getBooleanExtra("from_splash", true));
    // url_param carries the challenged request's address, so it starts with the test server's base
    // URL.
    assertTrue(challenge.getStringExtra("url_param").startsWith(server.baseUrl()));
    AppStart.open(WAFWebViewActivity.class, challenge).onBackPressed();
    Intent home = AppStart.next();
    assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    // Back from a challenge not raised by the splash opens the main screen on its home tab.
    assertEquals(R.id.homeTab, home.getIntExtra("extra_tab_id", -1));

    // The FAQ got no answer, so it asks again when it is shown again.
    RecyclerView list = questions.get().findViewById(R.id.faq_list);
    // The adapter is set only once an answer arrives, so null here shows the challenged request
    // set nothing.
    assertTrue(list.getAdapter() == null);
    // Pausing and resuming makes the FAQ ask again; the loop then waits up to 500 rounds for the
    // adapter.
    questions.pause().resume();
    for (int n = 0; n < 500 && list.getAdapter() == null; n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // The test server's FAQ holds two questions.
    assertEquals(2, list.getAdapter().getItemCount());
  }

  @Test
  public void aGiftsPictureOpensFullScreenAtItsPlaceAndTheGiftPageFollowsTheGallery() throws Exception {
    // The gift link names supplier 2 and gift 201.
    AppStart.signedIn(server, "noa@example.com", "0529876543", "https://www.buyme.co.il/gift?supplier=2&gift=201");
    GiftActivity gift = AppStart.open(GiftActivity.class, AppStart.next());
    ViewPager2 pictures = gift.findViewById(R.id.gallery_pager);
    // Waits until the gallery has at least two pictures, since the loop below uses positions 0 and
    // 1.
    for (int n = 0; n < 500 && (pictures.getAdapter() == null || pictures.getAdapter().getItemCount() < 2); n++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // Runs with picture 1, then 0: opens full screen at that picture, moves the full-screen pager
    // to the other one and goes back; for picture 1 the gift's pager must end at 0, and for 0 at
    // 1.
    for (int picture = 1; picture >= 0; picture--) {
      pictures.setCurrentItem(picture, false);
      shadowOf(Looper.getMainLooper()).idle();
      // ViewPager2 keeps its pages in an inner RecyclerView, its first child; laying it out at
      // 1000 by 600 creates the page's holder so it can be clicked.
      RecyclerView pages = (RecyclerView) pictures.getChildAt(0);
      pages.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
      pages.layout(0, 0, 1000, 600);
      pages.findViewHolderForAdapterPosition(picture).itemView.performClick();
      Intent full = AppStart.next();
      // GalleryActivity.extraPos carries the picture to start at.
      assertEquals(picture, full.getIntExtra(GalleryActivity.extraPos, -1));
      GalleryActivity gallery = AppStart.open(GalleryActivity.class, full);
      androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.gallery_pager);
      assertEquals(picture, pager.getCurrentItem());
      pager.setCurrentItem(1 - picture);
      gallery.onBackPressed();
      // The result from back is forwarded to the gift page as its activity result, which moves its
      // pager.
      shadowOf(gift).receiveResult(full, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
      assertEquals(1 - picture, pictures.getCurrentItem());
    }
  }

  /** Nothing in the app opens the debug screens: they are opened by themselves here. */
  @Test
  public void theAnalyticsLogListsTheEventsSentAndTheAnimationHeaderFollowsTheList() throws Exception {
    MainActivity main = AppStart.signedIn(server, "noa@example.com", "0529876543", null);
    ContactActivity contact = AppStart.open(ContactActivity.class, AppStart.profileEntry(main, R.string.app_profile_contact_us));
    // Each button click records an analytics event before the log screen is built.
    contact.findViewById(R.id.phone_button).performClick();
    contact.findViewById(R.id.email_button).performClick();
    // The log screen, built after the clicks, must show both events sent.
    String log = ((android.widget.TextView) Robolectric.buildActivity(AnalyticEventsActivity.class).setup().get()
        .findViewById(R.id.analytic_events_text)).getText().toString();
    assertTrue(log, log.contains("Event_ContactByPhone") && log.contains("Event_ContactByMail"));

    Activity demo = Robolectric.buildActivity(AnimationTestActivity.class).setup().get();
    // The demo's root is laid out at 1000 by 500 and a global layout dispatched so the header
    // parts have their heights.
    ViewGroup root = (ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0);
    root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1000, 500);
    root.getViewTreeObserver().dispatchOnGlobalLayout();
    RecyclerView list = demo.findViewById(R.id.animation_test_list);
    View header = demo.findViewById(R.id.animation_test_header);
    // The header can move up by at most the three parts' heights together.
    float collapsed = demo.findViewById(R.id.animation_test_header_top).getHeight() + demo.findViewById(R.id.animation_test_header_middle).getHeight()
        + demo.findViewById(R.id.animation_test_header_bottom).getHeight();
    // The first item spans three columns, a full row when the grid has three.
    assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
    list.scrollBy(0, 10);
    // After a 10 px scroll the header moves up by 10, or by the collapsed height if that is less;
    // with 300 collapsed it sits at -10.
    assertEquals(-Math.min(10f, collapsed), header.getTranslationY(), 0.5f);
    list.scrollBy(0, 1500);
    // A 1500 px scroll pushes it no further than the collapsed height, within half a pixel.
    assertEquals(-collapsed, header.getTranslationY(), 0.5f);
  }

  /** Two picked videos, one after the other, from the greeting's media step of a gift for someone else (gift link, buy, contact). */
  @Test
  public void aVideoPickedForTheGreetingIsPreviewedFullScreen() throws Exception {
    // Contacts come from a stub provider and picked media from PickedVideo below, each under its
    // authority.
    Robolectric.setupContentProvider(il.co.ellevia.buyme.activities.purchaseflow.ContactsStub.class, android.provider.ContactsContract.AUTHORITY);
    Robolectric.setupContentProvider(PickedVideo.class, "picked.media");
    // Each picked URI gets a byte stream of its own, so opening either one yields content.
    shadowOf(app.getContentResolver()).registerInputStream(android.net.Uri.parse("content://picked.media/clip.mp4"),
        new java.io.ByteArrayInputStream(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}));
    shadowOf(app.getContentResolver()).registerInputStream(android.net.Uri.parse("content://picked.media/other.mp4"),
        new java.io.ByteArrayInputStream(new byte[] {0, 0, 0, 28, 'f', 't', 'y', 'p'}));
    shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CAMERA,
        android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
    AppStart.signedIn(server, "noa@example.com", "0529876543", "https://www.buyme.co.il/gift?supplier=2&gift=201");
    GiftActivity gift = AppStart.open(GiftActivity.class, AppStart.next());
    // Reads the private dataLoaded field by reflection and waits until the gift page has set it.
    java.lang.reflect.Field loaded = GiftActivity.class.getDeclaredField("dataLoaded");
    loaded.setAccessible(true);
    AppStart.runUntil(() -> { try { return Boolean.TRUE.equals(loaded.get(gift)); } catch (IllegalAccessException e) { throw new AssertionError(e); } });
    gift.findViewById(R.id.choose_button).performClick();
    il.co.ellevia.buyme.activities.purchaseflow.ContactActivity contacts = AppStart.open(il.co.ellevia.buyme.activities.purchaseflow.ContactActivity.class, AppStart.next());
    RecyclerView people = contacts.findViewById(R.id.contact_list);
    // Waits for both contacts and for the second row's holder, the one clicked.
    AppStart.runUntil(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2 && people.findViewHolderForAdapterPosition(1) != null);
    people.findViewHolderForAdapterPosition(1).itemView.performClick();
    il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity flow = AppStart.open(il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity.class, AppStart.next());
    // step gives the purchase flow's current screen, so each wait lasts until the flow reaches the
    // named step.
    AppStart.runUntil(() -> step(flow) instanceof il.co.ellevia.buyme.fragments.purchaseflow.ChooseNamesFragment);
    View names = step(flow).requireView();
    ((android.widget.TextView) names.findViewById(R.id.recipient_row).findViewById(R.id.name_row_input)).setText("Noa");
    ((android.widget.TextView) names.findViewById(R.id.sender_row).findViewById(R.id.name_row_input)).setText("Dana");
    names.findViewById(R.id.continue_button).performClick();
    AppStart.runUntil(() -> step(flow) instanceof il.co.ellevia.buyme.fragments.purchaseflow.ChooseEventFragment);
    View events = step(flow).requireView();
    RecyclerView kinds = events.findViewById(R.id.events_list);
    AppStart.runUntil(() -> kinds.findViewHolderForAdapterPosition(0) != null);
    // Picks the first event kind, then continues to the media step.
    kinds.findViewHolderForAdapterPosition(0).itemView.performClick();
    events.findViewById(R.id.continue_button).performClick();
    AppStart.runUntil(() -> step(flow) instanceof il.co.ellevia.buyme.fragments.purchaseflow.UploadMediaFragment);

    View media = step(flow).requireView();
    String first = null;
    for (String clip : new String[] {"clip.mp4", "other.mp4"}) { // a second video, picked after the first is deleted
    // From the second round on, the first video is deleted before another is added.
    if (first != null) media.findViewById(R.id.upload_media_delete_media).performClick();
    media.findViewById(R.id.upload_media_add_media).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Adding media must start a system chooser for a result.
    org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(flow).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
    // The chooser's answer carries the picked URI, which makes the flow start the trimmer for a
    // result.
    shadowOf(flow).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://picked.media/" + clip)));
    Intent trim = shadowOf(flow).getNextStartedActivityForResult().intent;
    // The trimmer runs with the flow's intent, and its result code and intent go back to the flow
    // unchanged.
    Activity trimmer = Robolectric.buildActivity(com.gowtham.library.ui.ActVideoTrimmer.class, trim).setup().get();
    shadowOf(flow).receiveResult(trim, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();
    // Once the trimmer's result is handled, the preview section is shown.
    assertEquals(View.VISIBLE, media.findViewById(R.id.upload_media_preview_section).getVisibility());
    media.findViewById(R.id.upload_media_preview).performClick();
    Intent preview = AppStart.next();
    assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
    // The trimmer was handed the URI that was picked.
    assertEquals(trimmer.getIntent().getStringExtra(com.gowtham.library.utils.TrimVideo.VIDEO_URI), "content://picked.media/" + clip);
    String url = preview.getStringExtra("videoUrl");
    // The preview plays a local .mp4 file, and a different one from the first round's, so the
    // second pick gave a new file.
    assertTrue(url, url.startsWith("file://") && url.endsWith(".mp4") && !url.equals(first));
    VideoPreviewActivity shown = AppStart.open(VideoPreviewActivity.class, preview);
    // The preview's player must hold that same file as its current media item.
    assertEquals(url, ((com.google.android.exoplayer2.ui.PlayerView) shown.findViewById(R.id.video_preview_player)).getPlayer()
        .getCurrentMediaItem().localConfiguration.uri.toString());
    first = url;
    }
  }

  /**
   * The primary fragment of the flow's nav host is its current step, unless that is
   * BestWishesFragment, which holds a nested nav host whose primary fragment is the step shown.
   */
  private static androidx.fragment.app.Fragment step(il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity activity) {
    androidx.navigation.fragment.NavHostFragment host = (androidx.navigation.fragment.NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    androidx.fragment.app.Fragment outer = host.getChildFragmentManager().getPrimaryNavigationFragment();
    if (!(outer instanceof il.co.ellevia.buyme.fragments.purchaseflow.BestWishesFragment)) return outer;
    androidx.navigation.fragment.NavHostFragment inner = (androidx.navigation.fragment.NavHostFragment) outer.getChildFragmentManager().findFragmentById(R.id.nested_nav_host_fragment);
    return inner.getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Test helper: the device's media store; what it holds is a video. */
  public static class PickedVideo extends android.content.ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Every URI is typed as MP4 video, so whatever is picked from here is taken as a video.
     */
    @Override public String getType(android.net.Uri uri) { return "video/mp4"; }
    @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
    @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
    @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
  }
}
