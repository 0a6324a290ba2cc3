/*
 * Runs StorageHelper downloads end to end under Robolectric against a MockWebServer. download()
 * records every StorageResult through an observer, starts a plain or zip download, and idles the
 * main looper until the last result is a Success or an Error. The tests cover URL building for
 * both hosting services, progress followed by a byte-exact file, and reuse of a cached file. They
 * also cover extraction of plain and encrypted archives, and how HTTP, network and zip failures
 * map to ErrorType values.
 */
package com.telriro.storagehelper

import androidx.lifecycle.MutableLiveData
import com.telriro.storagehelper.utils.ErrorType
import com.telriro.storagehelper.utils.StorageResult
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleMainLooperUntil
import testing.validateActiveNetwork
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class StorageHelperTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    private lateinit var dest: File

    @Before
    fun setUp() {
        validateActiveNetwork()
        StorageHelper.initialize(RuntimeEnvironment.getApplication(), HostingService.GCS, "space")
        dest = Files.createTempDirectory("downloads").toFile()
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun download(
        url: String,
        zip: Boolean = false,
        password: String? = null,
        cache: Boolean = false
    ): List<StorageResult<File>> {
        val results = mutableListOf<StorageResult<File>>()
        val liveData = MutableLiveData<StorageResult<File>>()
        // observeForever needs no lifecycle owner and is active at once, so every value set on
        // liveData is recorded in order.
        liveData.observeForever { results += it }
        if (zip) {
            StorageHelper.downloadZipFile(url, dest, password, liveData, cache)
        } else {
            StorageHelper.downloadFile(url, dest, liveData, cache)
        }
        idleMainLooperUntil { results.lastOrNull().let { it is StorageResult.Success || it is StorageResult.Error } }
        return results
    }

    private fun errorOf(results: List<StorageResult<File>>) = (results.last() as StorageResult.Error).errorType

    private fun serve(bytes: ByteArray) {
        // The body is sent at 2048 bytes per 50 ms, so a 16 KiB body arrives in eight chunks over
        // about 400 ms, long enough for progress updates before success.
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)).throttleBody(2048, 50, java.util.concurrent.TimeUnit.MILLISECONDS))
    }

    private fun zipOf(password: String?): ByteArray {
        // Written beside dest, not in it, so the hello.txt found in dest later can only come from
        // extraction.
        val content = File(dest.parentFile, "hello.txt").apply { writeText("hello") }
        // Only the unique name is wanted; deleting the empty file lets ZipFile create the archive
        // itself.
        val archive = File.createTempFile("archive", ".zip").apply { delete() }
        val parameters = ZipParameters()
        if (password != null) {
            parameters.isEncryptFiles = true
            parameters.encryptionMethod = EncryptionMethod.ZIP_STANDARD
        }
        ZipFile(archive, password?.toCharArray()).addFile(content, parameters)
        return archive.readBytes()
    }

    @Test
    fun buildsHostedUrls() {
        assertEquals("https://storage.googleapis.com/space", StorageHelper.baseUrl)
        assertEquals("space", StorageHelper.bucketName)
        assertEquals(HostingService.GCS, StorageHelper.hostingService)
        assertEquals("https://storage.googleapis.com/space/a/b.zip", StorageHelper.getDownloadUrl("a", "b.zip"))
        // A full URL on the host is not prefixed again.
        assertEquals(
            "https://storage.googleapis.com/space/c.zip",
            StorageHelper.getDownloadUrl("https://storage.googleapis.com/space/c.zip")
        )
        val spaces = StorageRepository(RuntimeEnvironment.getApplication(), HostingService.DIGITAL_OCEAN_SPACES, "space")
        assertEquals("https://space.nyc3.cdn.digitaloceanspaces.com/a/b.zip", spaces.getDownloadUrl("a", "b.zip"))
    }

    @Test
    fun downloadsFileWithProgress() {
        // it.toByte() wraps modulo 256, so index 300 holds 44; any misordered or lost chunk breaks
        // assertArrayEquals.
        val bytes = ByteArray(16 * 1024) { it.toByte() }
        serve(bytes)

        val results = download(server.url("/files/data.bin").toString())

        assertTrue(results.first() is StorageResult.Progress)
        val file = (results.last() as StorageResult.Success).data!!
        assertEquals(File(dest, "data.bin"), file)
        assertArrayEquals(bytes, file.readBytes())
    }

    @Test
    fun reusesCachedFileWithoutRequest() {
        File(dest, "cached.bin").writeText("cached")

        val results = download(server.url("/cached.bin").toString(), cache = true)

        assertEquals("cached", (results.single() as StorageResult.Success).data!!.readText())
        // A single Success and zero requests show the cached file was returned without
        // downloading.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun downloadsAndExtractsZip() {
        // Each pass enqueues one response, consumed in order; null builds an unencrypted archive
        // and the other password an encrypted one.
        for (password in listOf(null, "secret")) {
            serve(zipOf(password))

            val results = download(server.url("/archive.zip").toString(), zip = true, password = password)

            assertEquals(dest, (results.last() as StorageResult.Success).data)
            assertEquals("hello", File(dest, "hello.txt").readText())
            assertFalse(File(dest, "archive.zip").exists())
            File(dest, "hello.txt").delete()
        }
    }

    @Test
    fun reportsDownloadErrors() {
        val atOnce = mutableListOf<StorageResult<File>>()
        val liveData = MutableLiveData<StorageResult<File>>().apply { observeForever { atOnce += it } }
        // atOnce is checked without idling, so a URL ending in '/', which has nothing after the
        // last slash to name a file, is rejected within the call itself.
        StorageHelper.downloadFile(server.url("/folder/").toString(), dest, liveData)
        assertEquals(ErrorType.INVALID_URL_ERROR, errorOf(atOnce))

        server.enqueue(MockResponse().setResponseCode(404))
        // A 404 is reported like an invalid URL, not a network error.
        assertEquals(ErrorType.INVALID_URL_ERROR, errorOf(download(server.url("/missing.bin").toString())))

        // The port is free once the socket closes, so nothing listens there and the connection
        // fails with a network error.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(
            ErrorType.NETWORK_CONNECTION_ERROR,
            errorOf(download("http://127.0.0.1:$closedPort/file.bin"))
        )
    }

    @Test
    fun reportsZipErrors() {
        serve(zipOf("secret"))
        assertEquals(
            ErrorType.ZIP_PASSWORD_ERROR,
            errorOf(download(server.url("/locked.zip").toString(), zip = true, password = "wrong"))
        )

        serve("not a zip".toByteArray())
        assertEquals(
            ErrorType.ZIP_FILE_ERROR,
            errorOf(download(server.url("/broken.zip").toString(), zip = true))
        )
    }
}
