// A small in-memory stand-in for Realm, whose native core can't run here: FieldAttribute.
package io.realm;

public enum FieldAttribute {
    REQUIRED
}
