/*
 * Calls Api against the local server and checks the sports, content, VPN and update endpoints.
 * Each test checks what one call returns for given parameters. A failed HTTP call must give its
 * status code in the error message. The helpers block on each Single and join one JSON field
 * across the returned objects, so every assertion compares one comma-separated string.
 */
package com.brabetor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brabetor.api.model.Config;
import com.brabetor.api.model.UpdateResponse;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServerProcess;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * The server accepts "stub-token"; the token "wrong" gets status 401.
     */
    private final Api api = new Api("stub-token");

    @BeforeClass
    public static void startStub() throws Exception {
        StubServerProcess.start();
    }

    private static String field(Object single, String name) {
        // Blocks for the list and joins the named field's string value from each object; events 1
        // and 2 give "1,2".
        List<JsonObject> list = ((io.reactivex.Single<List<JsonObject>>) single).blockingGet();
        return list.stream().map(item -> item.get(name).getAsString()).collect(Collectors.joining(","));
    }

    private static String error(io.reactivex.Single<?> single) {
        // test() records the failure rather than throwing, and the first error's message is
        // returned, for example "Status code 401".
        return single.test().errors().get(0).getMessage();
    }

    @Test
    public void sportsCallsGiveThePanelsEntriesForTheirParameters() {
        assertEquals("1,2", field(api.eventsByDate("2026-08-01"), "id"));
        assertEquals("3", field(api.eventsByDate("2026-08-02"), "id"));
        assertEquals("1", field(api.eventsByDateInCategory("2026-08-01", 1), "id"));
        // only the low 32 bits of the category reach the panel
        assertEquals("2", field(api.eventsByDateInCategory("2026-08-01", 4294967298L), "id"));
        assertEquals("League round 3,Open final", field(api.sportsSchedule(), "title"));
        assertEquals("Open final", field(api.sportsScheduleByCategory(2), "title"));
        assertEquals("Football,Tennis", field(api.sportsCategories(), "name"));
    }

    @Test
    public void contentCallsGiveThePanelsData() {
        assertEquals("Welcome", ((Config) api.config().blockingGet()).getMessage());
        assertEquals("New channels,Maintenance", field(api.news(), "title"));
        assertEquals("org.videolan.vlc,org.example.speedtest", field(api.apps(), "package"));
        assertEquals("Frankfurt,Amsterdam", field(api.vpns(), "name"));
        assertEquals("client\ndev tun\nproto udp\nremote vpn1.example.com 1194\n", api.vpnConfig(1).blockingGet());
        // An unknown VPN id gets status 404.
        assertEquals("Status code 404", error(api.vpnConfig(9)));
    }

    @Test
    public void aRefusedTokenGivesItsStatusCode() {
        assertEquals("Status code 401", error(new Api("wrong").news()));
        assertEquals("Status code 401", error(new Api("wrong").config()));
    }

    @Test
    public void checkForUpdateTellsANewerReleaseOnly() {
        // The panel URL must equal the PANEL_URL environment variable.
        assertEquals(System.getenv("PANEL_URL"), api.getUrl());
        UpdateResponse update = (UpdateResponse) api.checkForUpdate("ltq", 12).blockingGet();
        assertEquals(13, update.getVersion());
        assertEquals("http://downloads.example/ltq-13.apk", update.getUrl());
        // Version 13 is already the newest release, so no download URL is given.
        assertNull(((UpdateResponse) api.checkForUpdate("ltq", 13).blockingGet()).getUrl());
    }
}
