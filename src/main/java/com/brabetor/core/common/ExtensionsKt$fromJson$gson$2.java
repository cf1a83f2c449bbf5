package com.brabetor.core.common;

import com.brabetor.core.data.SeriesInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/** The type of SeriesInfo's episodes, which SeriesInfo.EpisodeDeserializer reads. */
public final class ExtensionsKt$fromJson$gson$2 extends TypeToken<Map<String, List<SeriesInfo.Episode>>> {
}
