/*
 * Controls a camera over HTTP by building query strings for a CGI endpoint at the given IP and
 * turning the replies into Response objects, media lists or parameter lists. Most commands go
 * through setParameterValue or getParameterValue into asyncGet, which joins the action and the
 * query pairs and hands them to HttpProtocol along with the shared converter. Failures are printed
 * and replaced by an empty Response (code -1) or an empty list, so callers check success rather
 * than catch exceptions. The HttpProtocol instance lives as long as this object and is freed by
 * release.
 */
package m.mifan.acase.mstart

import java.text.SimpleDateFormat
import java.util.Date
import m.mifan.acase.core.BaseProtocol
import m.mifan.acase.core.HttpProtocol
import m.mifan.acase.core.Media
import m.mifan.acase.core.Parameter

class MsProtocol(private val ip: String) : BaseProtocol() {
    private val httpProtocol: HttpProtocol = HttpProtocol(true)
    private val host = "http://$ip"
    private val baseUrl = "$host/cgi-bin/Config.cgi?"
    private val converter: MsCgiResponseConverter = MsCgiResponseConverter()
    /**
     * These converters are created on first use with no synchronization, so that first access is
     * expected to come from a single thread.
     */
    private val mediaConverter: MediaFilesConverter by lazy(LazyThreadSafetyMode.NONE) {
        MediaFilesConverter(host)
    }
    private val menuConverter: MenuConverter by lazy(LazyThreadSafetyMode.NONE) {
        MenuConverter()
    }

    override fun release() {
        httpProtocol.release()
    }

    private suspend fun asyncGet(action: String, query: Array<String>): Response {
        // The action comes first and the query pairs follow, each joined by '&'. For example,
        // "set" with ["property=Video", "value=record"] becomes
        // "action=set&property=Video&value=record".
        val kv = if (query.isEmpty()) "action=$action"
        else "action=$action&${query.joinToString("&")}"
        return try {
            httpProtocol.getAsync(baseUrl, kv, converter).await()
        } catch (e: Exception) {
            e.printStackTrace()
            Response()
        }
    }

    /**
     * This is a blocking twin of asyncGet for callers outside coroutines, with the same query
     * building and the same fallback to an empty Response.
     */
    private fun syncGet(action: String, vararg query: String): Response {
        val kv = if (query.isEmpty()) "action=$action"
        else "action=$action&${query.joinToString("&")}"
        return try {
            httpProtocol.get(baseUrl, kv, converter)
        } catch (e: Exception) {
            e.printStackTrace()
            Response()
        }
    }

    suspend fun startLive() {
        asyncGet("set", arrayOf("property=StreamStatus&value=ON"))
    }

    suspend fun getParameterValue(name: String): Response {
        return asyncGet("get", arrayOf("property=$name"))
    }

    suspend fun setParameterValue(name: String, value: String): Response {
        return asyncGet("set", arrayOf("property=$name", "value=$value"))
    }

    suspend fun getParameterList(): Response {
        return getParameterValue("Camera.Menu.*")
    }

    /**
     * Code defaults to -1, so the empty Response returned on a failed request reports success as
     * false. Only code 0 counts as success.
     */
    class Response(
        val code: Int = -1,
        val map: Map<String, String> = mapOf()
    ) {
        val success get() = code == 0
    }

    suspend fun record(): Response {
        return setParameterValue("Video", "record")
    }

    suspend fun capture(): Response {
        return setParameterValue("Video", "capture")
    }

    suspend fun getWorkMode(): Response {
        return getParameterValue("Camera.Menu.UIMode")
    }

    suspend fun setWorkMode(mode: String): Response {
        return setParameterValue("Camera.Menu.UIMode", mode)
    }

    suspend fun getRecordingStatus(): Response {
        return getParameterValue("Camera.Preview.MJPEG.status.record")
    }

    suspend fun setDate(date: Date? = null): Response {
        // The backslashes stop Kotlin string templates, so the fields are separated by literal
        // dollar signs. A null date formats the current time.
        val dateText = SimpleDateFormat("yyyy\$MM\$dd\$HH\$mm\$ss").format(date ?: Date())
        return setParameterValue("TimeSettings", dateText)
    }

    suspend fun resetNetwork(): Response {
        return setParameterValue("Net", "reset")
    }

    suspend fun shutdown(): Response {
        return setParameterValue("Camera.System.Power", "Off")
    }

    suspend fun deleteFile(path: String): Response {
        return asyncGet("del", arrayOf("property=${formatDelPath(path)}"))
    }

    /**
     * Path separators become '$'. A full URL first has the host prefix removed, so
     * "$host/DCIM/A.MP4" becomes "$DCIM$A.MP4".
     */
    private fun formatDelPath(path: String): String {
        return if (path.startsWith("http"))
            path.replace(host, "").replace("/", "$")
        else
            path.replace("/", "$")
    }

    fun deleteFileSync(path: String): Response {
        return syncGet("del", "property=${formatDelPath(path)}")
    }

    /**
     * Only the success flag of the reply is kept.
     */
    suspend fun format(): Boolean {
        return setParameterValue("SD0", "format").success
    }

    suspend fun reset(): Boolean {
        return setParameterValue("FactoryReset", "FactoryReset").success
    }

    /**
     * This gives the same result as calling setDate with no argument.
     */
    suspend fun syncTime(): Response {
        val current = System.currentTimeMillis()
        val d = SimpleDateFormat("yyyy\$MM\$dd\$HH\$mm\$ss").format(current)
        return setParameterValue("TimeSettings", d)
    }

    suspend fun getMediaFiles(video: Boolean, from: Int = 0, count: Int = 20): List<Media> {
        val folder = if (video) "DCIM" else "Photo"
        val format = "all"
        // The query is built by hand rather than through asyncGet because the reply is parsed by
        // mediaConverter. The backward parameter is sent with an empty value.
        val query =
            "action=dir&property=$folder&format=$format&from=$from&count=$count&backward="
        return try {
            httpProtocol.getAsync(baseUrl, query, mediaConverter).await()
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }

    suspend fun getParameterListXML(): List<Parameter> {
        return try {
            // The menu comes from a fixed XML path rather than the CGI endpoint, so no query
            // string is sent.
            val url = "http://$ip/cdv/cammenu.xml"
            httpProtocol.getAsync(url, null, menuConverter).await()
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }
}
