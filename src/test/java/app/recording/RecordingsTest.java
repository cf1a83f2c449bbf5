/*
 * Drives the recordings screen end to end. setUp writes two small files and their rows into the
 * recording database, starts MainActivity and waits for the list to fill on the main looper. Each
 * test then taps or long-presses rows and reads back the preview VideoView, the intents started,
 * the popup menu and the toast. Intents are taken one at a time from the activity's
 * started-activity queue, so each read sees the next start, or null when nothing started.
 */
package app.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.MainActivity;
import com.brabetor.ltq.activity.VodPlayerActivity;
import com.nowq.ltq2.ltq.R;
import com.pakdevslab.recording.RecordingRepository;
import com.pakdevslab.recording.db.RecordingDatabase;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    private Context context;
    /**
     * Files created in setUp, used to check played URLs and deletion.
     */
    private File alpha;
    private File zoo;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Zoo is inserted before Alpha, so an alphabetical list cannot come from insertion order.
        zoo = record("Zoo night");
        alpha = record("Alpha show");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
    }

    private File record(String title) throws Exception {
        File file = new File(context.getFilesDir(), title + ".ts");
        // Three bytes are enough for a file that exists and can be deleted.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // The helper is closed after the insert, and the bound arguments keep titles with spaces
        // intact.
        try (RecordingDatabase database = new RecordingDatabase(context)) {
            database.getWritableDatabase().execSQL(
                    "INSERT INTO recordings (title, path) VALUES (?, ?)", new Object[] {title, file.getPath()});
        }
        return file;
    }

    /** The lists load on a coroutine thread and are shown on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms real sleep plus 20 ms of main-looper time, letting the
        // background load post its result. The final assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private View row(int position) {
        // This is the laid-out child, which matches the adapter position only while every row is
        // on screen, as with these two rows.
        return list.getChildAt(position);
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.title)).getText().toString();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A player launch must target the player activity with type 2 and a paths list holding exactly
     * one (title, url) pair.
     */
    private static void assertPlayer(Intent intent, String title, String url) {
        assertEquals(VodPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));
        ArrayList<?> paths = (ArrayList<?>) intent.getSerializableExtra("paths");
        assertEquals(1, paths.size());
        assertEquals(new Pair<>(title, url), paths.get(0));
    }

    @Test
    public void listsRecordingsByTitle() {
        assertEquals("Alpha show", title(0));
        assertEquals("Zoo night", title(1));
    }

    @Test
    public void firstTapPreviewsAndSecondTapOnTheSameRowPlays() {
        VideoView preview = activity.findViewById(R.id.preview);
        // A first tap previews without starting anything, and tapping another row moves the
        // preview to it.
        row(0).performClick();
        assertEquals("file://" + alpha.getPath(), shadowOf(preview).getVideoURIString());
        row(1).performClick();
        assertEquals("file://" + zoo.getPath(), shadowOf(preview).getVideoURIString());
        assertNull(nextStarted());

        // Only a tap on the row already previewed starts the player.
        row(1).performClick();
        Intent play = nextStarted();
        assertPlayer(play, "Zoo night", "file://" + zoo.getPath());
        VodPlayerActivity player = Robolectric.buildActivity(VodPlayerActivity.class, play).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        // The player is expected to put a VideoView as the first child of its content view,
        // playing the same URL.
        assertEquals("file://" + zoo.getPath(), shadowOf((VideoView) content.getChildAt(0)).getVideoURIString());
    }

    private PopupMenu longPress(int position) {
        // performLongClick returns true only when a listener handled the press.
        assertTrue(row(position).performLongClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        return popup;
    }

    private void choose(PopupMenu popup, int id) {
        // Calls the popup's click listener with the item of that id, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    @Test
    public void longPressMenuPlaysAndDeletes() throws Exception {
        PopupMenu popup = longPress(0);
        Menu menu = popup.getMenu();
        // Fixed items use ids 1 to 3, and the players in the submenu follow from 4 in list order.
        assertEquals("Play Recording", menu.findItem(1).getTitle().toString());
        assertEquals("Delete Recording", menu.findItem(2).getTitle().toString());
        Menu players = menu.findItem(3).getSubMenu();
        assertEquals("Open With", menu.findItem(3).getTitle().toString());
        assertEquals(3, players.size());
        assertEquals("VLC", players.findItem(4).getTitle().toString());

        choose(popup, 1);
        assertPlayer(nextStarted(), "Alpha show", alpha.getPath());

        // The same popup still belongs to row 0, so this deletes Alpha.
        choose(popup, 2);
        await(() -> list.getChildCount() == 1);
        assertEquals("Zoo night", title(0));
        // Deletion removes the file and its database row and leaves the other recording untouched.
        assertFalse(alpha.exists());
        assertTrue(zoo.exists());
        assertEquals(1, new RecordingRepository(context).blockingAll().size());
        // The toast's custom view carries the message in the id set by createToast.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Recording Deleted", ((TextView) toast.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void openWithUsesAnInstalledPlayerElseItsStorePage() {
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        // Registers the first listed player with the shadow package manager, so the installed
        // check finds it.
        shadowOf(context.getPackageManager()).installPackage(vlc);
        PopupMenu popup = longPress(1);

        choose(popup, 4);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("org.videolan.vlc", open.getPackage());
        // The data comes from FileProvider: the app's provider authority, the configured path
        // name, then the file name with its space percent-encoded.
        assertEquals("content://com.nowq.ltq2.ltq.provider/files/Zoo%20night.ts", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The second player is not installed, so its store page opens instead.
        choose(popup, 5);
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", nextStarted().getDataString());

        // Id 3 is the Open With submenu itself, and choosing it starts nothing.
        choose(popup, 3);
        assertNull(nextStarted());
    }
}
