package com.brabetor.core.common;

import com.brabetor.core.data.SeriesInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of SeriesInfo's seasons, which SeriesInfo.SeasonDeserializer reads. */
public final class ExtensionsKt$fromJson$gson$1 extends TypeToken<List<SeriesInfo.Season>> {
}
