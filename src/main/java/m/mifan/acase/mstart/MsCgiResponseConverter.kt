/*
 * Turns a line-based CGI reply into an MsProtocol.Response. The first line is the numeric code,
 * the second is skipped, and later lines are read as key=value pairs.
 */
package m.mifan.acase.mstart

import m.mifan.acase.core.HttpProtocol

class MsCgiResponseConverter : HttpProtocol.Converter<MsProtocol.Response> {

    override fun onConvert(content: String?): MsProtocol.Response {
        if (content == null || content.isEmpty()) {
            return MsProtocol.Response(-1)
        }
        val lines = content.split("\n")
        var code = -1
        if (lines.isNotEmpty()) {
            // "0\nOK\nmode=1" gives code 0 and {mode=1}; a non-numeric first line gives -1.
            code = lines.first().toIntOrNull() ?: -1
        }
        if (lines.size >= 3) {
            val data = LinkedHashMap<String, String>()
            for (index in 2 until lines.size) {
                val field = lines[index]
                val pair = field.split("=")
                // Lines without exactly one equals sign are skipped; a repeated key overwrites the
                // earlier value but keeps its first position.
                if (pair.size == 2) {
                    data[pair.first()] = pair.last()
                }
            }
            return MsProtocol.Response(code, data)
        } else {
            return MsProtocol.Response(code)
        }
    }
}
