/*
 * Checks MeshGradientDrawable's animated mesh for a 200x100 area at four times: the four corner
 * vertices stay pinned on the bounds, and every vertex stays inside them.
 */
package com.fenlano.app.ui.background

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeshGradientDrawableTest {
    @Test
    fun meshKeepsItsCornersOnTheBoundsAndStaysInsideAtAnyTime() {
        val drawable = MeshGradientDrawable()
        for (time in doubleArrayOf(0.0, 1.3, 7.9, 120.0)) {
            drawable.updateMesh(200f, 100f, time)
            // vertices holds x,y pairs, so vertex k sits at indices 2k and 2k+1. For example,
            // corner 24 is at 48 and 49, and corner 624 is at 1248 and 1249.
            val v = drawable.vertices
            // Vertices 0, 24, 600 and 624 are the corners of the 25x25 grid.
            assertEquals(listOf(0f, 0f, 200f, 0f, 0f, 100f, 200f, 100f),
                listOf(v[0], v[1], v[48], v[49], v[1200], v[1201], v[1248], v[1249]).map { Math.round(it * 1000) / 1000f })
            for (i in 0 until 625) {
                // A margin of 0.01 on each side allows for float rounding at the edges.
                assertTrue(v[i * 2] in -0.01f..200.01f && v[i * 2 + 1] in -0.01f..100.01f)
            }
        }
    }
}
