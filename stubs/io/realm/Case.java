// A small in-memory stand-in for Realm, whose native core can't run here: the case rule of string conditions.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
