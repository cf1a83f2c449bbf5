/*
 * Drives the ContentRepository singleton against the local portal server. A full login sync must
 * store live, movie and series categories, streams and series, and must drop a stored stream the
 * portal no longer lists. A favorite or lock set between two syncs must survive the second one.
 * Sync must fail with no user or a refused password, storing no categories. The XMLTV guide
 * download must store programmes and purge ones that ended long ago.
 */
package app.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabetor.api.XApi;
import com.brabetor.core.common.AppPreferences;
import com.brabetor.core.data.Category;
import com.brabetor.core.data.Epg;
import com.brabetor.core.data.Series;
import com.brabetor.core.data.Stream;
import com.brabetor.core.data.UserInfo;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServerProcess;

@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {
    /**
     * A single shared repository; signIn re-initialises its session, so each test works through
     * the same object.
     */
    private static final ContentRepository repo = ContentRepository.INSTANCE;

    @BeforeClass
    public static void startStub() throws Exception {
        // Ensures the server is listening before any test runs, reusing one already on the port.
        StubServerProcess.start();
    }

    /**
     * Stores a "demo" user for the local server in AppPreferences and builds XApi from the user
     * read back from there. The password decides the login: "secret" is accepted, "wrong" refused.
     */
    private static void signIn(String password) {
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.setPassword(password);
        user.setPortalUrl(StubServerProcess.URL);
        AppPreferences.INSTANCE.setUserInfo(user);
        repo.initSession(new XApi(AppPreferences.INSTANCE.getUserInfo()));
    }

    /**
     * Lists the ids of stored objects of the type whose field equals value, sorted on the sort
     * field and joined by commas. For example, live categories sorted by "order" give "-1,-2,1,2".
     */
    private static <T extends RealmObject> String ids(Class<T> type, String field, Object value, String sort, Function<T, Integer> id) {
        List<T> found = Realm.getDefaultInstance().where(type).equalTo(field, value).sort(sort).findAll();
        return found.stream().map(item -> String.valueOf(id.apply(item))).collect(Collectors.joining(","));
    }

    @Test
    public void syncStoresThePortalsContentKeepingFavoritesAndLocks() {
        // Stream 999 is stored as live before the sync, and the portal does not list it; the live
        // assertion below proves the sync removes it.
        Stream gone = new Stream();
        gone.setStreamId(999);
        gone.setStreamType("live");
        Realm realm = Realm.getDefaultInstance();
        // insertOrUpdate needs a write transaction, hence executeTransaction.
        realm.executeTransaction(r -> r.insertOrUpdate(gone));
        signIn("secret");
        // blockingGet waits for the whole sync and rethrows any error, failing the test.
        repo.getLoginSession().blockingGet();

        // Sorted by "order", categories -1 and -2 must come before the portal's 1 and 2 in each
        // type.
        assertEquals("-1,-2,1,2", ids(Category.class, "type", "live", "order", Category::getCategoryId));
        assertEquals("-3,-4,11,12", ids(Category.class, "type", "movie", "order", Category::getCategoryId));
        assertEquals("-5,-6,21,22", ids(Category.class, "type", "series", "order", Category::getCategoryId));
        // the stored stream the portal no longer lists is gone
        assertEquals("101,102,103", ids(Stream.class, "streamType", "live", "streamId", Stream::getStreamId));
        assertEquals("201,202", ids(Stream.class, "streamType", "movie", "streamId", Stream::getStreamId));
        // Filtering on isFavorite false shows that both series start as non-favorites.
        assertEquals("301,302", ids(Series.class, "isFavorite", false, "seriesId", Series::getSeriesId));

        // Marks stream 103 and series 302 as favorites and locks category 12, all ahead of the
        // second sync.
        repo.toggleStreamFavorite(realm.where(Stream.class).equalTo("streamId", 103).findFirst());
        repo.toggleSeriesFavorite(realm.where(Series.class).equalTo("seriesId", 302).findFirst());
        repo.toggleCategoryLock(realm.where(Category.class).equalTo("categoryId", 12).findFirst());
        // The second sync reloads the same portal content; the assertions show it keeps the user's
        // flags rather than resetting them.
        repo.getLoginSession().blockingGet();
        assertTrue(realm.where(Stream.class).equalTo("streamId", 103).findFirst().isFavorite());
        assertTrue(realm.where(Series.class).equalTo("seriesId", 302).findFirst().isFavorite());
        assertTrue(realm.where(Category.class).equalTo("categoryId", 12).findFirst().getLocked());
    }

    @Test
    public void syncFailsWithoutAUserOrWithARefusedLogin() {
        // This runs before signIn, so no user is set; test() records the error instead of throwing
        // it.
        assertEquals("No User Set", ((Single<?>) repo.getLoginSession()).test().errors().get(0).getMessage());
        signIn("wrong");
        // A refused login emits no session and errors with IllegalStateException.
        repo.getLoginSession().test().assertNoValues().assertError(IllegalStateException.class);
        // The failed sync stores no categories.
        assertEquals(0, Realm.getDefaultInstance().where(Category.class).count());
    }

    @Test
    public void emitPlaylistStoresTheGuideAndPurgesOldProgrammes() {
        Epg old = new Epg();
        old.setId(-1);
        // The programme ended 8 × 24 × 3600 × 1000 = 691,200,000 ms ago, old enough that
        // emitPlaylist must purge it.
        old.setStopTimestamp(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.insertOrUpdate(old));

        List<Throwable> undelivered = new ArrayList<>();
        // Collects errors that RxJava cannot hand to a subscriber, such as ones raised after
        // completion, instead of passing them to its default handling.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        // The guide URL carries the same demo credentials as the login.
        repo.emitPlaylist(StubServerProcess.URL + "/xmltv.php?username=demo&password=secret").test().assertComplete();
        // The transaction commits and closes its own Realm, so nothing fails after completion
        assertEquals(new ArrayList<>(), undelivered);

        assertNull(realm.where(Epg.class).equalTo("id", -1).findFirst());
        // Three programmes remain once the old one is gone.
        assertEquals(3, realm.where(Epg.class).count());
        Epg f = realm.where(Epg.class).equalTo("channelId", "sports.uk").findFirst();
        assertEquals("Cup Final / Live from the stadium.", f.getTitle() + " / " + f.getDescription());
        // The start keeps its +02:00 offset, so 20:00+02:00 is 18:00 UTC, and the programme runs
        // two hours until the 20:00Z stop.
        assertEquals(OffsetDateTime.parse("2026-08-01T20:00+02:00").toInstant().toEpochMilli(), f.getStartTimestamp());
        assertEquals(OffsetDateTime.parse("2026-08-01T20:00Z").toInstant().toEpochMilli(), f.getStopTimestamp());
        // A completed download records a positive last-update time.
        assertTrue(AppPreferences.INSTANCE.getLastEpgUpdate() > 0);
    }
}
