/*
 * Runs the video activity under Robolectric against a local FeedServer that serves a temporary
 * folder over HTTP. Each test builds feed folders of empty files and points the Best_Constant URLs
 * at that server. It then opens the activity and waits for its loading dialog to close. Finally it
 * lays out a tab's RecyclerView to check rows, ad rows, clicks, the offline toast and deletion of
 * saved videos.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment.Best_MyDownloadFrag;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment.Best_PopularFrag;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment.Best_TrendingFrag;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Best_Constant;
import com.cyvonex.romentic.dailywin.dailywatch.R;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Best_WatchVideoActivityTest {

    /**
     * Started in serve and stopped in stop; JUnit makes a new test instance, and so a new server,
     * for each test.
     */
    private final FeedServer server = new FeedServer();
    private File feeds;
    private Best_WatchVideoActivity activity;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        feeds = folder.getRoot();
        String base = server.start(feeds);
        Best_Constant.TrendingVideo = Best_Constant.TrendingVideo.replaceFirst("^http://[^/]+", base);
        Best_Constant.TrendingImages = Best_Constant.TrendingImages.replaceFirst("^http://[^/]+", base);
        Best_Constant.PopularVideo = Best_Constant.PopularVideo.replaceFirst("^http://[^/]+", base);
        Best_Constant.PopularImages = Best_Constant.PopularImages.replaceFirst("^http://[^/]+", base);
        Best_Constant.video_url = Best_Constant.video_url.replaceFirst("^http://[^/]+", base);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Puts empty files with these names into the feed folder. */
    private void feed(String name, String... files) throws Exception {
        File dir = new File(feeds, name);
        // mkdirs returns false for an existing folder, so each feed name can be made only once per
        // test.
        assertTrue(dir.mkdirs());
        for (String file : files) {
            assertTrue(new File(dir, file).createNewFile());
        }
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(Best_WatchVideoActivity.class).setup().get();
        // Expects setup to have shown a dialog, and polls at most 100 times while it is showing.
        // The real sleep lets HTTP replies reach background threads. idleFor then runs the
        // main-thread work they posted.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The fragment's list, laid out tall enough to hold every row. */
    private RecyclerView list(Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(R.id.best_rcVideoList);
                // An exact 1000 by 20000 size lays out every row, so getChildCount equals the
                // number of rows rather than the visible ones.
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 20000);
                return list;
            }
        }
        // Reached when no attached fragment is of the requested class.
        throw new AssertionError(page + " is not shown");
    }

    private static String title(RecyclerView list, int row) {
        // The row must be a video row; ad rows hold no such text view.
        return ((TextView) list.getChildAt(row).findViewById(R.id.best_tvVideoListItem)).getText().toString();
    }

    @Test
    public void trendingListsVideosWithAnAdRowAndOpensThem() throws Exception {
        // Names are given out of order; the server sorts them, so rows run a to e.
        feed("top_trending_videos_status", "e.mp4", "d.mp4", "c.mp4", "b.mp4", "a.mp4");
        feed("top_trending_video_images", "a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg");
        // These folders fill the Popular tab, as the check on its first row shows.
        feed("hindi_video_status", "p.mp4");
        feed("hindi_video_images", "p.jpg");
        open();

        RecyclerView trending = list(Best_TrendingFrag.class);
        // Five videos plus one ad row make 6 children: the ad sits at index 4, which pushes e.mp4
        // to index 5.
        assertEquals(6, trending.getChildCount());
        assertEquals("Trending_a.mp4", title(trending, 0));
        assertEquals("Trending_e.mp4", title(trending, 5));
        assertTrue(trending.getChildAt(4).findViewById(R.id.linearLayoutAdBanner) != null);
        assertEquals("Popular_p.mp4", title(list(Best_PopularFrag.class), 0));

        // Child 1 is b.mp4, so the started intent carries video_url plus "b.mp4".
        trending.getChildAt(1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Best_VideoDownloadActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(Best_Constant.video_url + "b.mp4", video.getStringExtra("video_path"));
        assertEquals("b.mp4", video.getStringExtra("video_name"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same click shows a toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        trending.getChildAt(1).performClick();
        assertEquals("Please Enable Network Connection and Try Again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elevenVideosAllShowAndEachAdRowHoldsOneAd() throws Exception {
        String[] videos = new String[11];
        String[] images = new String[11];
        for (int i = 0; i < 11; i++) {
            videos[i] = (char) ('a' + i) + ".mp4";
            images[i] = (char) ('a' + i) + ".jpg";
        }
        feed("top_trending_videos_status", videos);
        feed("top_trending_video_images", images);
        open();

        RecyclerView trending = list(Best_TrendingFrag.class);
        // Eleven videos with ad rows at 4, 8 and 12 give 14 children, so k.mp4 lands at index 13.
        assertEquals(14, trending.getChildCount());
        assertEquals("Trending_k.mp4", title(trending, 13));
        // Rebinds every row and lays them out again, so each ad row is bound twice. idle then runs
        // the posted onAdLoaded callbacks, and each ad row must still hold a single child.
        trending.getAdapter().notifyDataSetChanged();
        list(Best_TrendingFrag.class);
        View[] adRows = {trending.getChildAt(4), trending.getChildAt(8), trending.getChildAt(12)};
        shadowOf(Looper.getMainLooper()).idle();
        for (View adRow : adRows) {
            assertEquals(1, ((ViewGroup) adRow).getChildCount());
        }
    }

    @Test
    public void missingFeedGivesAnEmptyList() throws Exception {
        // With no images folder and no Popular folders, those requests get 404. The dialog must
        // still close, and both lists must be empty.
        feed("top_trending_videos_status", "a.mp4", "b.mp4");
        open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(Best_TrendingFrag.class).getAdapter().getItemCount());
        assertEquals(0, list(Best_PopularFrag.class).getAdapter().getItemCount());
    }

    @Test
    public void myDownloadsPlaysAndDeletesSavedVideos() throws Exception {
        // The folder under external storage that the downloads tab lists.
        File folder = new File(Environment.getExternalStorageDirectory(), "Daily Watch");
        folder.mkdirs();
        File first = new File(folder, "one.mp4");
        File second = new File(folder, "two.mp4");
        assertTrue(first.createNewFile() && second.createNewFile());
        open();
        ((ViewPager) activity.findViewById(R.id.best_viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView downloads = list(Best_MyDownloadFrag.class);
        assertEquals(2, downloads.getChildCount());
        downloads.getChildAt(0).findViewById(R.id.best_ivPlay).performClick();
        String played = shadowOf(activity).getNextStartedActivity().getStringExtra("video_path");
        // The order of the two files isn't fixed, so either path is accepted.
        assertTrue(played.equals(first.getAbsolutePath()) || played.equals(second.getAbsolutePath()));

        downloads.getChildAt(0).findViewById(R.id.best_ivDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and keeps the file.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertTrue(new File(played).exists());

        downloads.getChildAt(0).findViewById(R.id.best_ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(played).exists());
        assertEquals(1, list(Best_MyDownloadFrag.class).getChildCount());
    }
}
