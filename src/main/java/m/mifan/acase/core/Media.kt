/*
 * Holds one media entry's path, source, size, type, dates and thumbnail, sorted by date and
 * printed with its main fields.
 */
package m.mifan.acase.core

class Media : Comparable<Media> {
    var path = ""
    var source = ""
    var size = 0L
    /**
     * type and fid start at -1, and size, date and duration at zero, until a caller assigns them.
     */
    var type = -1
    var fid = -1
    var date = 0L
    var thumbUrl = ""
    var duration = 0
    /**
     * Orders by date, earliest first.
     */
    override fun compareTo(other: Media): Int {
        return date.compareTo(other.date)
    }

    override fun toString(): String {
        return "[path=$path , size=$size , thumbUrl=$thumbUrl , type=$type ,date=$date]"
    }
}
