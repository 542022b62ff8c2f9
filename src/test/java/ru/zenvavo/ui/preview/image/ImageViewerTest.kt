package ru.zenvavo.ui.preview.image

import app.comments2.TitlePageTest
import app.ui.binding.ReaderPagerBinding
import app.util.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zenvavo.StandInTest

// J34: a tap on the title page's cover opens the image viewer on that cover
@Config(qualifiers = "h3000dp")
class ImageViewerTest : StandInTest() {

    @Test
    fun coverOpensTheImageViewer() {
        val activity = startMain()
        val page = with(TitlePageTest) { openTitle(activity, "Каменный сад") }
        page.binding!!.imageCover.performClick()
        idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(page.viewModel.media.imageUrl), intent.getStringArrayExtra("urls")!!.toList())

        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        // The viewer pages the title's covers from the stand-in (one): the tapped cover
        waitFor("the viewer's page", viewer) { (viewer.binding as app.ui.binding.ReaderPagerBinding).pager.adapter?.itemCount == 1 }
        assertEquals(page.viewModel.media.imageUrl, viewer.viewModel.urlsFlow.value.single().url)
    }

    @Test
    fun secondGalleryImageOpensTheViewerOnIt() {
        val activity = startMain()
        // A tap on the second of a gallery's two images opens the viewer as the gallery does
        val urls = arrayOf("https://${call("host")}/uploads/one.png", "https://${call("host")}/uploads/two.png")
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, ImageLoader.createIntent(activity, urls, 1)).setup().get()
        val pager = (viewer.binding as ReaderPagerBinding).pager
        waitFor("the viewer's pages", viewer) { pager.adapter?.itemCount == 2 }
        // The viewer is seen, on the tapped image
        assertEquals(1f, viewer.binding.root.alpha)
        assertEquals(1, pager.currentItem)
    }
}
