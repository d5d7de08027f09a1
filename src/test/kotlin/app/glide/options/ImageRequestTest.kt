/*
 * Builds an ImageRequest for drawables under Robolectric and chains load, placeholder, override
 * and centerInside. It checks that the chain keeps the Drawable type and the options set. It then
 * derives a File download-only request and checks that it takes LOW priority and the DATA disk
 * cache strategy while keeping the override size and the placeholder.
 */
package app.glide.options

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageRequestTest {
    @Test
    fun chainedCallsAndDownloadOnlyKeepTheTypeAndOptions() {
        val context = RuntimeEnvironment.getApplication()
        val request = ImageRequest(Glide.get(context), Glide.with(context), Drawable::class.java, context)
            .load("http://127.0.0.1/a.png").placeholder(7).override(10, 20).centerInside()
        assertTrue(request is ImageRequest<Drawable>)
        assertEquals(7, request.placeholderId)
        assertEquals(10, request.overrideWidth)

        val download: ImageRequest<File> = request.getDownloadOnlyRequest()
        assertEquals(Priority.LOW, download.priority)
        assertEquals(DiskCacheStrategy.DATA, download.diskCacheStrategy)
        assertEquals(20, download.overrideHeight)
        assertEquals(7, download.placeholderId)
    }
}
