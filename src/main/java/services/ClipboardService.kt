package services

interface ClipboardService {
    fun copyToClipboard(links: List<*>)
}
