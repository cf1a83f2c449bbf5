// A small in-memory stand-in for Realm, whose native core can't run here: RealmObjectSchema, a class's fields.
package io.realm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class f1_2 {
    /** Each field's type: a Java class, or the target schema of a list. */
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Set<String> required = new HashSet<>();
    private String primaryKey;

    /** addField; primitive fields are required, as in Realm. */
    public f1_2 a(String name, Class<?> type, q_2... attributes) {
        fields.put(name, type);
        if (type.isPrimitive() || Arrays.asList(attributes).contains(q_2.REQUIRED)) {
            required.add(name);
        }
        return this;
    }

    /** addPrimaryKey */
    public f1_2 b(String name) {
        primaryKey = name;
        return this;
    }

    /** addRealmListField */
    public f1_2 c(String name, f1_2 target) {
        fields.put(name, target);
        return this;
    }

    /** removeField */
    public f1_2 l(String name) {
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
