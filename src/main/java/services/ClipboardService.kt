/*
 * Clipboard contract whose default copyLinks simply calls copyToClipboard with the same list.
 */
package services

interface ClipboardService {
    fun copyToClipboard(links: List<*>)

    fun copyLinks(links: List<*>) = copyToClipboard(links)
}
