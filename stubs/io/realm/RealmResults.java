// A small in-memory stand-in for Realm, whose native core can't run here: results are a list of the stored objects.
package io.realm;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> objects) {
        super(objects);
    }

    /** Queries again over those of these objects that are still stored. */
    public RealmQuery<E> where() {
        List<E> stored = new ArrayList<>();
        for (E object : this) {
            if (object.isValid()) {
                stored.add(object);
            }
        }
        return new RealmQuery<>(stored);
    }

    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E object : this) {
            if (object.isValid()) {
                object.deleteFromRealm();
            }
        }
        clear();
        return any;
    }

    public Flowable<RealmResults<E>> asFlowable() {
        return Flowable.just(this);
    }
}
