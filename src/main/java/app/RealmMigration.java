/*
 * Upgrades a stored Realm schema by chaining if blocks in ascending version order. Each block
 * handles exactly one version and increments oldVersion, so the following block runs in the same
 * call. A store at version 0 passes through every block, while one at version 4 runs only the
 * steps for 4, 5 and 6. newVersion is never read. A null realm or schema skips every schema edit,
 * but the version counter still advances, and the EPG timestamp is still reset.
 */
package app;

import com.brabetor.core.common.AppPreferences;
import com.brabetor.core.data.Profile;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public final class RealmMigration
implements io.realm.RealmMigration {
    // Upgrades the schema one version at a time until the latest one is reached.
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every later schema edit is guarded on this value, so a null realm leaves the schema
        // untouched.
        RealmSchema schema = realm == null ? null : realm.getSchema();
        if (oldVersion == 0L) {
            if (schema != null) {
                RealmObjectSchema epgSchema = schema.get("Epg");
                if (epgSchema != null) {
                    epgSchema.addField("jobId", Integer.TYPE);
                }
            }
            oldVersion += 1L;
        }
        // Version 1 has no schema change; the block only advances the counter so the version 2
        // block runs.
        if (oldVersion == 1L) {
            oldVersion += 1L;
        }
        if (oldVersion == 2L) {
            if (realm != null) {
                // Epg rows are deleted before its channel field is replaced by a channels list
                // below, and the stored last EPG update time is zeroed together with them.
                realm.delete("Epg");
            }
            AppPreferences.INSTANCE.setLastEpgUpdate(0L);
            if (schema != null) {
                RealmObjectSchema positionSchema = schema.create("PlayerPosition");
                if (positionSchema != null) {
                    RealmObjectSchema withUrl = positionSchema.addField("url", String.class, FieldAttribute.REQUIRED);
                    if (withUrl != null) {
                        // url is REQUIRED and is the primary key, so each PlayerPosition row is
                        // unique per non-null url.
                        RealmObjectSchema withKey = withUrl.addPrimaryKey("url");
                        if (withKey != null) {
                            RealmObjectSchema withPosition = withKey.addField("position", Long.TYPE);
                            if (withPosition != null) {
                                withPosition.addField("percent", Integer.TYPE);
                            }
                        }
                    }
                }
            }
            if (schema != null) {
                RealmObjectSchema categorySchema = schema.get("Category");
                if (categorySchema != null) {
                    categorySchema.addField("order", Integer.TYPE);
                }
            }
            if (schema != null) {
                RealmObjectSchema epgSchema = schema.get("Epg");
                if (epgSchema != null) {
                    // A list field linking to Stream is added, then the old channel field is
                    // removed. Its values are not copied over, since the Epg rows were already
                    // deleted above.
                    RealmObjectSchema withChannels = epgSchema.addRealmListField("channels", schema.get("Stream"));
                    if (withChannels != null) {
                        withChannels.removeField("channel");
                    }
                }
            }
            oldVersion += 1L;
        }
        if (oldVersion == 3L) {
            if (schema != null) {
                RealmObjectSchema categorySchema = schema.get("Category");
                if (categorySchema != null) {
                    categorySchema.addField("locked", Boolean.TYPE);
                }
            }
            oldVersion += 1L;
        }
        if (oldVersion == 4L) {
            if (schema != null) {
                RealmObjectSchema userInfoSchema = schema.get("UserInfo");
                if (userInfoSchema != null) {
                    // status is removed and re-added as a String, so existing status values are
                    // dropped rather than converted.
                    RealmObjectSchema withoutStatus = userInfoSchema.removeField("status");
                    if (withoutStatus != null) {
                        withoutStatus.addField("status", String.class);
                    }
                }
            }
            oldVersion += 1L;
        }
        if (oldVersion == 5L) {
            if (schema != null) {
                RealmObjectSchema userInfoSchema = schema.get("UserInfo");
                if (userInfoSchema != null) {
                    RealmObjectSchema withName = userInfoSchema.addField("name", String.class);
                    if (withName != null) {
                        // portalUrl is added as REQUIRED on UserInfo.
                        withName.addField("portalUrl", String.class, FieldAttribute.REQUIRED);
                    }
                }
            }
            if (schema != null) {
                // The class name comes from Profile's simple name, so the new schema matches that
                // model class.
                RealmObjectSchema profileSchema = schema.create(Profile.class.getSimpleName());
                if (profileSchema != null) {
                    RealmObjectSchema withName = profileSchema.addField("name", String.class, FieldAttribute.REQUIRED);
                    if (withName != null) {
                        RealmObjectSchema withUserName = withName.addField("userName", String.class);
                        if (withUserName != null) {
                            RealmObjectSchema withPassword = withUserName.addField("password", String.class);
                            if (withPassword != null) {
                                RealmObjectSchema withPortalUrl = withPassword.addField("portalUrl", String.class);
                                if (withPortalUrl != null) {
                                    RealmObjectSchema withKey = withPortalUrl.addField("key", String.class);
                                    if (withKey != null) {
                                        // key becomes Profile's primary key; the other four fields
                                        // are plain strings, and only name is REQUIRED.
                                        withKey.addPrimaryKey("key");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            oldVersion += 1L;
        }
        // This is the last step, so oldVersion is not incremented afterwards.
        if (oldVersion == 6L && schema != null) {
            RealmObjectSchema userInfoSchema = schema.get("UserInfo");
            if (userInfoSchema != null) {
                userInfoSchema.removeField("message");
            }
        }
    }

    /**
     * Every instance returns the same hash, 37, and equals accepts any RealmMigration.
     * Configurations built with separate migration objects therefore compare as equal.
     */
    public int hashCode() {
        return 1 * 31 + 6;
    }

    public boolean equals(Object object) {
        return object instanceof RealmMigration;
    }
}
