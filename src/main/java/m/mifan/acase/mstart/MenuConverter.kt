/*
 * Parses a menu XML listing into Parameters. Each menu element supplies its id attribute as key,
 * its sel child's text as the value, and each item child as an option built from the item's id
 * attribute and text.
 */
package m.mifan.acase.mstart

import m.mifan.acase.core.HttpProtocol
import m.mifan.acase.core.Parameter

import org.jsoup.Jsoup

class MenuConverter : HttpProtocol.Converter<List<Parameter>> {

    override fun onConvert(content: String?): List<Parameter> {
        // Null content yields an empty list.
        if(content == null) {
            return emptyList()
        }
        val document = Jsoup.parse(content)
        val parameters: MutableList<Parameter> = ArrayList()
        for (element in document.select("menu")) {
            val parameter = Parameter()
            parameters.add(parameter)
            // Assigned before the children are read, so a menu without item children still gets an
            // empty list.
            val options = ArrayList<Parameter.Item>().also {
                parameter.items = it
            }
            parameter.key = element.attr("id")
            for (child in element.children()) {
                when (child.tagName()) {
                    "sel" -> parameter.value = child.text()
                    "item" -> options.add(Parameter.Item(child.attr("id"), child.text()))
                }
            }
        }
        return parameters
    }
}
