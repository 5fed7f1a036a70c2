package app.storage

import java.io.File
import java.io.FilenameFilter

class StoreFileFilter(private val mode: Int, private val owner: Any) : FilenameFilter {
    // mode: 0 = store files without .tmp and .properties, 1 = .tmp files, 2 = store files without .properties,
    // otherwise owner is a plain name prefix
    override fun accept(dir: File, name: String): Boolean = when (mode) {
        // The owner must be a CacheFiles in modes 0–2; any other type throws ClassCastException
        // here.
        0 -> { val self = owner as CacheFiles; name.startsWith(self.prefix) && !name.endsWith(".tmp") && !name.endsWith(".properties") }
        1 -> { val self = owner as CacheFiles; name.startsWith(self.prefix) && name.endsWith(".tmp") }
        // Unlike mode 0, this keeps .tmp files and excludes only .properties files.
        2 -> { val self = owner as CacheFiles; name.startsWith(self.prefix) && !name.endsWith(".properties") }
        else -> name.startsWith(owner as String)
    }
}
