package com.brabetor.api;

import com.brabetor.api.model.Config;
import com.google.gson.reflect.TypeToken;

/** The type Api parses the panel's config into. */
public final class Api$getConfig$lambda$3$$inlined$fromJson$1 extends TypeToken<Config> {
}
