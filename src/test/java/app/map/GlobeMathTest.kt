/*
 * Checks the globe's geometry with plain numbers and no Android runtime: converting latitude and
 * longitude to unit vectors and back, and how GlobeProjection places points on screen and gives
 * their depth.
 */
package app.map

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The globe's geometry: degrees to unit vectors and back, and the orthographic projection. */
class GlobeMathTest {
    @Test
    fun latLonToVectorAndBack() {
        val origin = LatLon(0.0, 0.0).toVec3()
        // Latitude 0, longitude 0 lies on the positive x axis.
        assertEquals(1.0, origin.xComponent, 1e-12)
        // The north pole lies on the positive z axis.
        assertEquals(1.0, LatLon(90.0, 0.0).toVec3().zComponent, 1e-12)
        val v = LatLon(51.5, -0.12).toVec3()
        // Converting back must give the same degrees to within 1e-9, including a negative
        // longitude.
        assertEquals(51.5, v.latitude, 1e-9)
        assertEquals(-0.12, v.longitude, 1e-9)
        assertTrue(v.isSameDirection(LatLon(51.5, -0.12).toVec3()))
        assertFalse(v.isSameDirection(origin))
    }

    @Test
    fun centreProjectsToScreenCentreFacingTheViewerAndNorthIsUp() {
        val projection = GlobeProjection()
        // According to the assertions below, the last two numbers are the screen point where the
        // rotation centre is drawn.
        projection.setRotation(50.0, 10.0, 100f, 200f, 300f)
        val centre = LatLon(50.0, 10.0).toVec3()
        assertEquals(200f, projection.toScreenX(centre), 1e-3f)
        assertEquals(300f, projection.toScreenYVector(centre), 1e-3f)
        // The point under the centre faces the viewer, so its depth is exactly 1.
        assertEquals(1.0, projection.depthOf(centre), 1e-9)
        // The antipode of (50, 10) is (-50, -170), and it lies directly behind the globe at depth
        // -1.
        assertEquals(-1.0, projection.depthOf(LatLon(-50.0, -170.0).toVec3()), 1e-9)
        // A point 10 degrees further north is drawn above the centre, because screen y grows
        // downward.
        assertTrue(projection.toScreenYVector(LatLon(60.0, 10.0).toVec3()) < 300f)
    }
}
