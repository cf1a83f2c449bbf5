/*
 * Keeps a local Realm database of categories, live and movie streams, series, programme guide
 * entries and player positions in step with a remote service, and answers the app's queries
 * against it. initSession chains the server downloads into one Single, stored in a static field
 * and handed out by getLoginSession. Each step saves its list before the next request starts,
 * carrying favorite and locked flags over to the fresh objects. Each content type gets two
 * synthetic categories, -1/-2 for live, -3/-4 for movies and -5/-6 for series, which the count,
 * listing and search methods treat as "All" and "Favorites". Single-object lookups copy their
 * result out before closing the Realm, while list queries return live RealmResults from a Realm
 * left open.
 */
package app.repo;

import android.util.Log;

import com.brabetor.api.XApi;
import com.brabetor.core.common.AppPreferences;
import com.brabetor.core.data.Category;
import com.brabetor.core.data.Epg;
import com.brabetor.core.data.PlayerPosition;
import com.brabetor.core.data.Profile;
import com.brabetor.core.data.Series;
import com.brabetor.core.data.Stream;
import com.brabetor.core.data.UserInfo;

import app.parser.PlaylistParser;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

public final class ContentRepository {
    /**
     * Holds the chain built by initSession. It is null until initSession has run, and
     * getLoginSession hands it out only while a username and password are stored. Being a Single,
     * it repeats every download and save each time it is subscribed.
     */
    private static Single cachedLoginSingle;
    /**
     * Single shared instance; the constructor is private, so every caller goes through this field.
     */
    public static final ContentRepository INSTANCE = new ContentRepository();

    /**
     * Read from AppPreferences on every call, so getLoginSession sees credential changes at once,
     * with no copy kept here.
     */
    private final UserInfo getUserInfo() {
        return AppPreferences.INSTANCE.getUserInfo();
    }

