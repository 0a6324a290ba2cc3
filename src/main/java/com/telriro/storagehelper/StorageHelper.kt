package com.telriro.storagehelper

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.telriro.storagehelper.utils.StorageResult
import java.io.File

/**
 * Thin static facade: each overload resolves a URL and forwards to StorageRepository.download with
 * fixed extract, password, result and force flags.
 */
object StorageHelper {

    private var instance: StorageRepository? = null

    /**
     * This method must be called before using storageHelper
     *
     * @param application Application Instance
     * @param hostingService Hosting service of your Space or Bucket
     * @param spaceName Name of your Space or Bucket
     * */
    @JvmStatic
    fun initialize(application: Application, hostingService: HostingService, spaceName: String) {
        // Once set, the instance is never replaced, so later calls with other arguments are
        // ignored. This check skips the lock after the first call.
        if (instance != null) return
        synchronized("downloadRepository") {
            // Rechecked under the lock so two threads that both passed the first check still
            // create only one repository.
            if (instance == null) {
                instance = StorageRepository(application, hostingService, spaceName)
            }
        }
    }

    /**
     * Every public member reads through this getter, so any use before initialize() throws
     * IllegalStateException.
     */
    private val repository: StorageRepository
        get() = instance
            ?: throw IllegalStateException("Please call 'initialize()' and provide space or bucket name first")

    /**
     * Base URL of hosted service
     * */
    @JvmStatic
    val baseUrl: String
        get() = repository.baseUrl

    /**
     * Hosting service the helper was initialized with
     * */
    @JvmStatic
    val hostingService: HostingService
        get() = repository.hostingService

    /**
     * Name of Space where all of resources of your app is hosted
     * */
    @JvmStatic
    val spaceName: String
        get() = repository.spaceName

    /**
     * Name of Bucket where all of resources of your app is hosted
     * */
    @JvmStatic
    val bucketName: String
        get() = repository.spaceName

    /**
     * Get download URL of the provided file path on hosted service
     *
     * @param path Path of file
     * @return downloadable URL of file
     * */
    @JvmStatic
    fun getDownloadUrl(vararg path: String): String {
        // The vararg segments are forwarded unchanged; the repository joins them onto baseUrl.
        return repository.getDownloadUrl(*path)
    }

    /**
     * Download file from hosted service's relative path and store it to specified destDirectory.
     *
     * @param destDirectory destination directory of downloaded file
     * @param paths relative path of file on hosted service
     *
     */
    @JvmStatic
    fun downloadFile(destDirectory: File, vararg paths: String) {
        // Plain file: no extraction, no password, no result callback and no forced download.
        repository.download(getDownloadUrl(*paths), destDirectory, false, null, null, false)
    }

    /**
     * Download file from hosted service's relative path and store it to specified destDirectory.
     *
     * @param destDirectory destination directory of downloaded file
     * @param paths relative path of file on hosted service
     *
     */
    @JvmStatic
    fun downloadFile(
        destDirectory: File,
        vararg paths: String,
        resultLiveData: MutableLiveData<StorageResult<File>>? = null,
        forceDownload: Boolean = false
    ) {
        // Named locals keep the positional download() arguments readable: plain file, no password.
        val extractFolder = false
        val password: String? = null
        val url = getDownloadUrl(*paths)
        repository.download(
            url,
            destDirectory,
            extractFolder,
            password,
            resultLiveData,
            forceDownload
        )
    }

    /**
     * Download and extract zip file from hosted service's relative path and store it to specified destDirectory.
     *
     * @param destDirectory destination directory of downloaded file
     * @param password unzip password
     * @param paths relative path of file on hosted service
     *
     */
    @JvmStatic
    fun downloadZipFile(destDirectory: File, password: String, vararg paths: String) {
        // Relative paths are resolved against baseUrl first; the archive is extracted with the
        // given password.
        repository.download(getDownloadUrl(*paths), destDirectory, true, password, null, false)
    }

