/*
 * Parses a camera file-list XML into Media entries whose paths start with the given host. Each
 * file element becomes one Media, filled from its name, size, time and format children, and
 * missing or unparsable values fall back to defaults. A reply that contains a Photo tag and any
 * video entry yields an empty list.
 */
package m.mifan.acase.mstart

import java.text.SimpleDateFormat

import m.mifan.acase.core.HttpProtocol
import m.mifan.acase.core.Media

import org.jsoup.Jsoup

class MediaFilesConverter(private val host: String) : HttpProtocol.Converter<List<Media>> {

    override fun onConvert(content: String?): List<Media> {
        if (content == null) {
            return emptyList()
        }
        val document = Jsoup.parse(content)
        // Case-sensitive search in the raw text rather than in the parsed document.
        val hasPhoto = content.indexOf("<Photo>", 0, false) != -1
        val images: MutableList<Media> = ArrayList()
        for (element in document.select("file")) {
            val image = Media()
            images.add(image)
            for (child in element.children()) {
                when (child.tagName()) {
                    "name" -> {
                        val path = host + child.text()
                        // Replaces every MOV anywhere in the string, host included, while source
                        // keeps the original; "h/SD/A.MOV" gives path "h/SD/A.MP4".
                        image.path = path.replace("MOV", "MP4")
                        image.source = path
                        // 1 = image, 2 = video
                        image.type =
                            if (image.path.endsWith("jpg", true)) 1 else 2
                        image.thumbUrl =
                            if (image.type == 2) path.replace("SD", "thumb") else image.source
                        if (image.type == 2 && hasPhoto) {
                            // Returns at once, discarding entries already collected.
                            return emptyList()
                        }
                    }

                    "size" -> image.size = child.text().toLongOrNull() ?: 0L

                    "time" -> image.date = toTimestamp(child.text())

                    "format" -> {
                        // A missing or non-numeric time gives 0.1, raised to 1, so duration is at
                        // least 1; "12.7" gives 12.
                        image.duration = (child.attr("time").toFloatOrNull() ?: 0.1F).coerceAtLeast(1F).toInt()
                    }
                }
            }
        }
        return images
    }

    /**
     * Returns 0 when the text fails to parse; the default time zone applies.
     */
    private fun toTimestamp(date: String): Long {
        return let {
            var timestamp = 0L
            try {
                timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date.trim()).time
            } catch (ignore: Exception) {
            }
            timestamp
        }
    }
}
