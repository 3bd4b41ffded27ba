/*
 * Exercises Best_VideoDownloadActivity against a local HTTP server. It covers a 25-point payment
 * on opening, saving the video to external storage once, failure handling for a cut-off transfer,
 * sharing only after a download, the app-specific share button that needs a target package
 * installed, and pausing and resuming playback as connectivity changes. open() builds the activity
 * with video_path and video_name extras that point at a file served from a temporary folder. The
 * broken-download test replaces that activity with its own. The download finishes asynchronously,
 * so download() polls for a toast instead of idling the looper once.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.VideoView;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Best_Constant;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.google.firebase.database.FirebaseDatabase;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Best_VideoDownloadActivityTest {

    /**
     * The content does not matter. The saved file is compared with these bytes one by one.
     */
    private static final byte[] VIDEO = "not really an mp4, but bytes all the same".getBytes();
    /**
     * Started in open() and stopped in close() for every test.
     */
    private final FeedServer server = new FeedServer();
    private Best_VideoDownloadActivity activity;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void open() throws Exception {
        // Builds a temporary tree with top_trending_videos_status/a.mp4 under the folder root,
        // which the server serves.
        File feed = folder.newFolder("top_trending_videos_status");
        Files.write(new File(feed, "a.mp4").toPath(), VIDEO);
        Best_Constant.video_url = Best_Constant.video_url.replaceFirst("^http://[^/]+", server.start(folder.getRoot()));
        Intent intent = new Intent()
                .putExtra("video_path", Best_Constant.video_url + "a.mp4")
                .putExtra("video_name", "a.mp4");
        // The extras carry the full URL and the bare file name the activity saves under.
        activity = Robolectric.buildActivity(Best_VideoDownloadActivity.class, intent).setup().get();
    }

    @After
    public void close() {
        server.stop();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Records the toast count, taps Download, then repeats up to 100 times: sleep 50 ms and idle
     * the looper, about 5 s at most, until a new toast appears. It returns the expected save path
     * even when nothing was saved, so callers check the file themselves.
     */
    private File download() throws Exception {
        int toasts = ShadowToast.shownToastCount();
        tap(R.id.best_Download);
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new File(Environment.getExternalStorageDirectory(), "Daily Watch/a.mp4");
    }

    @Test
    public void openingPaysAndDownloadSavesTheVideoOnce() throws Exception {
        Pref pref = new Pref(activity);
        // Opening the screen alone pays 25 points, and the same value is mirrored to Firebase as a
        // Long.
        assertEquals(25, pref.getPoint());
        assertEquals(25L, FirebaseDatabase.getInstance().getReference().child("Point").child(pref.getDeviceID()).child("point").getValue());

        File saved = download();
        assertEquals("Video Saved to Daily Watch", ShadowToast.getTextOfLatestToast());
        // The file on disk must hold exactly the served bytes.
        assertArrayEquals(VIDEO, Files.readAllBytes(saved.toPath()));

        // A second tap needs no waiting: the existing file is detected and the message shows at
        // once.
        tap(R.id.best_Download);
        assertEquals("File Already downloaded...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brokenDownloadSaysSoAndKeepsNoFile() throws Exception {
        // Port 0 asks the system for a free port. The server listens on the loopback interface
        // with a queue of one connection.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accepts a single connection and reads the request. The socket closes when the try
            // block ends, which cuts the response short.
            new Thread(() -> {
                try (Socket client = cut.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    // Sends a 200 header with a chunked body whose first chunk claims 0x400, which
                    // is 1024 bytes, then writes only 4 bytes before the connection closes, so the
                    // body ends early.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\npart".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            Intent intent = new Intent()
                    .putExtra("video_path", "http://127.0.0.1:" + cut.getLocalPort() + "/a.mp4")
                    .putExtra("video_name", "a.mp4");
            // Replaces the activity built in open() with one pointed at the cut-off server.
            activity = Robolectric.buildActivity(Best_VideoDownloadActivity.class, intent).setup().get();
            File saved = download();
            assertEquals("Download Failed, Please Try Again...", ShadowToast.getTextOfLatestToast());
            // A partial file must not remain. Share still refuses, because no download counts as
            // complete.
            assertFalse(saved.exists());
            tap(R.id.best_share);
            assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareNeedsTheDownloadThenGivesAContentUri() throws Exception {
        // Before any download, share only shows a message and starts nothing.
        tap(R.id.best_share);
        assertEquals("Please Download Video First", ShadowToast.getTextOfLatestToast());

        download();
        tap(R.id.best_share);
        // Share starts a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.cyvonex.romentic.dailywin.dailywatch.provider", stream.getAuthority());
    }

    @Test
    public void whatsAppShareNeedsTheApp() throws Exception {
        download();
        tap(R.id.best_Whatsapp);
        // With no app of that package installed, the button shows a message instead of starting
        // anything.
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a PackageInfo with that package name in the shadow package manager is enough
        // to pass the app's installed check.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        tap(R.id.best_Whatsapp);
        // The next started activity wraps the targeted intent in EXTRA_INTENT. That intent must
        // name the package and carry a stream ending in the file name.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("a.mp4"));
    }

    @Test
    public void networkLossPausesAndReturnResumes() {
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.best_vvPlayVideo));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the test can restore the same network later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();

        // A null active network followed by the connectivity broadcast makes the device look
        // offline. Idling delivers the broadcast to the activity's receiver on the main looper.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowVideoView records the last playback call, which is expected to be pause.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Restoring the saved network and broadcasting again is expected to resume playback.
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());

        // The back button is expected to finish the activity.
        tap(R.id.best_back);
        assertTrue(activity.isFinishing());
    }
}