    /**
     * Download and extract zip file from hosted service's relative path and store it to specified destDirectory.
     *
     * @param destDirectory destination directory of downloaded file
     * @param password unzip password
     * @param paths relative path of file on hosted service
     *
     */
    @JvmStatic
    fun downloadZipFile(
        destDirectory: File,
        password: String?,
        vararg paths: String,
        resultLiveData: MutableLiveData<StorageResult<File>>? = null,
        forceDownload: Boolean = false
    ) {
        val extractFolder = true
        val url = getDownloadUrl(*paths)
        repository.download(
            url,
            destDirectory,
            extractFolder,
            password,
            resultLiveData,
            forceDownload
        )
    }

    /**
     * Download and extract zip file from hosted service's relative path and store it to specified destDirectory.
     *
     * @param destDirectory destination directory of downloaded file
     * @param paths relative path of file on hosted service
     *
     */
    @JvmStatic
    fun downloadZipFile(destDirectory: File, vararg paths: String) {
        // Zip extracted with a null password.
        repository.download(getDownloadUrl(*paths), destDirectory, true, null, null, false)
    }

    /**
     * Download file from full URL that will not be added to your hosted service endpoint.
     *
     * @param downloadUrl full download URL of file on hosted service (not relative path)
     * @param destDirectory destination directory of downloaded file
     *
     */
    @JvmStatic
    fun downloadFile(downloadUrl: String, destDirectory: File) {
        // The URL is passed as is, without getDownloadUrl, so it must already be absolute.
        repository.download(downloadUrl, destDirectory, false, null, null, false)
    }

    /**
     * A non-null resultLiveData picks this overload over the one with defaults.
     */
    @JvmStatic
    fun downloadFile(
        downloadUrl: String,
        destDirectory: File,
        resultLiveData: MutableLiveData<StorageResult<File>>
    ) {
        repository.download(downloadUrl, destDirectory, false, null, resultLiveData, false)
    }

    @JvmStatic
    fun downloadFile(
        downloadUrl: String,
        destDirectory: File,
        resultLiveData: MutableLiveData<StorageResult<File>>? = null,
        forceDownload: Boolean = false
    ) {
        repository.download(
            downloadUrl,
            destDirectory,
            false,
            null,
            resultLiveData,
            forceDownload
        )
    }

    /**
     * Download and extract zip file from full URL that will not be added to your hosted service endpoint.
     *
     * @param downloadUrl full download URL of file on hosted service (not relative path)
     * @param destDirectory destination directory of downloaded file
     *
     */
    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File) {
        repository.download(downloadUrl, destDirectory, true, null, null, false)
    }

    @JvmStatic
    fun downloadZipFile(
        downloadUrl: String,
        destDirectory: File,
        resultLiveData: MutableLiveData<StorageResult<File>>
    ) {
        repository.download(downloadUrl, destDirectory, true, null, resultLiveData, false)
    }

    /**
     * Password set, but no result callback and no forced download.
     */
    @JvmStatic
    fun downloadZipFile(downloadUrl: String, destDirectory: File, password: String) {
        repository.download(downloadUrl, destDirectory, true, password, null, false)
    }

    @JvmStatic
    fun downloadZipFile(
        downloadUrl: String,
        destDirectory: File,
        password: String,
        resultLiveData: MutableLiveData<StorageResult<File>>
    ) {
        repository.download(downloadUrl, destDirectory, true, password, resultLiveData, false)
    }

    /**
     * Password may be null here, while resultLiveData is required.
     */
    @JvmStatic
    fun downloadZipFile(
        downloadUrl: String,
        destDirectory: File,
        password: String?,
        resultLiveData: MutableLiveData<StorageResult<File>>,
        forceDownload: Boolean = false
    ) {
        repository.download(
            downloadUrl,
            destDirectory,
            true,
            password,
            resultLiveData,
            forceDownload
        )
    }
}
