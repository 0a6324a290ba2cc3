package ga

/** An item to download: its link (the local path once downloaded), file name and kind. */
class DownloadItem(var link: String, val name: String, val isVideo: Boolean)
