package app;

import com.brabetor.core.common.AppPreferences;
import com.brabetor.core.data.Profile;

import io.realm.f1_2;
import io.realm.h1_2;
import io.realm.n_2;
import io.realm.q_2;
import io.realm.z0_2;

/**
 * Each step upgrades the schema by one version, so all steps run in order when upgrading from 0.
 */
public final class RealmMigration
implements z0_2 {
    // Upgrades the schema one version at a time until the latest one is reached.
    @Override
    public void a(n_2 realm, long oldVersion, long newVersion) {
        // With a null realm the schema is null and every schema change is skipped, but the version
        // still advances and the preference reset still runs.
        h1_2 schema = realm == null ? null : realm.b0();
        // The steps are separate ifs, not else-ifs, so each one falls through into the next.
        if (oldVersion == 0L) {
            if (schema != null) {
                f1_2 epgSchema = schema.e("Epg");
                if (epgSchema != null) {
                    epgSchema.a("jobId", Integer.TYPE);
                }
            }
            oldVersion += 1L;
        }
        // Version 1 needs no schema change, but this step must stay so the count reaches 2.
        if (oldVersion == 1L) {
            oldVersion += 1L;
        }
        if (oldVersion == 2L) {
            if (realm != null) {
                realm.o0("Epg");
            }
            // Runs even when realm is null, since it does not depend on the schema.
            AppPreferences.INSTANCE.setLastEpgUpdate(0L);
            if (schema != null) {
                f1_2 positionSchema = schema.c("PlayerPosition");
                if (positionSchema != null) {
                    // Each call in this chain runs only when the previous one returned non-null,
                    // so one null skips the remaining fields.
                    f1_2 withUrl = positionSchema.a("url", String.class, q_2.REQUIRED);
                    if (withUrl != null) {
                        f1_2 withKey = withUrl.b("url");
                        if (withKey != null) {
                            f1_2 withPosition = withKey.a("position", Long.TYPE);
                            if (withPosition != null) {
                                withPosition.a("percent", Integer.TYPE);
                            }
                        }
                    }
                }
            }
            if (schema != null) {
                f1_2 categorySchema = schema.e("Category");
                if (categorySchema != null) {
                    categorySchema.a("order", Integer.TYPE);
                }
            }
            if (schema != null) {
                f1_2 epgSchema = schema.e("Epg");
                if (epgSchema != null) {
                    f1_2 withChannels = epgSchema.c("channels", schema.e("Stream"));
                    if (withChannels != null) {
                        withChannels.l("channel");
                    }
                }
            }
            oldVersion += 1L;
        }
        if (oldVersion == 3L) {
            if (schema != null) {
                f1_2 categorySchema = schema.e("Category");
                if (categorySchema != null) {
                    categorySchema.a("locked", Boolean.TYPE);
                }
            }
            oldVersion += 1L;
        }
        if (oldVersion == 4L) {
            if (schema != null) {
                f1_2 userInfoSchema = schema.e("UserInfo");
                if (userInfoSchema != null) {
                    // Status is removed and added again with the same name and type String.
                    f1_2 withoutStatus = userInfoSchema.l("status");
                    if (withoutStatus != null) {
                        withoutStatus.a("status", String.class);
                    }
                }
            }
            oldVersion += 1L;
        }
        if (oldVersion == 5L) {
            if (schema != null) {
                f1_2 userInfoSchema = schema.e("UserInfo");
                if (userInfoSchema != null) {
                    f1_2 withName = userInfoSchema.a("name", String.class);
                    if (withName != null) {
                        withName.a("portalUrl", String.class, q_2.REQUIRED);
                    }
                }
            }
            if (schema != null) {
                f1_2 profileSchema = schema.c(Profile.class.getSimpleName());
                if (profileSchema != null) {
                    f1_2 withName = profileSchema.a("name", String.class, q_2.REQUIRED);
                    if (withName != null) {
                        f1_2 withUserName = withName.a("userName", String.class);
                        if (withUserName != null) {
                            f1_2 withPassword = withUserName.a("password", String.class);
                            if (withPassword != null) {
                                f1_2 withPortalUrl = withPassword.a("portalUrl", String.class);
                                if (withPortalUrl != null) {
                                    f1_2 withKey = withPortalUrl.a("key", String.class);
                                    if (withKey != null) {
                                        withKey.b("key");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            oldVersion += 1L;
        }
        // The last step does not increase oldVersion, so adding a step after it means adding that
        // increment here first.
        if (oldVersion == 6L && schema != null) {
            f1_2 userInfoSchema = schema.e("UserInfo");
            if (userInfoSchema != null) {
                userInfoSchema.l("message");
            }
        }
    }

    /**
     * All instances compare equal, and the constant hash of 37 keeps hashCode consistent with
     * equals.
     */
    public int hashCode() {
        return 1 * 31 + 6;
    }

    public boolean equals(Object object) {
        return object instanceof RealmMigration;
    }
}
