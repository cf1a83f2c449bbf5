// A small in-memory stand-in for Realm, whose native core can't run here: each model class's objects live in a map held by the configuration.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean inTransaction;
    private boolean closed;

    Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Sets a default configuration (schema version 0, no migration). */
    public static void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    /** getDefaultInstance opens Realms on it, sharing its store. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void close() {
        closed = true;
    }

    /** Runs the transaction and commits it. */
    public void executeTransaction(Transaction transaction) {
        inTransaction = true;
        transaction.execute(this);
        commitTransaction();
    }

    /** Runs at once on a Realm of its own, which it then closes; there is no background thread here. */
    public void executeTransactionAsync(Transaction transaction) {
        Realm realm = new Realm(configuration);
        realm.executeTransaction(transaction);
        realm.close();
    }

    /** Writes are already in the store, so committing ends the transaction. */
    public void commitTransaction() {
        if (closed || !inTransaction) {
            throw new IllegalStateException(closed ? "This Realm instance has already been closed" : "Not in a transaction.");
        }
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(rows(clazz).values());
    }

    public void delete(Class<? extends RealmObject> clazz) {
        writable();
        rows(clazz).clear();
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(store(object));
        }
        return stored;
    }

    public void insertOrUpdate(RealmObject object) {
        store(object);
    }

    /** A copy that is not in the store. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object, newInstance(object));
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> Map<Object, E> rows(Class<E> clazz) {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
        return (Map<Object, E>) configuration.data.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private void writable() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // Stores a copy of the object, or copies it onto the stored object with the same primary key.
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E store(E object) {
        writable();
        Map<Object, E> rows = rows((Class<E>) object.getClass());
        Object key = new Object();
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                key = get(field, object);
            }
        }
        E row = rows.get(key);
        if (row == null) {
            row = newInstance(object);
            row.realmRows = (Map<Object, RealmObject>) rows;
            row.realmKey = key;
            rows.put(key, row);
        }
        return copy(object, row);
    }

    private static <E> E copy(E from, E to) {
        for (Field field : fields(from.getClass())) {
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return to;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            return (E) object.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /** The model's stored fields, up the class hierarchy (the stand-in's own fields are transient). */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, Realm::findFields);
    }

    private static List<Field> findFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
