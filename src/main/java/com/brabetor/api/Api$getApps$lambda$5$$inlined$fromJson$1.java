package com.brabetor.api;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type Api parses this answer of the panel into. */
public final class Api$getApps$lambda$5$$inlined$fromJson$1 extends TypeToken<List<JsonObject>> {
}