    /**
     * Returns as soon as the deletion is queued; callers get no completion signal.
     */
    public final void purgeOldEpg() {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        try {
            // The async transaction runs on a background thread with its own Realm instance, which
            // is why the calling thread's Realm can be closed in the finally block right after
            // queuing it.
            it.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public final void execute(Realm it2) {
                    ContentRepository.deleteOldEpg(it2);
                }
            });
        } finally {
            realm.close();
        }
    }

    // Drops programme entries that ended more than a week ago
    private static final void deleteOldEpg(Realm realm) {
        // The cutoff is computed when the transaction runs, not when purgeOldEpg was called. A run
        // at 12:00 on day 10 deletes entries whose stopTimestamp is before 12:00 on day 3.
        realm.where(Epg.class).lessThan("stopTimestamp", new DateTime().minusDays(7).getMillis()).findAll().deleteAllFromRealm();
    }

    /**
     * Resets the sync bookkeeping in preferences synchronously, then queues the table wipe. The
     * preferences are already cleared when this returns, while the stored data may still be
     * present for a moment.
     */
    public final void clearData() {
        AppPreferences prefs = AppPreferences.INSTANCE;
        prefs.setLastEpgUpdate(0L);
        prefs.setLastSyncKey("");
        prefs.setLastSyncTime(0L);
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public final void execute(Realm it) {
                    ContentRepository.deleteAllButProfiles(it);
                }
            });
        } finally {
            realm.close();
        }
    }

    // Empties every stored model class except the user profiles
    private static final void deleteAllButProfiles(Realm realm) {
        // Walks every model class registered in this Realm's configuration, so a class added to
        // the schema is wiped here too without changing this loop; only Profile rows survive.
        for (Class modelClass : realm.getConfiguration().getRealmObjectClasses()) {
            if (!Profile.class.equals(modelClass)) {
                realm.delete(modelClass);
            }
        }
    }

    /**
     * Stamps each incoming category with its type and its position in the server list (0, 1, 2,
     * ...) so the category queries can sort by order. The transaction is blocking, so this returns
     * only after the data is written.
     */
    private final void saveCategories(java.util.List<Category> list, final String str) {
        // A null list skips the stamping; the transaction then deletes every stored category of
        // this type and adds no synthetic entries.
        if (list != null) {
            int i = 0;
            for (Object item$iv : list) {
                int index$iv = i;
                int i2 = i + 1;
                Category category = (Category) item$iv;
                category.setType(str);
                category.setOrder(index$iv);
                i = i2;
            }
        }
        // Picks the synthetic ids for the type: live gets -1 and -2, movie -3 and -4, and any
        // other string, series included, -5 and -6.
        Integer[] pair = "live".equals(str) ? new Integer[]{-1, -2} : "movie".equals(str) ? new Integer[]{-3, -4} : new Integer[]{-5, -6};
        final java.util.List<Category> list2 = list;
        final Integer[] numArr = pair;

        Realm it2 = Realm.getDefaultInstance();
        Realm realm = it2;
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm it3) {
                    ContentRepository.saveCategories$lambda$4(str, list2, numArr, it3);
                }
            });
        } finally {
            it2.close();
        }
    }

    /**
     * Merges a fresh category list into the store for one type. Stored categories missing from the
     * new list are deleted, the locked flag is carried over to matching new objects, the two
     * synthetic entries are prepended, and the whole list is upserted. The two add calls change
     * the caller's list in place.
     */
    private static final void saveCategories$lambda$4(String $type, java.util.List<Category> $data, Integer[] $pair, Realm realm) {
        RealmResults<Category> list = realm.where(Category.class).equalTo("type", $type).findAll();
        java.util.List<Category> $this$filterTo$iv$iv = new ArrayList<>();
        for (Category it : list) {
            Category obj = null;
            if ($data != null) {
                for (Category it$iv : $data) {
                    // A stored category survives if some new category has its id, or if it is one
                    // of the type's synthetic ids. The second test sits inside the loop over the
                    // new list, so synthetic entries are kept only when that list is non-empty.
                    // Example: stored live ids -1, -2, 5, 7 and new ids 5, 9 delete only 7.
                    if (it.getCategoryId() == it$iv.getCategoryId() || Arrays.asList($pair).contains(Integer.valueOf(it.getCategoryId()))) {
                        obj = it$iv;
                        break;
                    }
                }
            }
            if (obj == null) {
                $this$filterTo$iv$iv.add(it);
            }
        }
        java.util.List<Category> deleted = $this$filterTo$iv$iv;
        for (Category it4 : deleted) {
            if (it4 != null) {
                it4.deleteFromRealm();
            }
        }
        // Queries the same results again for locked categories, of which only those kept above
        // remain. Each new object with a matching id gets locked set to true, because the upsert
        // below would otherwise overwrite the stored flag with the incoming value.
        RealmQuery<Category> realmQueryWhere = list.where();
        Boolean bool = true;
        Iterable<Category> $this$forEach$iv$iv = realmQueryWhere.equalTo("locked", bool).findAll();
        for (Category it5 : $this$forEach$iv$iv) {
            Category category = null;
            if ($data != null) {
                for (Category it7 : $data) {
                    if (it7.getCategoryId() == it5.getCategoryId()) {
                        category = it7;
                        break;
                    }
                }
            }
            if (category != null) {
                category.setLocked(true);
            }
        }
        java.util.List<Category> list4 = $data;
        if (list4 != null) {
            // Favorites is inserted at index 0 first and All then goes in front of it, leaving
            // All, Favorites, then the server categories. Each is built with the pair values in
            // swapped positions: for live, -2 then -1 for Favorites and -1 then -2 for All.
            list4.add(0, new Category($pair[1].intValue(), "Favorites", 0, false, $type, $pair[0].intValue()));
        }
        java.util.List<Category> list5 = $data;
        if (list5 != null) {
            list5.add(0, new Category($pair[0].intValue(), "All", 0, false, $type, $pair[1].intValue()));
        }
        // copyToRealmOrUpdate needs a primary key on Category and overwrites stored rows that
        // share it, the synthetic ones included.
        realm.copyToRealmOrUpdate($data);
    }

    /**
     * Replaces the whole Series table with the given list inside one blocking transaction, keeping
     * favorites by seriesId.
     */
    private final void replaceSeries(final java.util.List<Series> list) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm it2) {
                    ContentRepository.replaceSeries$lambda$7(list, it2);
                }
            });
        } finally {
            it.close();
        }
    }

    /**
     * Favorites are read before the table is cleared. Each one whose seriesId appears in the new
     * list marks that new object as favorite; favorites absent from the new list are dropped with
     * the rest. The loops are nested, so the cost grows with favorites times incoming series.
     */
    private static final void replaceSeries$lambda$7(java.util.List<Series> $data, Realm realm) {
        Iterable<Series> list = realm.where(Series.class).equalTo("isFavorite", (Boolean) true).findAll();
        for (Series fav : list) {
            Series found = null;
            for (Series it2 : $data) {
                if (fav.getSeriesId() == it2.getSeriesId()) {
                    found = it2;
                    break;
                }
            }
            if (found != null) {
                found.setFavorite(fav.isFavorite());
            }
        }
        // Unlike the category and stream merges, every stored series is deleted, not just those
        // missing from the new list, before the new list is written.
        realm.delete(Series.class);
        realm.copyToRealmOrUpdate($data);
    }

    /**
     * Merges a server stream list for one streamType, "live" or "movie" as initSession passes
     * them, in a blocking transaction; streams of other types are left alone.
     */
    private final void replaceStreamsOfType(final java.util.List<Stream> list, final String str) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm it2) {
                    ContentRepository.replaceStreamsOfType$lambda$8(str, list, it2);
                }
            });
        } finally {
            it.close();
        }
    }

    /**
     * Collects stored streams of this type whose streamId is absent from the new list, copies
     * favorite flags onto matching new objects, then deletes the absent ones. Example: stored ids
     * 1, 2, 3 with 2 a favorite and new ids 2, 4 delete 1 and 3, mark the new 2 as favorite and
     * add 4.
     */
    private static final void replaceStreamsOfType$lambda$8(String $type, java.util.List<Stream> $data, Realm realm) {
        Iterable<Stream> list = realm.where(Stream.class).equalTo("streamType", $type).findAll();
        java.util.List<Stream> $this$filterTo$iv$iv = new ArrayList<>();
        for (Stream it : list) {
            Stream obj4 = null;
            for (Stream it$iv : $data) {
                if (it.getStreamId() == it$iv.getStreamId()) {
                    obj4 = it$iv;
                    break;
                }
            }
            if (obj4 == null) {
                $this$filterTo$iv$iv.add(it);
            }
        }
        java.util.List<Stream> missing = $this$filterTo$iv$iv;
        java.util.List<Stream> favs = new ArrayList<>();
        for (Stream it3 : list) {
            if (it3.isFavorite()) {
                favs.add(it3);
            }
        }
        // This pass reads every stored favorite, including ones about to be deleted, so it must
        // run before the deletions below; reading a deleted Realm object throws.
        for (Stream fav2 : favs) {
            Stream found = null;
            for (Stream it6 : $data) {
                if (fav2.getStreamId() == it6.getStreamId()) {
                    found = it6;
                    break;
                }
            }
            if (found != null) {
                found.setFavorite(fav2.isFavorite());
            }
        }
        for (Stream it8 : missing) {
            if (it8 != null) {
                it8.deleteFromRealm();
            }
        }
        // Upsert by primary key: surviving stored streams are overwritten with the new objects, so
        // any field not carried over above takes the incoming value.
        realm.copyToRealmOrUpdate($data);
    }

    /**
     * Returns a cold Observable: nothing is downloaded until it is subscribed, and each
     * subscription purges old programmes and downloads and stores the guide again. It emits no
     * items, only completion or an error.
     */
    public final Observable emitPlaylist(final String url) {
        Observable observable = Observable.create(emitter -> ContentRepository.emitPlaylist$lambda$20(url, emitter));
        return observable;
    }

    /**
     * Old programmes are purged first, in a separate async transaction. The download and store
     * then run inside a second async transaction, whose Realm the callbacks below use; the
     * transaction commits and closes it once the download has ended.
     */
    private static final void emitPlaylist$lambda$20(final String $url, final ObservableEmitter emitter) {
        // Counts stored programme entries for the log line at completion; the start time is taken
        // before the purge is queued.
        final AtomicInteger progress = new AtomicInteger();
        final long start = System.currentTimeMillis();
        INSTANCE.purgeOldEpg();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public final void execute(Realm it2) {
                ContentRepository.emitPlaylist$lambda$20$lambda$19($url, progress, emitter, start, it2);
            }
        });
        // Closing here does not stop the queued transaction, which opens its own Realm on the
        // background thread.
        realm.close();
    }

    private static final void emitPlaylist$lambda$20$lambda$19(String $url, final AtomicInteger $progress, final ObservableEmitter $emitter, final long $start, final Realm realm) {
        // The parser's Observable is subscribed here, on the transaction's thread. A failure from
        // the parser, from an insert in doOnNext or from the completion hook travels down to
        // doOnError and is passed to the outer emitter.
        Observable parser = new PlaylistParser($url).downloadEpg();
        Observable observableDoOnComplete = parser.doOnNext(item -> ContentRepository.emitPlaylist$lambda$20$lambda$19$lambda$13(realm, $progress, item))
                .doOnComplete(() -> ContentRepository.emitPlaylist$lambda$20$lambda$19$lambda$14(realm, $emitter, $start, $progress));
        observableDoOnComplete.doOnError(error -> ContentRepository.emitPlaylist$lambda$20$lambda$19$lambda$18(realm, $emitter, (Throwable) error)).subscribe();
    }

    // Stores one parsed programme and counts it
    private static final void emitPlaylist$lambda$20$lambda$19$lambda$13(Realm realm, AtomicInteger $progress, Object item) {
        // insertOrUpdate writes the entry without creating a managed object to return, unlike
        // copyToRealmOrUpdate; the counter therefore counts writes, duplicates by key included.
        realm.insertOrUpdate((Epg) item);
        $progress.incrementAndGet();
    }

    /**
     * Subscribers are completed before lastEpgUpdate is written and before the counts are logged.
     */
    private static final void emitPlaylist$lambda$20$lambda$19$lambda$14(Realm realm, ObservableEmitter $emitter, long $start, AtomicInteger $progress) {
        $emitter.onComplete();

        // The timestamp is recorded only on success; an error skips this hook, so lastEpgUpdate
        // keeps its earlier value. The elapsed time uses integer division: 125,400 ms logs as 125
        // seconds.
        AppPreferences.INSTANCE.setLastEpgUpdate(System.currentTimeMillis());
        Log.d("Core", "Took " + ((System.currentTimeMillis() - $start) / 1000) + " seconds to parse and save " + $progress.get() + " Program items");
        // The total includes entries kept from earlier runs, so it can exceed the count just
        // stored.
        Log.d("Core", "Total Items in Database " + realm.where(Epg.class).count());
    }

    private static final void emitPlaylist$lambda$20$lambda$19$lambda$18(Realm realm, ObservableEmitter $emitter, Throwable error) {
        $emitter.onError(error);
    }

    /**
     * Flips the favorite flag on the caller's object and writes it back in a blocking transaction.
     * The flip happens inside the transaction, so it also works when the object is managed by
     * Realm, where a write outside a transaction throws.
     */
    public final void toggleStreamFavorite(final Stream stream) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm it2) {
                    ContentRepository.toggleStreamFavorite$lambda$26$lambda$25(stream, it2);
                }
            });
        } finally {
            it.close();
        }
    }

    private static final void toggleStreamFavorite$lambda$26$lambda$25(Stream $stream, Realm it) {
        $stream.setFavorite(!$stream.isFavorite());
        it.insertOrUpdate($stream);
    }

    /**
     * Same pattern as toggleStreamFavorite, applied to a Series.
     */
    public final void toggleSeriesFavorite(final Series series) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm it2) {
                    ContentRepository.toggleSeriesFavorite$lambda$28$lambda$27(series, it2);
                }
            });
        } finally {
            it.close();
        }
    }

    private static final void toggleSeriesFavorite$lambda$28$lambda$27(Series $series, Realm it) {
        $series.setFavorite(!$series.isFavorite());
        it.insertOrUpdate($series);
    }

    /**
     * Like the favorite toggles, flips the caller's object and writes it back with insertOrUpdate.
     */
    private static final void toggleCategoryLock$lambda$30$lambda$29(Category $category, Realm it) {
        $category.setLocked(!$category.getLocked());
        it.insertOrUpdate($category);
    }

    /**
     * Writes a new PlayerPosition for the url; getPlayerPosition and getPlayerPercent read it back
     * by url.
     */
    private static final void savePlayerPosition$lambda$32$lambda$31(String $url, long $position, int $percent, Realm it) {
        it.insertOrUpdate(new PlayerPosition($url, $position, $percent));
    }

    /**
     * Each set bit of i2 replaces one argument with its default: bit 1 showLocked, 2 showArchives,
     * 4 hiddenAt and 8 showEmpty with true, and 16 liveParent with -100. Example: i2 = 17 sets
     * showLocked to true and liveParent to -100 and keeps the other three as passed.
     */
    public static RealmResults getLiveCategories$default(ContentRepository contentRepository, boolean z, boolean z2, boolean z3, boolean z4, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            z = true;
        }
        if ((i2 & 2) != 0) {
            z2 = true;
        }
        if ((i2 & 4) != 0) {
            z3 = true;
        }
        if ((i2 & 8) != 0) {
            z4 = true;
        }
        if ((i2 & 16) != 0) {
            i = -100;
        }
        return contentRepository.getLiveCategories(z, z2, z3, z4, i);
    }

    /**
     * Bits 1, 2, 4 and 8 of i set the four booleans to true, in the order getMovieCategories
     * declares them: showLocked, showArchives, showEmpty, hiddenAt.
     */
    public static RealmResults getMovieCategories$default(ContentRepository contentRepository, boolean z, boolean z2, boolean z3, boolean z4, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        if ((i & 2) != 0) {
            z2 = true;
        }
        if ((i & 4) != 0) {
            z3 = true;
        }
        if ((i & 8) != 0) {
            z4 = true;
        }
        return contentRepository.getMovieCategories(z, z2, z3, z4);
    }

    /**
     * Bits 1, 2 and 4 default showLocked, showEmpty and hiddenAt to true; with all three true,
     * nothing is filtered out of the series categories.
     */
    public static RealmResults getSeriesCategories$default(ContentRepository contentRepository, boolean z, boolean z2, boolean z3, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        if ((i & 2) != 0) {
            z2 = true;
        }
        if ((i & 4) != 0) {
            z3 = true;
        }
        return contentRepository.getSeriesCategories(z, z2, z3);
    }

    /**
     * Returns the stored chain only when both username and password are non-empty and initSession
     * has run; otherwise an error Single with the message "No User Set". Example: a stored
     * username with an empty password gives the error even after initSession.
     */
    public final Single getLoginSession() {
        boolean z = getUserInfo().getUsername().length() > 0 && getUserInfo().getPassword().length() > 0;
        if (z && cachedLoginSingle != null) {
            Single single = cachedLoginSingle;
            return single;
        }
        Single singleError = Single.error(new Throwable("No User Set"));
        return singleError;
    }

    // Loads each content list from the server in turn and stores it before fetching the next
    public final void initSession(final XApi api) {
        // A failure at any step ends the chain with that error: lists saved by earlier steps stay,
        // and later lists are neither fetched nor saved. Each save runs synchronously on whatever
        // thread delivers that response.
        Single single = api.getLives();
        Single singleDoOnSuccess = single.doOnSuccess(list -> INSTANCE.saveCategories((java.util.List<Category>) list, "live"));
        Single single2 = singleDoOnSuccess.flatMap(list -> api.getMoviesCategories());
        Single singleDoOnSuccess2 = single2.doOnSuccess(list -> INSTANCE.saveCategories((java.util.List<Category>) list, "movie"));
        Single single3 = singleDoOnSuccess2.flatMap(list -> api.getSeriesCategories());
        Single singleDoOnSuccess3 = single3.doOnSuccess(list -> INSTANCE.saveCategories((java.util.List<Category>) list, "series"));
        Single single4 = singleDoOnSuccess3.flatMap(list -> api.getLiveStreams());
        Single singleDoOnSuccess4 = single4.doOnSuccess(list -> INSTANCE.replaceStreamsOfType((java.util.List<Stream>) list, "live"));
        Single single5 = singleDoOnSuccess4.flatMap(list -> api.getMovieStreams());
        Single singleDoOnSuccess5 = single5.doOnSuccess(list -> INSTANCE.replaceStreamsOfType((java.util.List<Stream>) list, "movie"));
        Single single6 = singleDoOnSuccess5.flatMap(list -> api.getAllSeries());
        // Only builds the chain; nothing is requested until a caller subscribes to the Single from
        // getLoginSession. The value finally emitted is the series list.
        cachedLoginSingle = single6.doOnSuccess(list -> INSTANCE.replaceSeries((java.util.List<Series>) list));
    }

    /**
     * A liveParent other than -100 short-circuits to the one category with that id, of any type,
     * as a synchronous result, and all the flags are ignored.
     */
    public final RealmResults getLiveCategories(boolean showLocked, boolean showArchives, boolean hiddenAt, boolean showEmpty, final int liveParent) {
        if (liveParent != -100) {
            RealmResults<Category> realmResultsFindAllAsync = Realm.getDefaultInstance().where(Category.class).equalTo("categoryId", liveParent).findAll();
            return realmResultsFindAllAsync;
        }
        Realm realm = Realm.getDefaultInstance();
        Realm this_$iv = realm;
        RealmQuery<Category> realmQueryEqualTo = this_$iv.where(Category.class).equalTo("type", "live");
        RealmQuery this_$iv2 = realmQueryEqualTo;
        this_$iv2.sort("order");

        // With showLocked false the entry with id -1 is left out, with showArchives false the one
        // with id -2; hiddenAt true keeps only categories whose locked flag is false.
        if (!showLocked) {
            this_$iv2.notEqualTo("categoryId", -1);
        }
        if (!showArchives) {
            this_$iv2.notEqualTo("categoryId", -2);
        }
        if (hiddenAt) {
            this_$iv2.equalTo("locked", (Boolean) false);
        }
        // Pruning walks every stored category, of all types, and adds one exclusion per id whose
        // live-stream count is zero; each count opens and closes its own Realm. Synthetic ids face
        // the same test: -1 counts all live streams and -2 the live favorites, so Favorites drops
        // out when no live stream is a favorite.
        if (!showEmpty) {
            RealmResults categories = this_$iv.where(Category.class).findAll();
            for (Object item : categories) {
                Category cat2 = (Category) item;
                if (INSTANCE.countLiveStreams(cat2.getCategoryId()) == 0) {
                    this_$iv2.notEqualTo("categoryId", cat2.getCategoryId());
                }
            }
        }
        // Loads asynchronously on a Realm that is not closed here; the caller gets the results
        // before they are filled and must wait for them to load.
        RealmResults<Category> realmResultsFindAllAsync2 = this_$iv2.findAllAsync();
        return realmResultsFindAllAsync2;
    }

    /**
     * Flips the locked flag in a blocking transaction. Streams of a locked category are then left
     * out of getMovieStreams, getLiveStreams, getRecentMovies and searchLiveStreams, and
     * saveCategories keeps the flag across syncs.
     */
    public final void toggleCategoryLock(final Category category) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm it2) {
                    ContentRepository.toggleCategoryLock$lambda$30$lambda$29(category, it2);
                }
            });
        } finally {
            it.close();
        }
    }

    /**
     * Mirrors getLiveCategories for type movie, with -3 and -4 as the synthetic ids and
     * countMovies deciding emptiness; here showEmpty comes before hiddenAt in the parameter list.
     */
    public final RealmResults getMovieCategories(boolean showLocked, boolean showArchives, boolean showEmpty, boolean hiddenAt) {
        Realm this_$iv = Realm.getDefaultInstance();
        Realm realm = this_$iv;
        RealmQuery<Category> realmQueryEqualTo = realm.where(Category.class).equalTo("type", "movie");
        RealmQuery this_$iv2 = realmQueryEqualTo;
        this_$iv2.sort("order");

        if (!showLocked) {
            this_$iv2.notEqualTo("categoryId", -3);
        }
        if (!showArchives) {
            this_$iv2.notEqualTo("categoryId", -4);
        }
        if (hiddenAt) {
            this_$iv2.equalTo("locked", (Boolean) false);
        }
        // -3 counts every movie and -4 the movie favorites, so pruning drops Favorites when no
        // movie is marked.
        if (!showEmpty) {
            RealmResults categories = realm.where(Category.class).findAll();
            for (Object item : categories) {
                Category cat2 = (Category) item;
                if (INSTANCE.countMovies(cat2.getCategoryId()) == 0) {
                    this_$iv2.notEqualTo("categoryId", cat2.getCategoryId());
                }
            }
        }
        RealmResults<Category> realmResultsFindAllAsync = this_$iv2.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * For series, showLocked false drops -5 and hiddenAt false drops -6. No locked-flag filter is
     * applied, unlike the live and movie versions.
     */
    public final RealmResults getSeriesCategories(boolean showLocked, boolean showEmpty, boolean hiddenAt) {
        Realm this_$iv = Realm.getDefaultInstance();
        Realm realm = this_$iv;
        RealmQuery<Category> realmQueryEqualTo = realm.where(Category.class).equalTo("type", "series");
        RealmQuery this_$iv2 = realmQueryEqualTo;
        this_$iv2.sort("order");

        if (!showLocked) {
            this_$iv2.notEqualTo("categoryId", -5);
        }
        if (!hiddenAt) {
            this_$iv2.notEqualTo("categoryId", -6);
        }
        // countSeries has no type filter, so a non-series category id is tested against series
        // too; such ids are outside this query's type anyway.
        if (!showEmpty) {
            RealmResults categories = realm.where(Category.class).findAll();
            for (Object item : categories) {
                Category cat2 = (Category) item;
                if (INSTANCE.countSeries(cat2.getCategoryId()) == 0) {
                    this_$iv2.notEqualTo("categoryId", cat2.getCategoryId());
                }
            }
        }
        RealmResults<Category> realmResultsFindAllAsync = this_$iv2.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Returns a detached copy, or null when no stream has the id; the copy stays readable after
     * the Realm is closed in the finally block, which a managed object would not.
     */
    public final Stream getStreamById(int streamId) {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        try {
            RealmQuery realmQueryEqualTo = it.where(Stream.class).equalTo("streamId", streamId);
            Stream it2 = (Stream) realmQueryEqualTo.findFirst();
            Stream stream = it2 == null ? null : (Stream) it.copyFromRealm(it2);
            return stream;
        } finally {
            realm.close();
        }
    }

    /**
     * Same as getStreamById, keyed on seriesId.
     */
    public final Series getSeriesById(int seriesId) {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        try {
            RealmQuery realmQueryEqualTo = it.where(Series.class).equalTo("seriesId", seriesId);
            Series it2 = (Series) realmQueryEqualTo.findFirst();
            Series series = it2 == null ? null : (Series) it.copyFromRealm(it2);
            return series;
        } finally {
            realm.close();
        }
    }

    /**
     * Counts movie streams: a positive id filters by category, -4 counts movie favorites, and -3
     * or any other non-positive id counts all movies. The Realm can be closed before returning
     * because count yields a plain number.
     */
    public final long countMovies(long categoryId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery realmQueryWhere = realm.where(Stream.class);
        realmQueryWhere.equalTo("streamType", "movie");
        if (categoryId > 0) {
            realmQueryWhere.equalTo("categoryId", categoryId);
        }
        if (categoryId == -4) {
            realmQueryWhere.equalTo("isFavorite", (Boolean) true);
        }
        long count = realmQueryWhere.count();
        realm.close();
        return count;
    }

    /**
     * Positive ids filter by category. -6 counts series favorites. Any other id ≤ 0 counts all
     * series.
     */
    public final long countSeries(long categoryId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery realmQueryWhere = realm.where(Series.class);
        if (categoryId > 0) {
            realmQueryWhere.equalTo("categoryId", categoryId);
        }
        if (categoryId == -6) {
            realmQueryWhere.equalTo("isFavorite", (Boolean) true);
        }
        long count = realmQueryWhere.count();
        realm.close();
        return count;
    }

    /**
     * Same rules for live streams: a positive id filters by category, -2 counts live favorites,
     * and -1 or any other non-positive id counts every live stream.
     */
    public final long countLiveStreams(long categoryId) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery realmQueryWhere = realm.where(Stream.class);
        realmQueryWhere.equalTo("streamType", "live");
        if (categoryId > 0) {
            realmQueryWhere.equalTo("categoryId", categoryId);
        }
        if (categoryId == -2) {
            realmQueryWhere.equalTo("isFavorite", (Boolean) true);
        }
        long count = realmQueryWhere.count();
        realm.close();
        return count;
    }

    /**
     * Synthetic ids are dispatched first: -1 lists all live streams and honours shouldHideArchive,
     * -2 lists live favorites and ignores that flag, -3 lists all movies and -4 movie favorites.
     * Any other id, -5 and -6 included, is matched literally against categoryId, with no
     * streamType filter and no locked-category exclusion.
     */
    public final RealmResults getStreamsByCategory(long categoryId, boolean shouldHideArchive, SortOrder sort) {
        if (categoryId == -1) {
            return getLiveStreams(shouldHideArchive, false, sort);
        }
        if (categoryId == -2) {
            return getLiveStreams(false, true, sort);
        }
        if (categoryId == -3) {
            return getMovieStreams(false, sort);
        }
        if (categoryId == -4) {
            return getMovieStreams(true, sort);
        }
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery realmQueryEqualTo = realm.where(Stream.class).equalTo("categoryId", categoryId);
        RealmQuery q2 = realmQueryEqualTo;
        // shouldHideArchive true keeps only streams whose tvArchive equals 1.
        if (shouldHideArchive) {
            q2.equalTo("tvArchive", (Integer) 1);
        }
        // DEFAULT applies no sort; NEW_ON_TOP sorts by the added field, newest first.
        switch (sort) {
            case A_TO_Z:
                q2.sort("name", Sort.ASCENDING);
                break;
            case Z_TO_A:
                q2.sort("name", Sort.DESCENDING);
                break;
            case NEW_ON_TOP:
                q2.sort("added", Sort.DESCENDING);
                break;
            default:
                break;
        }
        RealmResults<Stream> realmResultsFindAllAsync = q2.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Bit 2 defaults shouldHideArchive to false and bit 4 the sort to DEFAULT; categoryId has no
     * default because bit 1 is never checked.
     */
    public static RealmResults getStreamsByCategory$default(ContentRepository contentRepository, long j, boolean z, SortOrder sortOrder, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        if ((i & 4) != 0) {
            sortOrder = SortOrder.DEFAULT;
        }
        return contentRepository.getStreamsByCategory(j, z, sortOrder);
    }

    /**
     * -5 goes through getAllSeriesDefault$default with mask 1, which forces withFavoritesOnly to
     * false and keeps the given sort; -6 lists favorite series. Other ids match categoryId, and
     * NEW_ON_TOP sorts series by lastModified rather than added.
     */
    public final RealmResults getSeriesByCategory(long categoryId, SortOrder sort) {
        if (categoryId == -5) {
            return getAllSeriesDefault$default(this, false, sort, 1, null);
        }
        if (categoryId == -6) {
            return getAllSeries(true, sort);
        }
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        RealmQuery realmQueryEqualTo = it.where(Series.class).equalTo("categoryId", categoryId);
        RealmQuery q2 = realmQueryEqualTo;
        switch (sort) {
            case A_TO_Z:
                q2.sort("name", Sort.ASCENDING);
                break;
            case Z_TO_A:
                q2.sort("name", Sort.DESCENDING);
                break;
            case NEW_ON_TOP:
                q2.sort("lastModified", Sort.DESCENDING);
                break;
            default:
                break;
        }
        RealmResults<Series> realmResultsFindAllAsync = q2.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Streams of each movie category whose locked flag is true are excluded with one notEqualTo
     * per locked category; that lookup is synchronous, while the final query loads asynchronously.
     */
    public final RealmResults getMovieStreams(boolean withFavoritesOnly, SortOrder sort) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery realmQueryEqualTo = realm.where(Stream.class).equalTo("streamType", "movie");
        RealmQuery q2 = realmQueryEqualTo;
        if (withFavoritesOnly) {
            q2.equalTo("isFavorite", (Boolean) true);
        }
        switch (sort) {
            case A_TO_Z:
                q2.sort("name", Sort.ASCENDING);
                break;
            case Z_TO_A:
                q2.sort("name", Sort.DESCENDING);
                break;
            case NEW_ON_TOP:
                q2.sort("added", Sort.DESCENDING);
                break;
            default:
                break;
        }
        RealmResults<Category> locked = realm.where(Category.class).equalTo("locked", (Boolean) true).equalTo("type", "movie").findAll();
        for (Category element$iv : locked) {
            q2.notEqualTo("categoryId", element$iv.getCategoryId());
        }
        RealmResults<Stream> realmResultsFindAllAsync = q2.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Bit 1 defaults withFavoritesOnly to false and bit 2 the sort to DEFAULT.
     */
    public static RealmResults getMovieStreamsDefault$default(ContentRepository contentRepository, boolean z, SortOrder sortOrder, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            sortOrder = SortOrder.DEFAULT;
        }
        return contentRepository.getMovieStreams(z, sortOrder);
    }

    /**
     * Newest movies first by added, excluding locked movie categories. Unlike the other list
     * queries it uses findAll, so the results are already filled when returned.
     */
    public final RealmResults getRecentMovies() {
        Realm realm = Realm.getDefaultInstance();
        Realm realm2 = realm;
        RealmQuery realmQueryEqualTo = realm2.where(Stream.class).equalTo("streamType", "movie");
        RealmQuery q = realmQueryEqualTo.sort("added", Sort.DESCENDING);
        Iterable<Category> $this$forEach$iv = realm2.where(Category.class).equalTo("locked", (Boolean) true).equalTo("type", "movie").findAll();
        for (Category element$iv : $this$forEach$iv) {
            Category locked = element$iv;
            q.notEqualTo("categoryId", locked.getCategoryId());
        }
        return q.findAll();
    }

    /**
     * No locked-category exclusion is applied to series here; withFavoritesOnly narrows to
     * favorites, and NEW_ON_TOP sorts by lastModified.
     */
    public final RealmResults getAllSeries(boolean withFavoritesOnly, SortOrder sort) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery realmQueryEqualTo = realm.where(Series.class);
        RealmQuery q = realmQueryEqualTo;
        if (withFavoritesOnly) {
            q.equalTo("isFavorite", (Boolean) true);
        }
        switch (sort) {
            case A_TO_Z:
                q.sort("name", Sort.ASCENDING);
                break;
            case Z_TO_A:
                q.sort("name", Sort.DESCENDING);
                break;
            case NEW_ON_TOP:
                q.sort("lastModified", Sort.DESCENDING);
                break;
            default:
                break;
        }
        RealmResults<Series> realmResultsFindAllAsync = q.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Bit 1 defaults withFavoritesOnly to false and bit 2 the sort to DEFAULT; getSeriesByCategory
     * relies on this for -5.
     */
    public static RealmResults getAllSeriesDefault$default(ContentRepository contentRepository, boolean z, SortOrder sortOrder, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            sortOrder = SortOrder.DEFAULT;
        }
        return contentRepository.getAllSeries(z, sortOrder);
    }

    /**
     * Every series, most recently modified first, loaded asynchronously.
     */
    public final RealmResults getLatestSeries() {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery realmQueryEqualTo = realm.where(Series.class);
        RealmQuery q = realmQueryEqualTo;
        RealmResults<Series> realmResultsFindAllAsync = q.sort("lastModified", Sort.DESCENDING).findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Favorites of every streamType together, live and movie, with no locked-category exclusion.
     */
    public final RealmResults getFavorites(SortOrder sort) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery realmQueryEqualTo = realm.where(Stream.class).equalTo("isFavorite", (Boolean) true);
        RealmQuery q2 = realmQueryEqualTo;
        switch (sort) {
            case A_TO_Z:
                q2.sort("name", Sort.ASCENDING);
                break;
            case Z_TO_A:
                q2.sort("name", Sort.DESCENDING);
                break;
            case NEW_ON_TOP:
                q2.sort("added", Sort.DESCENDING);
                break;
            default:
                break;
        }
        RealmResults<Stream> realmResultsFindAll = q2.findAllAsync();
        return realmResultsFindAll;
    }

    /**
     * Bit 1 defaults the sort to DEFAULT.
     */
    public static RealmResults getFavoritesDefault$default(ContentRepository contentRepository, SortOrder sortOrder, int i, Object obj) {
        if ((i & 1) != 0) {
            sortOrder = SortOrder.DEFAULT;
        }
        return contentRepository.getFavorites(sortOrder);
    }

    /**
     * Only A_TO_Z and Z_TO_A sort here; NEW_ON_TOP and DEFAULT both leave live streams unsorted.
     * The archive and favorites filters stack, so with both true only favorite streams with
     * tvArchive 1 remain.
     */
    public final RealmResults getLiveStreams(boolean shouldHideArchive, boolean withFavoritesOnly, SortOrder sort) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery realmQueryEqualTo = realm.where(Stream.class).equalTo("streamType", "live");
        RealmQuery q2 = realmQueryEqualTo;
        if (shouldHideArchive) {
            q2.equalTo("tvArchive", (Integer) 1);
        }
        if (withFavoritesOnly) {
            q2.equalTo("isFavorite", (Boolean) true);
        }
        if (sort == SortOrder.A_TO_Z) {
            q2.sort("name", Sort.ASCENDING);
        } else if (sort == SortOrder.Z_TO_A) {
            q2.sort("name", Sort.DESCENDING);
        }
        // Locked live categories are read now and fixed into the query, so a category locked after
        // this call is not excluded from these results.
        RealmResults<Category> locked = realm.where(Category.class).equalTo("locked", (Boolean) true).equalTo("type", "live").findAll();
        for (Category element$iv : locked) {
            q2.notEqualTo("categoryId", element$iv.getCategoryId());
        }
        RealmResults<Stream> realmResultsFindAllAsync = q2.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Bits 1 and 2 default both filters to false and bit 4 the sort to DEFAULT.
     */
    public static RealmResults getLiveStreamsDefault$default(ContentRepository contentRepository, boolean z, boolean z2, SortOrder sortOrder, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        if ((i & 2) != 0) {
            z2 = false;
        }
        if ((i & 4) != 0) {
            sortOrder = SortOrder.DEFAULT;
        }
        return contentRepository.getLiveStreams(z, z2, sortOrder);
    }

    /**
     * Matches any streamId in ids; ids with no stored stream are simply absent from the results.
     */
    public final RealmResults getStreamsByIds(Integer[] ids) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery query = realm.where(Stream.class);
        query.in("streamId", ids);
        RealmResults realmResultsFindAllAsync = query.findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Case-insensitive name search over live streams, ordered by num, exposed as a Flowable that
     * emits the results again whenever they change. showLocked false keeps only streams whose
     * events field is not null. A parent of -1 searches all live streams, -2 the favorites, and
     * any other value that category.
     */
    public final Flowable searchLiveStreams(final String keyword, final boolean showLocked, final long parent, final long from, final long to) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery<Stream> realmQueryEqualTo = realm.where(Stream.class).equalTo("streamType", "live").contains("name", keyword, Case.INSENSITIVE);
        RealmQuery q = realmQueryEqualTo;
        if (!showLocked) {
            q.isNotNull("events");
        }
        q.sort("num");
        if (parent != -1 && parent != -2) {
            q.equalTo("categoryId", parent);
        }
        if (parent == -2) {
            q.equalTo("isFavorite", (Boolean) true);
        }
        // Locked live categories are excluded whatever showLocked says.
        RealmResults<Category> locked = realm.where(Category.class).equalTo("locked", (Boolean) true).equalTo("type", "live").findAll();
        for (Category element$iv : locked) {
            q.notEqualTo("categoryId", element$iv.getCategoryId());
        }
        // from and to go into static fields on Stream's companion, not into the query; they are
        // shared by every reader and hold until the next search replaces them.
        Stream.Companion.setStart(from);
        Stream.Companion.setEnd(to);
        Flowable observableEmitterAsFlowable = q.findAllAsync().asFlowable();
        return observableEmitterAsFlowable;
    }

    /**
     * Defaults: empty keyword, showLocked true, parent -1 (all live streams), and from and to of
     * 0.
     */
    public static Flowable searchLiveStreamsDefault$default(ContentRepository contentRepository, String str, boolean z, long j, long j2, long j3, int i, Object obj) {
        return contentRepository.searchLiveStreams((i & 1) != 0 ? "" : str, (i & 2) != 0 ? true : z, (i & 4) != 0 ? -1L : j, (i & 8) != 0 ? 0L : j2, (i & 16) != 0 ? 0L : j3);
    }

    /**
     * The sort is set before the parent branch, so it applies to all three outcomes. parent -3
     * searches every movie, -4 only favorites, and anything else that category; locked categories
     * are not excluded here. A null keyword is searched as an empty string.
     */
    public final RealmResults searchMovies(String keyword, long parent, SortOrder sort) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery realmQueryEqualTo = realm.where(Stream.class).contains("name", keyword == null ? "" : keyword, Case.INSENSITIVE).equalTo("streamType", "movie");
        RealmQuery q2 = realmQueryEqualTo;
        switch (sort) {
            case A_TO_Z:
                q2.sort("name", Sort.ASCENDING);
                break;
            case Z_TO_A:
                q2.sort("name", Sort.DESCENDING);
                break;
            case NEW_ON_TOP:
                q2.sort("added", Sort.DESCENDING);
                break;
            default:
                break;
        }
        if (parent == -3) {
            RealmResults<Stream> realmResultsFindAllAsync = q2.findAllAsync();
            RealmResults<Stream> it2 = realmResultsFindAllAsync;
            return it2;
        }
        if (parent == -4) {
            RealmResults<Stream> realmResultsFindAllAsync2 = q2.equalTo("isFavorite", (Boolean) true).findAllAsync();
            RealmResults<Stream> it3 = realmResultsFindAllAsync2;
            return it3;
        }
        RealmResults<Stream> realmResultsFindAllAsync3 = q2.equalTo("categoryId", parent).findAllAsync();
        RealmResults<Stream> it4 = realmResultsFindAllAsync3;
        return it4;
    }

    /**
     * Same shape as searchMovies, for series: -5 searches all, -6 favorites, and NEW_ON_TOP sorts
     * by lastModified.
     */
    public final RealmResults searchSeries(String keyword, long parent, SortOrder sort) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery realmQueryEqualTo = realm.where(Series.class).contains("name", keyword == null ? "" : keyword, Case.INSENSITIVE);
        RealmQuery q2 = realmQueryEqualTo;
        switch (sort) {
            case A_TO_Z:
                q2.sort("name", Sort.ASCENDING);
                break;
            case Z_TO_A:
                q2.sort("name", Sort.DESCENDING);
                break;
            case NEW_ON_TOP:
                q2.sort("lastModified", Sort.DESCENDING);
                break;
            default:
                break;
        }
        if (parent == -5) {
            RealmResults<Series> realmResultsFindAllAsync = q2.findAllAsync();
            RealmResults<Series> it2 = realmResultsFindAllAsync;
            return it2;
        }
        if (parent == -6) {
            RealmResults<Series> realmResultsFindAllAsync2 = q2.equalTo("isFavorite", (Boolean) true).findAllAsync();
            RealmResults<Series> it3 = realmResultsFindAllAsync2;
            return it3;
        }
        RealmResults<Series> realmResultsFindAllAsync3 = q2.equalTo("categoryId", parent).findAllAsync();
        RealmResults<Series> it4 = realmResultsFindAllAsync3;
        return it4;
    }

    // Next live stream whose number is above the given one
    public final Stream findLiveStreamByNum(int num, long categoryId) {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        try {
            RealmQuery realmQueryWhere = it.where(Stream.class);
            RealmQuery stream = realmQueryWhere;
            // A positive categoryId limits the search to that category, -2 to favorites, and -1 or
            // any other non-positive id to every live stream. Example: with live nums 3, 5, 8, num
            // 5 gives the stream numbered 8 and num 8 gives null.
            if (categoryId > 0) {
                stream.equalTo("categoryId", categoryId);
            } else if (categoryId == -2) {
                stream.equalTo("isFavorite", (Boolean) true);
            }
            stream.sort("num");
            stream.greaterThan("num", num);
            stream.equalTo("streamType", "live");
            Stream it2 = (Stream) stream.findFirst();
            Stream stream2 = it2 == null ? null : (Stream) it.copyFromRealm(it2);
            return stream2;
        } finally {
            realm.close();
        }
    }

    /**
     * Bit 2 defaults categoryId to -1, which applies no category filter.
     */
    public static Stream findLiveStreamByNumDefault$default(ContentRepository contentRepository, int i, long j, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            j = -1;
        }
        return contentRepository.findLiveStreamByNum(i, j);
    }

    /**
     * Queued asynchronously and returns at once, so an immediate getPlayerPosition may still read
     * the previous value.
     */
    public final void savePlayerPosition(final String url, final long position, final int percent) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public final void execute(Realm it2) {
                    ContentRepository.savePlayerPosition$lambda$32$lambda$31(url, position, percent, it2);
                }
            });
        } finally {
            it.close();
        }
    }

    /**
     * Returns 0 when nothing is stored for the url, the same value as a saved position of 0.
     */
    public final long getPlayerPosition(String url) {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        long j = 0;
        try {
            PlayerPosition it2 = (PlayerPosition) it.where(PlayerPosition.class).equalTo("url", url).findFirst();
            if (it2 != null) {
                j = it2.getPosition();
            }
            return j;
        } finally {
            realm.close();
        }
    }

    /**
     * Returns 0 when nothing is stored for the url.
     */
    public final int getPlayerPercent(String url) {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        try {
            PlayerPosition it2 = (PlayerPosition) it.where(PlayerPosition.class).equalTo("url", url).findFirst();
            return it2 != null ? it2.getPercent() : 0;
        } finally {
            realm.close();
        }
    }

    // Previous live stream whose number is below the given one
    public final Stream findLastLiveStreamByNum(int num, long categoryId) {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        try {
            RealmQuery realmQueryWhere = it.where(Stream.class);
            RealmQuery stream = realmQueryWhere;
            if (categoryId > 0) {
                stream.equalTo("categoryId", categoryId);
            } else if (categoryId == -2) {
                stream.equalTo("isFavorite", (Boolean) true);
            }
            // Mirror of findLiveStreamByNum: descending by num and below num, so nums 3, 5, 8 with
            // num 5 give 3, and with num 3 give null.
            stream.sort("num", Sort.DESCENDING);
            stream.lessThan("num", num);
            stream.equalTo("streamType", "live");
            Stream it2 = (Stream) stream.findFirst();
            Stream stream2 = it2 == null ? null : (Stream) it.copyFromRealm(it2);
            return stream2;
        } finally {
            realm.close();
        }
    }

    /**
     * Bit 2 defaults categoryId to -1, which applies no category filter.
     */
    public static Stream findLastLiveStreamByNumDefault$default(ContentRepository contentRepository, int i, long j, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            j = -1;
        }
        return contentRepository.findLastLiveStreamByNum(i, j);
    }

    /**
     * Detached copy of the entry with this id, or null when there is none.
     */
    public final Epg getEpgById(int id) {
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        try {
            RealmQuery realmQueryWhere = it.where(Epg.class);
            Epg epg = (Epg) realmQueryWhere.equalTo("id", id).findFirst();
            return epg == null ? null : (Epg) it.copyFromRealm(epg);
        } finally {
            realm.close();
        }
    }

    /**
     * Names are copied into a plain list before the Realm closes, so the result does not depend on
     * it. The limit applies after sorting by name ascending, so the alphabetically first matches
     * are returned.
     */
    public final List searchLiveStreamNames(String keyword, long limit) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            RealmQuery realmQueryWhere = realm.where(Stream.class);
            RealmQuery q2 = realmQueryWhere.contains("name", keyword == null ? "" : keyword, Case.INSENSITIVE);
            q2.sort("name", Sort.ASCENDING);
            q2.equalTo("streamType", "live");
            q2.limit(limit);
            Iterable $this$mapTo$iv$iv = q2.findAll();
            Collection destination$iv$iv = new ArrayList();
            for (Object item$iv$iv : $this$mapTo$iv$iv) {
                Stream it2 = (Stream) item$iv$iv;
                destination$iv$iv.add(it2.getName());
            }
            return (List) destination$iv$iv;
        } finally {
            it.close();
        }
    }

    /**
     * Same as searchLiveStreamNames, for movie streams.
     */
    public final List searchMovieNames(String keyword, long limit) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            RealmQuery realmQueryWhere = realm.where(Stream.class);
            RealmQuery q2 = realmQueryWhere.contains("name", keyword == null ? "" : keyword, Case.INSENSITIVE);
            q2.sort("name", Sort.ASCENDING);
            q2.equalTo("streamType", "movie");
            q2.limit(limit);
            Iterable $this$mapTo$iv$iv = q2.findAll();
            Collection destination$iv$iv = new ArrayList();
            for (Object item$iv$iv : $this$mapTo$iv$iv) {
                Stream it2 = (Stream) item$iv$iv;
                destination$iv$iv.add(it2.getName());
            }
            return (List) destination$iv$iv;
        } finally {
            it.close();
        }
    }

    /**
     * Same as the stream versions, across all series, with no type filter.
     */
    public final List searchSeriesNames(String keyword, long limit) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        try {
            RealmQuery realmQueryWhere = realm.where(Series.class);
            RealmQuery q2 = realmQueryWhere.contains("name", keyword == null ? "" : keyword, Case.INSENSITIVE);
            q2.sort("name", Sort.ASCENDING);
            q2.limit(limit);
            Iterable $this$mapTo$iv$iv = q2.findAll();
            Collection destination$iv$iv = new ArrayList();
            for (Object item$iv$iv : $this$mapTo$iv$iv) {
                Series it2 = (Series) item$iv$iv;
                destination$iv$iv.add(it2.getName());
            }
            return (List) destination$iv$iv;
        } finally {
            it.close();
        }
    }

    /**
     * Streams sharing the category id, of any streamType and excluding the given stream, newest by
     * added, at most limit of them.
     */
    public final RealmResults getSimilarStreams(Stream stream, long limit) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        // The Realm stays open: the async results load and are read through it.
        RealmQuery realmQueryWhere = realm.where(Stream.class);
        RealmQuery q2 = realmQueryWhere;
        q2.equalTo("categoryId", stream.getCategoryId());
        q2.notEqualTo("streamId", stream.getStreamId());
        q2.sort("added", Sort.DESCENDING);
        q2.limit(limit);
        return q2.findAllAsync();
    }

    /**
     * Same for series: excludes the given seriesId and sorts by lastModified.
     */
    public final RealmResults getSimilarSeries(Series stream, long limit) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        // The Realm stays open: the async results load and are read through it.
        RealmQuery realmQueryWhere = realm.where(Series.class);
        RealmQuery q2 = realmQueryWhere;
        q2.equalTo("categoryId", stream.getCategoryId());
        q2.notEqualTo("seriesId", stream.getSeriesId());
        q2.sort("lastModified", Sort.DESCENDING);
        q2.limit(limit);
        return q2.findAllAsync();
    }

    /**
     * Keeps programmes that start strictly after from and stop strictly before end, so one already
     * running at from or still running at end is left out. Example: with from 10:00 and end 12:00,
     * a 10:30–11:30 programme is kept, while 9:30–10:30 and 11:30–12:30 are not.
     */
    public final RealmResults getEpgInRange(String id, long from, long end) {
        Realm it = Realm.getDefaultInstance();
        Realm realm = it;
        RealmQuery realmQueryWhere = realm.where(Epg.class);
        RealmQuery query = realmQueryWhere;
        query.equalTo("channelId", id);
        query.greaterThan("startTimestamp", from);
        query.beginGroup().lessThan("stopTimestamp", end).endGroup();
        RealmResults realmResultsFindAllAsync = query.sort("startTimestamp", Sort.ASCENDING).findAllAsync();
        return realmResultsFindAllAsync;
    }

    /**
     * Finds a programme running now: it started before now and stops after it, and its channelId
     * matches case-insensitively. The current time is read separately for each bound. No sort is
     * applied, so with overlapping entries any one of them may come back; returns null for a null
     * id or no match.
     */
    public final Epg getCurrentEpg(String channelId) {
        if (channelId == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        Epg epg = null;

        try {
            Epg it2 = (Epg) it.where(Epg.class).lessThan("startTimestamp", System.currentTimeMillis()).greaterThan("stopTimestamp", System.currentTimeMillis()).equalTo("channelId", channelId, Case.INSENSITIVE).findFirst();
            if (it2 != null) {
                epg = (Epg) it.copyFromRealm(it2);
            }
        } finally {
            realm.close();
        }
        return epg;
    }

    /**
     * Returns the next programme on this channel that starts after now, or null if there is none
     * or channelId is null.
     */
    public final Epg getUpcomingEpg(String channelId) {
        if (channelId == null) {
            return null;
        }
        Realm realm = Realm.getDefaultInstance();
        Realm it = realm;
        Epg epg = null;

        try {
            // Sorting by startTimestamp ascending before findFirst picks the earliest start still
            // in the future.
            Epg it2 = (Epg) it.where(Epg.class).greaterThan("startTimestamp", System.currentTimeMillis()).equalTo("channelId", channelId, Case.INSENSITIVE).sort("startTimestamp", Sort.ASCENDING).findFirst();
            if (it2 != null) {
                epg = (Epg) it.copyFromRealm(it2);
            }
        } finally {
            realm.close();
        }
        return epg;
    }

    /**
     * Private so that INSTANCE is the only instance.
     */
    private ContentRepository() {
    }
}
