/*
 * Exercises the shared content repository against the Realm store. Each test seeds rows through
 * store, calls one group of repository queries or updates, and compares the result as keys joined
 * into a comma string. catalogue builds the common fixture, and the expected strings depend on its
 * ids, orders, locks and favorites. Shared state read back by the tests also includes the
 * AppPreferences sync markers and the start and end values on the Stream companion.
 */
package app.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabetor.core.common.AppPreferences;
import com.brabetor.core.data.Category;
import com.brabetor.core.data.Epg;
import com.brabetor.core.data.PlayerPosition;
import com.brabetor.core.data.Profile;
import com.brabetor.core.data.Series;
import com.brabetor.core.data.Stream;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Each test starts with an empty store: the Application sets a new default configuration.
@RunWith(RobolectricTestRunner.class)
public class ContentRepositoryTest {
    private static final ContentRepository repo = ContentRepository.INSTANCE;

    /**
     * copyToRealmOrUpdate replaces a stored object with the same primary key, so storing an id
     * again overwrites it.
     */
    private static void store(RealmObject... objects) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(Arrays.asList(objects)));
        realm.close();
    }

    private static long count(Class<? extends RealmObject> type) {
        return Realm.getDefaultInstance().where(type).count();
    }

    private static Stream stream(int id, int num, String name, String type, int category, long added, int archive, boolean favorite) {
        Stream s = new Stream();
        s.setStreamId(id);
        s.setNum(num);
        s.setName(name);
        s.setStreamType(type);
        s.setCategoryId(category);
        s.setAdded(added);
        s.setTvArchive(archive);
        s.setFavorite(favorite);
        return s;
    }

    private static Series series(int id, String name, long lastModified, boolean favorite) {
        Series s = new Series();
        s.setSeriesId(id);
        s.setName(name);
        s.setCategoryId(50);
        s.setLastModified(lastModified);
        s.setFavorite(favorite);
        return s;
    }

    private static Epg epg(int id, String channel, long start, long stop, String title) {
        Epg e = new Epg();
        e.setId(id);
        e.setChannelId(channel);
        e.setStartTimestamp(start);
        e.setStopTimestamp(stop);
        e.setTitle(title);
        return e;
    }

    // Category ids, stream and series names, programme titles, joined by commas
    private static String keys(List<?> list) {
        // Any object that is neither a Category nor a Stream is cast to Series.
        return list.stream().map(o -> o instanceof Category ? String.valueOf(((Category) o).getCategoryId())
                : o instanceof Stream ? ((Stream) o).getName() : ((Series) o).getName()).collect(Collectors.joining(","));
    }

    // Live: News 10, Sports 20 (locked), Kids 30 (empty); movie: Films 40; series: Drama 50
    private static void catalogue() {
        // The last argument sets list position, which is why All (-2) lists before Favorites (-1).
        store(new Category(-1, "All", 0, false, "live", -2), new Category(-2, "Favorites", 0, false, "live", -1),
                new Category(10, "News", 0, false, "live", 0), new Category(20, "Sports", 0, true, "live", 1),
                new Category(30, "Kids", 0, false, "live", 2), new Category(40, "Films", 0, false, "movie", 0),
                new Category(-5, "All", 0, false, "series", -6), new Category(-6, "Favorites", 0, false, "series", -5),
                new Category(50, "Drama", 0, false, "series", 0));
        // Alpha is the only favorite in locked Sports, Bravo and Alpha have archive 1, and the
        // movies differ in added time (Zed 50, ann 500).
        store(stream(1, 1, "Bravo", "live", 10, 100, 1, false), stream(2, 2, "Alpha", "live", 20, 200, 1, true),
                stream(3, 3, "Charlie", "live", 10, 300, 0, true), stream(11, 0, "Zed", "movie", 40, 50, 0, false),
                stream(12, 0, "ann", "movie", 40, 500, 0, true));
        store(series(21, "Lost", 10, false), series(22, "Dark", 20, true));
    }

    @Test
    public void clearDataResetsSyncMarkersAndKeepsOnlyProfiles() {
        AppPreferences.INSTANCE.setLastEpgUpdate(5L);
        AppPreferences.INSTANCE.setLastSyncKey("key");
        AppPreferences.INSTANCE.setLastSyncTime(5L);
        catalogue();
        // One object of each remaining type, so the clear can be checked type by type.
        store(epg(1, "ch", 0, 1, "t"), new PlayerPosition("u", 1, 1), new Profile());
        repo.clearData();
        assertEquals(0L, AppPreferences.INSTANCE.getLastEpgUpdate());
        assertEquals("", AppPreferences.INSTANCE.getLastSyncKey());
        assertEquals(0L, AppPreferences.INSTANCE.getLastSyncTime());
        for (Class<? extends RealmObject> type : Arrays.asList(Category.class, Stream.class, Series.class, Epg.class, PlayerPosition.class)) {
            assertEquals(type.getSimpleName(), 0L, count(type));
        }
        // Profiles are the only rows clearData keeps.
        assertEquals(1L, count(Profile.class));
    }

    @Test
    public void favoritesAndLocksToggle() {
        store(stream(1, 1, "Bravo", "live", 10, 0, 0, false), series(21, "Lost", 0, false),
                new Category(10, "News", 0, false, "live", 0), new Category(30, "Kids", 0, false, "live", 1));
        Stream stream = repo.getStreamById(1);
        // The toggle changes the passed object and saves it, as both checks after it show.
        repo.toggleStreamFavorite(stream);
        assertTrue(stream.isFavorite());
        assertTrue(repo.getStreamById(1).isFavorite());
        repo.toggleStreamFavorite(stream);
        assertFalse(repo.getStreamById(1).isFavorite());
        repo.toggleSeriesFavorite(repo.getSeriesById(21));
        assertTrue(repo.getSeriesById(21).isFavorite());
        Category news = (Category) repo.getLiveCategories(true, true, false, true, -100).get(0);
        repo.toggleCategoryLock(news);
        // With the third flag true, locked categories are left out, so once News is locked only
        // Kids remains.
        assertEquals("30", keys(repo.getLiveCategories(true, true, true, true, -100)));
        // A category the caller holds outside the store is saved too
        repo.toggleCategoryLock(new Category(30, "Kids", 0, false, "live", 1));
        assertEquals("", keys(repo.getLiveCategories(true, true, true, true, -100)));
    }

    @Test
    public void playerPositionsAreKeptPerUrl() {
        repo.savePlayerPosition("http://a", 1000L, 40);
        // A second save for the same URL replaces the first, leaving one row; an unknown URL reads
        // as 0.
        repo.savePlayerPosition("http://a", 2000L, 80);
        assertEquals(2000L, repo.getPlayerPosition("http://a"));
        assertEquals(80, repo.getPlayerPercent("http://a"));
        assertEquals(0L, repo.getPlayerPosition("http://b"));
        assertEquals(0, repo.getPlayerPercent("http://b"));
        assertEquals(1L, count(PlayerPosition.class));
    }

    @Test
    public void categoryListsFollowTheirFlags() {
        catalogue();
        // All flags at their defaults (true): locked Sports left out
        assertEquals("-1,-2,10,30", keys(ContentRepository.getLiveCategories$default(repo, false, false, false, false, 0, 31, null)));
        // No synthetic entries, locked kept, empty Kids left out
        assertEquals("10,20", keys(repo.getLiveCategories(false, false, false, false, -100)));
        // The int after the arguments marks which ones take their defaults, one bit per parameter
        // from the first. 15 covers the first four, so 40 is used as given.
        assertEquals("40", keys(ContentRepository.getLiveCategories$default(repo, false, false, false, false, 40, 15, null)));
        assertEquals("40", keys(ContentRepository.getMovieCategories$default(repo, false, false, false, false, 15, null)));
        // With no favorite series the favorites entry is empty and left out
        store(series(22, "Dark", 20, false));
        // All stays, while Favorites is dropped because no series is a favorite any more.
        assertEquals("-5,50", keys(repo.getSeriesCategories(true, false, true)));
        assertEquals("-5,50", keys(ContentRepository.getSeriesCategories$default(repo, false, false, false, 3, null)));
        assertEquals("50", keys(repo.getSeriesCategories(false, true, false)));
    }

    @Test
    public void browsingListsSortAndLeaveOutLockedCategories() {
        catalogue();
        assertEquals("Bravo,Charlie", keys(repo.getStreamsByCategory(10, false, SortOrder.A_TO_Z)));
        // Newest first follows added time: Charlie 300 before Bravo 100.
        assertEquals("Charlie,Bravo", keys(repo.getStreamsByCategory(10, false, SortOrder.NEW_ON_TOP)));
        // Alpha is missing because its category, Sports, is locked.
        assertEquals("Charlie,Bravo", keys(repo.getLiveStreams(false, false, SortOrder.Z_TO_A)));
        assertEquals("Bravo,Charlie", keys(ContentRepository.getLiveStreamsDefault$default(repo, true, true, null, 7, null)));
        assertEquals("Zed,ann", keys(ContentRepository.getStreamsByCategory$default(repo, -3, false, null, 6, null)));
        assertEquals("ann", keys(repo.getStreamsByCategory(-4, false, SortOrder.DEFAULT)));
        // ann sorts before Zed, so the order ignores case; by code point Z would come first.
        assertEquals("ann,Zed", keys(ContentRepository.getMovieStreamsDefault$default(repo, false, SortOrder.A_TO_Z, 1, null)));
        // Recent puts ann (added 500) ahead of Zed (added 50).
        assertEquals("ann,Zed", keys(repo.getRecentMovies()));
        assertEquals("Dark,Lost", keys(repo.getSeriesByCategory(-5, SortOrder.A_TO_Z)));
        assertEquals("Dark", keys(repo.getSeriesByCategory(-6, SortOrder.DEFAULT)));
        // Newest first follows lastModified: Dark 20 before Lost 10.
        assertEquals("Dark,Lost", keys(repo.getSeriesByCategory(50, SortOrder.NEW_ON_TOP)));
        assertEquals("Lost,Dark", keys(ContentRepository.getAllSeriesDefault$default(repo, false, null, 2, null)));
        assertEquals("Dark,Lost", keys(repo.getLatestSeries()));
        // Favorites of every type, locked ones too
        assertEquals("Alpha,ann,Charlie", keys(ContentRepository.getFavoritesDefault$default(repo, SortOrder.A_TO_Z, 0, null)));
        // The result does not follow the order of the ids given.
        assertEquals("Bravo,Charlie", keys(repo.getStreamsByIds(new Integer[] {3, 1})));
        // Similar items share the category and leave out the item itself: Bravo and Charlie are
        // both in News.
        assertEquals("Charlie", keys(repo.getSimilarStreams(repo.getStreamById(1), 5)));
        assertEquals("Lost", keys(repo.getSimilarSeries(repo.getSeriesById(22), 5)));
        assertEquals("Alpha", repo.getStreamById(2).getName());
        assertNull(repo.getSeriesById(99));
    }

    @Test
    public void searchMatchesNamesIgnoringCase() {
        catalogue();
        // Alpha contains an a but is in locked Sports, so only Bravo and Charlie match. The last
        // two search arguments stay behind on the Stream companion as start and end.
        List<?> live = (List<?>) ContentRepository.searchLiveStreamsDefault$default(repo, "A", false, 0, 5, 9, 6, null).blockingFirst();
        assertEquals("Bravo,Charlie", keys(live));
        assertEquals(5L, Stream.Companion.getStart());
        assertEquals(9L, Stream.Companion.getEnd());
        Stream withEvents = stream(4, 4, "Charlie 2", "live", 30, 0, 0, false);
        withEvents.setEvents("[]");
        store(withEvents);
        // showLocked false keeps only streams with events
        assertEquals("Charlie 2", keys((List<?>) repo.searchLiveStreams("char", false, -1, 0, 0).blockingFirst()));
        // Favorites (-2) with locked ones shown keeps Charlie, because Charlie 2 is not a
        // favorite.
        assertEquals("Charlie", keys((List<?>) repo.searchLiveStreams("CHAR", true, -2, 0, 0).blockingFirst()));
        assertEquals("ann", keys(repo.searchMovies("AN", -3, SortOrder.A_TO_Z)));
        // A null query matches every name in the category.
        assertEquals("ann", keys(repo.searchMovies(null, -4, SortOrder.DEFAULT)));
        assertEquals("ann,Zed", keys(repo.searchMovies("", 40, SortOrder.NEW_ON_TOP)));
        assertEquals("Lost,Dark", keys(repo.searchSeries("", 50, SortOrder.Z_TO_A)));
        assertEquals("Dark", keys(repo.searchSeries("a", -6, SortOrder.DEFAULT)));
        // Name search includes locked Alpha and stops at the limit of 2.
        assertEquals(Arrays.asList("Alpha", "Bravo"), repo.searchLiveStreamNames(null, 2));
        assertEquals(Arrays.asList("Zed"), repo.searchMovieNames("z", 5));
        assertEquals(Arrays.asList("Dark", "Lost"), repo.searchSeriesNames("", 5));
    }

    @Test
    public void zappingFindsNextAndPreviousWithoutWrapping() {
        // Nums 3 and 9 are in category 10 and 7 is a favorite in 20; the movie with num 8 must be
        // skipped.
        store(stream(1, 3, "a", "live", 10, 0, 0, false), stream(2, 7, "b", "live", 20, 0, 0, true),
                stream(3, 9, "c", "live", 10, 0, 0, false), stream(4, 8, "m", "movie", 10, 0, 0, false));
        // Next means the lowest higher num among live streams, so from 7 it skips movie 8 and
        // lands on 9.
        assertEquals(9, repo.findLiveStreamByNum(7, -1).getNum());
        // Nothing is above 9, and no wrap to the lowest num happens.
        assertNull(repo.findLiveStreamByNum(9, -1));
        assertEquals(7, ContentRepository.findLiveStreamByNumDefault$default(repo, 3, 0, 2, null).getNum());
        // Within category 10 the next after 3 skips 7 and lands on 9.
        assertEquals(9, repo.findLiveStreamByNum(3, 10).getNum());
        // Favorites only (-2): 7 is the sole candidate.
        assertEquals(7, repo.findLiveStreamByNum(0, -2).getNum());
        // Previous from 9 skips movie 8 and gives 7.
        assertEquals(7, repo.findLastLiveStreamByNum(9, -1).getNum());
        assertEquals(3, repo.findLastLiveStreamByNum(9, 10).getNum());
        assertNull(ContentRepository.findLastLiveStreamByNumDefault$default(repo, 3, 0, 2, null));
    }

    @Test
    public void epgQueriesFindCurrentUpcomingAndRange() {
        long now = System.currentTimeMillis();
        long hour = 3_600_000L;
        store(epg(1, "ch1", now - hour, now + hour, "Now"), epg(2, "ch1", now + hour, now + 2 * hour, "Next"),
                epg(3, "ch2", now - hour, now + hour, "Other"));
        // Channel ids match regardless of case.
        assertEquals("Now", repo.getCurrentEpg("CH1").getTitle());
        assertEquals("Next", repo.getUpcomingEpg("Ch1").getTitle());
        // A null channel gives null rather than a match.
        assertNull(repo.getCurrentEpg(null));
        // ch2 has no programme starting after now.
        assertNull(repo.getUpcomingEpg("ch2"));
        // Strict bounds: the programme starting exactly at from is left out
        List<?> range = repo.getEpgInRange("ch1", now - hour, now + 3 * hour);
        assertEquals(1, range.size());
        assertEquals("Next", ((Epg) range.get(0)).getTitle());
        // Next stops at now + 2h, and the 1 ms past it keeps that stop strictly inside the range.
        assertEquals(2, repo.getEpgInRange("ch1", now - 2 * hour, now + 2 * hour + 1).size());
        assertEquals("Other", repo.getEpgById(3).getTitle());
    }

    @Test
    public void syntheticCategoryIdsInCountsAndStreamLists() {
        catalogue();
        // -1 keeps the archive filter, -2 drops it and keeps favorites of unlocked categories
        assertEquals("Bravo", keys(repo.getStreamsByCategory(-1, true, SortOrder.DEFAULT)));
        // -2 gives Charlie even though its archive is 0, and Alpha is left out as locked.
        assertEquals("Charlie", keys(repo.getStreamsByCategory(-2, true, SortOrder.DEFAULT)));
        assertEquals("Bravo", keys(repo.getStreamsByCategory(10, true, SortOrder.DEFAULT)));
        // Counts leave no locked category out
        assertEquals(3L, repo.countLiveStreams(-1));
        assertEquals(2L, repo.countLiveStreams(-2));
        assertEquals(1L, repo.countLiveStreams(20));
        assertEquals(2L, repo.countMovies(-3));
        assertEquals(1L, repo.countMovies(-4));
        assertEquals(1L, repo.countSeries(-6));
        // An unknown category id counts 0.
        assertEquals(0L, repo.countSeries(51));
    }

    @Test
    public void lockedMovieCategoryHidesItsMoviesFromBrowsingOnly() {
        catalogue();
        // Films is the only movie category, so index 0 locks it.
        repo.toggleCategoryLock((Category) repo.getMovieCategories(true, true, true, false).get(0));
        assertEquals("", keys(repo.getMovieStreams(false, SortOrder.DEFAULT)));
        assertEquals("", keys(repo.getRecentMovies()));
        assertEquals("", keys(repo.getMovieCategories(true, true, true, true)));
        // Favorites and search still show ann from the locked Films.
        assertEquals("Alpha,Charlie,ann", keys(repo.getFavorites(SortOrder.DEFAULT)));
        assertEquals("Zed,ann", keys(repo.searchMovies("", -3, SortOrder.DEFAULT)));
    }
}
