package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabetor.core.common.AppPreferences;
import com.brabetor.core.data.Epg;

import io.realm.Realm;
import io.realm.f1_2;
import io.realm.h1_2;
import io.realm.n_2;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealmMigrationTest {
    // The schema as version 0 had it
    private static h1_2 oldSchema() {
        h1_2 schema = new h1_2();
        schema.c("Stream").a("streamId", Integer.TYPE);
        schema.c("Epg").a("id", Integer.TYPE).a("channel", String.class);
        schema.c("Category").a("categoryId", Integer.TYPE);
        schema.c("UserInfo").a("username", String.class).a("status", String.class).a("message", String.class);
        return schema;
    }

    private static void fields(h1_2 schema, String className, String... names) {
        assertEquals(className, new HashSet<>(Arrays.asList(names)), schema.e(className).getFieldNames());
    }

    @Test
    public void upgradesVersionZeroToTheLatestSchema() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.insertOrUpdate(new Epg()));
        AppPreferences.INSTANCE.setLastEpgUpdate(5L);
        h1_2 schema = oldSchema();
        new RealmMigration().a(new n_2(realm.Z(), schema), 0L, 7L);
        fields(schema, "Epg", "id", "jobId", "channels");
        fields(schema, "Category", "categoryId", "order", "locked");
        fields(schema, "UserInfo", "username", "status", "name", "portalUrl");
        assertTrue(schema.e("UserInfo").isRequired("portalUrl"));
        fields(schema, "PlayerPosition", "url", "position", "percent");
        assertEquals("url", schema.e("PlayerPosition").getPrimaryKey());
        assertTrue(schema.e("PlayerPosition").isRequired("url"));
        f1_2 profile = schema.e("Profile");
        assertEquals("key", profile.getPrimaryKey());
        assertTrue(profile.isRequired("name"));
        assertFalse(profile.isRequired("userName"));
        // Step 2 drops the stored programmes and asks for a new guide
        assertEquals(0L, realm.where(Epg.class).count());
        assertEquals(0L, AppPreferences.INSTANCE.getLastEpgUpdate());
    }

    @Test
    public void stepsStartAtTheOldVersion() {
        AppPreferences.INSTANCE.setLastEpgUpdate(5L);
        h1_2 schema = oldSchema();
        new RealmMigration().a(new n_2(Realm.getDefaultInstance().Z(), schema), 3L, 7L);
        fields(schema, "Epg", "id", "channel");
        fields(schema, "Category", "categoryId", "locked");
        fields(schema, "UserInfo", "username", "status", "name", "portalUrl");
        assertNull(schema.e("PlayerPosition"));
        assertEquals(5L, AppPreferences.INSTANCE.getLastEpgUpdate());
        // Without a realm only the preference reset takes effect
        new RealmMigration().a(null, 0L, 7L);
        assertEquals(0L, AppPreferences.INSTANCE.getLastEpgUpdate());
    }
}
