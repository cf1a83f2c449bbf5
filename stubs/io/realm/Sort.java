// A small in-memory stand-in for Realm, whose native core can't run here: the sort direction.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
