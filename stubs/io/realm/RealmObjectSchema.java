// A small in-memory stand-in for Realm, whose native core can't run here: RealmObjectSchema, a class's fields.
package io.realm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RealmObjectSchema {
    /** Each field's type: a Java class, or the target schema of a list. */
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Set<String> required = new HashSet<>();
    private String primaryKey;

    /** Primitive fields are required, as in Realm. */
    public RealmObjectSchema addField(String name, Class<?> type, FieldAttribute... attributes) {
        fields.put(name, type);
        if (type.isPrimitive() || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED)) {
            required.add(name);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String name) {
        primaryKey = name;
        return this;
    }

    public RealmObjectSchema addRealmListField(String name, RealmObjectSchema target) {
        fields.put(name, target);
        return this;
    }

    public RealmObjectSchema removeField(String name) {
        fields.remove(name);
        required.remove(name);
        if (name.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public Set<String> getFieldNames() {
        return fields.keySet();
    }

    public boolean isRequired(String name) {
        return required.contains(name);
    }

    public String getPrimaryKey() {
        return primaryKey;
    }
}
