// A small in-memory stand-in for Realm, whose native core can't run here: a query filters the stored objects by their fields.
package io.realm;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Filters the source's objects by every added condition, each reading its field by reflection,
 * then sorts and truncates them; groups are only counted, so findAll can reject one left open.
 */
public class RealmQuery<E extends RealmObject> {
    private final Iterable<E> source;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private Comparator<E> order;
    private long limit = Long.MAX_VALUE;
    private int openGroups;

    RealmQuery(Iterable<E> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return test(field, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return test(field, v -> same(v, value, casing));
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return test(field, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return test(field, v -> v != null && compare(v, value) < 0);
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return test(field, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return test(field, v -> v != null && (casing == Case.INSENSITIVE
                ? v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                : v.toString().contains(value)));
    }

    public RealmQuery<E> in(String field, Object[] values) {
        return test(field, v -> {
            for (Object value : values) {
                if (same(v, value, Case.SENSITIVE)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNotNull(String field) {
        return test(field, v -> v != null);
    }

    /** All conditions are joined by AND, so a group changes nothing here but must be closed. */
    public RealmQuery<E> beginGroup() {
        openGroups++;
        return this;
    }

    public RealmQuery<E> endGroup() {
        openGroups--;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        Comparator<E> ascending = (a, b) -> compare(value(a, field), value(b, field));
        order = sort == Sort.ASCENDING ? ascending : ascending.reversed();
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        this.limit = limit;
        return this;
    }

    public RealmResults<E> findAll() {
        if (openGroups != 0) {
            throw new UnsupportedOperationException("Missing right-parenthesis, ')' in query");
        }
        List<E> found = new ArrayList<>();
        for (E object : source) {
            if (conditions.stream().allMatch(c -> c.test(object))) {
                found.add(object);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        // The results are a copy of the matches made at this call, so unlike Realm's live results
        // they do not update when objects are later added, changed or deleted.
        return new RealmResults<>(found.subList(0, (int) Math.min(limit, found.size())));
    }

    public RealmResults<E> findAllAsync() {
        // Runs the query at once on the calling thread, unlike Realm, which returns at once and
        // loads the results in the background.
        return findAll();
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> test(String field, Predicate<Object> test) {
        conditions.add(object -> test.test(value(object, field)));
        return this;
    }

    private static Object value(Object object, String name) {
        for (Field field : Realm.fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return Realm.get(field, object);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + object.getClass().getSimpleName() + "'.");
    }

    private static final Collator ALPHABETICAL = Collator.getInstance(Locale.ROOT);

    // Numbers compare by value whatever their boxed type, strings alphabetically; nulls sort first.
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof String && b instanceof String) {
            return ALPHABETICAL.compare(a, b);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean same(Object a, Object b, Case casing) {
        if (casing == Case.INSENSITIVE && a instanceof String && b instanceof String) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b);
    }
}
