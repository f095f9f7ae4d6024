/*
 * Pins three DeviceUtils rules on plain models: when a status reply counts as a valid signed-in
 * device, when an error code 70 counts as a failure, and how firstNonBlank falls back.
 */
package app.auth.remote

import com.fenlano.app.data.model.response.DeviceInfo
import com.fenlano.app.data.model.response.StatusResponseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules for a signed-in device reply and the device-pending error code. */
class DeviceUtilsTest {
    @Test
    fun deviceIsValidOnlyWithSuccessIdAndCredentials() {
        val device = DeviceInfo().apply { id = "d1" }
        val reply = StatusResponseModel().apply { status = "success"; this.device = device; username = "u"; password = "p" }
        // The very same DeviceInfo instance is returned. The checks that follow each break one
        // condition at a time: empty password, blank id, then non-success status, and each gives
        // null.
        assertSame(device, DeviceUtils.getValidDevice(reply))
        reply.password = ""
        assertNull(DeviceUtils.getValidDevice(reply))
        reply.password = "p"
        device.id = " "
        assertNull(DeviceUtils.getValidDevice(reply))
        device.id = "d1"
        reply.status = "error"
        assertNull(DeviceUtils.getValidDevice(reply))
    }

    @Test
    fun code70CountsOnlyOnFailureAndFirstNonBlankFallsBack() {
        // The code is trimmed before it is compared. Code 70 counts with status "error" but not
        // with "success", and a null code does not count.
        assertTrue(DeviceUtils.isCode70Failure("error", " 70 "))
        assertFalse(DeviceUtils.isCode70Failure("success", "70"))
        assertFalse(DeviceUtils.isCode70Failure("error", null))
        // A blank first value falls through to the second, and two nulls give an empty string, not
        // null.
        assertEquals("b", DeviceUtils.firstNonBlank("  ", "b"))
        assertEquals("", DeviceUtils.firstNonBlank(null, null))
    }
}
