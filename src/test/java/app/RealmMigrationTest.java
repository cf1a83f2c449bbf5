/*
 * Runs the app's Realm migration on a hand-built schema and checks which classes and fields exist
 * afterwards. Each test starts from oldSchema, wraps it in a DynamicRealm over the default
 * configuration and calls migrate with an old and a new version. The result shows which steps ran
 * for that range. The EPG preference and the stored Epg rows reveal the data side of the upgrade.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brabetor.core.common.AppPreferences;
import com.brabetor.core.data.Epg;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealmMigrationTest {
    // The schema as version 0 had it
    private static RealmSchema oldSchema() {
        RealmSchema schema = new RealmSchema();
        schema.create("Stream").addField("streamId", Integer.TYPE);
        schema.create("Epg").addField("id", Integer.TYPE).addField("channel", String.class);
        schema.create("Category").addField("categoryId", Integer.TYPE);
        schema.create("UserInfo").addField("username", String.class).addField("status", String.class)
                .addField("message", String.class);
        return schema;
    }

    /**
     * Comparing as sets ignores field order, and the class name as the message tells which class
     * failed.
     */
    private static void fields(RealmSchema schema, String className, String... names) {
        assertEquals(className, new HashSet<>(Arrays.asList(names)), schema.get(className).getFieldNames());
    }

    @Test
    public void upgradesVersionZeroToTheLatestSchema() {
        Realm realm = Realm.getDefaultInstance();
        // One stored Epg and a nonzero update marker give the upgrade something to clear, so the
        // reset can be seen.
        realm.executeTransaction(r -> r.insertOrUpdate(new Epg()));
        AppPreferences.INSTANCE.setLastEpgUpdate(5L);
        RealmSchema schema = oldSchema();
        // Starting at 0 runs every step up to 7.
        new RealmMigration().migrate(new DynamicRealm(realm.getConfiguration(), schema), 0L, 7L);
        fields(schema, "Epg", "id", "jobId", "channels");
        fields(schema, "Category", "categoryId", "order", "locked");
        // message is dropped while name and a required portalUrl are added.
        fields(schema, "UserInfo", "username", "status", "name", "portalUrl");
        assertTrue(schema.get("UserInfo").isRequired("portalUrl"));
        fields(schema, "PlayerPosition", "url", "position", "percent");
        assertEquals("url", schema.get("PlayerPosition").getPrimaryKey());
        assertTrue(schema.get("PlayerPosition").isRequired("url"));
        RealmObjectSchema profile = schema.get("Profile");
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
        RealmSchema schema = oldSchema();
        Realm realm = Realm.getDefaultInstance();
        // Starting at 3 skips the earlier steps, so Epg, Category's order field, PlayerPosition
        // and the EPG reset must come from steps below 3. Category's locked field and the UserInfo
        // changes come from steps at 3 or later.
        new RealmMigration().migrate(new DynamicRealm(realm.getConfiguration(), schema), 3L, 7L);
        fields(schema, "Epg", "id", "channel");
        fields(schema, "Category", "categoryId", "locked");
        fields(schema, "UserInfo", "username", "status", "name", "portalUrl");
        assertNull(schema.get("PlayerPosition"));
        assertEquals(5L, AppPreferences.INSTANCE.getLastEpgUpdate());
        // Without a realm only the preference reset takes effect
        new RealmMigration().migrate(null, 0L, 7L);
        assertEquals(0L, AppPreferences.INSTANCE.getLastEpgUpdate());
    }
}
