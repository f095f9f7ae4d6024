package app.device

import androidx.lifecycle.ViewModelProvider
import app.network.api.ApiServiceFactory
import com.fenlano.app.ui.account.YourTvsActivity
import java.net.URI
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiServer
import testing.FakeAndroidKeyStore
import testing.signInAlice

/**
 * The phone's side of a TV sign-in, as the approval screen's view model (built by the app's view model factory) runs
 * it against the API stand-in: the TV's name and platform, approve, deny, an unknown code, and no stored account.
 * (The approval screen itself, TvApprovalActivity, is still out of the build.)
 */
@RunWith(RobolectricTestRunner::class)
class TvApprovalViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var api: ApiServer

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        api = ApiServer(URI(ApiServiceFactory.baseUrl()).port).start()
    }

    @After
    fun stop() = api.stop()

    private fun settle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }

    private fun viewModel(): TvApprovalViewModel =
        ViewModelProvider(Robolectric.buildActivity(YourTvsActivity::class.java).setup().get())[TvApprovalViewModel::class.java]

    private fun tvShowsCode(name: String): String {
        val request = Request.Builder().url(ApiServiceFactory.baseUrl() + "device/start/v1/")
            .post("""{"client_id":"$name","platform":"firetv"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
        return api.tvCode(name)
    }

    private fun TvApprovalViewModel.send(code: String, action: String): Any? {
        sendApproval(code, action)
        settle()
        return state.value
    }

    @Test
    fun aSignedInPhoneSeesTheTvAndApprovesOrDeniesIt() {
        signInAlice(app)
        val vm = viewModel()
        val code = tvShowsCode("Den TV")
        assertEquals(Sheet(code, "Den TV", "Fire TV"), vm.send(code, "show"))
        assertEquals(Notice(2131952501, false), vm.send(code, "approve"))

        val other = tvShowsCode("Attic TV")
        assertNull(vm.send(other, "deny"))
        // A code no TV shows (any more) is not found.
        assertEquals(Notice(2131952506, false), vm.send(other, "show"))
    }

    @Test
    fun withoutAStoredAccountTheNoticeOffersSignIn() {
        assertEquals(Notice(2131952504, true), viewModel().send(tvShowsCode("Den TV"), "show"))
    }
}
