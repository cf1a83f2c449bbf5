package app.parser

import android.util.Xml
import com.brabetor.core.common.Http
import com.brabetor.core.data.Epg
import io.reactivex.Observable
import org.joda.time.format.DateTimeFormat
import org.xmlpull.v1.XmlPullParser

/** Reads the XMLTV guide at url. */
class PlaylistParser(private val url: String) {
    /**
     * Downloads the guide and emits one Epg per programme, then completes, on the subscribing
     * thread. Portals build the guide when asked, so the first bytes may take long.
     */
    fun downloadEpg(): Observable<Epg> = Observable.create { emitter ->
        Http.get(url, "", emptyMap(), 120L).use { response ->
            val parser = Xml.newPullParser()
            parser.setInput(response.body!!.string().reader())
            var epg: Epg? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when {
                    parser.eventType == XmlPullParser.START_TAG && parser.name == "programme" -> epg = Epg().apply {
                        channelId = parser.getAttributeValue(null, "channel")
                        startTimestamp = TIME.parseMillis(parser.getAttributeValue(null, "start"))
                        stopTimestamp = TIME.parseMillis(parser.getAttributeValue(null, "stop"))
                        id = (channelId + startTimestamp).hashCode()
                    }
                    parser.eventType == XmlPullParser.START_TAG && parser.name == "title" && epg != null -> epg.title = parser.nextText()
                    parser.eventType == XmlPullParser.START_TAG && parser.name == "desc" && epg != null -> epg.description = parser.nextText()
                    parser.eventType == XmlPullParser.END_TAG && parser.name == "programme" -> {
                        emitter.onNext(epg!!)
                        epg = null
                    }
                }
            }
        }
        emitter.onComplete()
    }

    companion object {
        /** XMLTV's time format, e.g. "20260801180000 +0200" */
        private val TIME = DateTimeFormat.forPattern("yyyyMMddHHmmss Z")
    }
}
