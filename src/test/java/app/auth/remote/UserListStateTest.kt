/*
 * Feeds UserListState.publishListState a user name and a TV-list result, and reads back the Pair
 * it puts on stateFlow. stateFlow is shared state, so each assertion depends on the calls made
 * before it.
 */
package app.auth.remote

import kotlin.Pair
import org.junit.Assert.assertEquals
import org.junit.Test

/** The published pair says whether the account has any TVs; failures publish nothing. */
class UserListStateTest {
    @Test
    fun publishesWhetherTheAccountHasTvs() {
        // One signed-in TV in the list is enough for true; an empty list and NoTvs both give
        // false.
        val tv = SignedInTv("1", "androidtv", "TV", null, null, null)
        UserListState.publishListState("u", GotTvs(arrayListOf<Any>(tv)))
        assertEquals(Pair("u", true), UserListState.stateFlow.value)
        UserListState.publishListState("v", GotTvs(arrayListOf<Any>()))
        assertEquals(Pair("v", false), UserListState.stateFlow.value)
        UserListState.publishListState("w", NoTvs.INSTANCE)
        assertEquals(Pair("w", false), UserListState.stateFlow.value)
        // A failure leaves the previous pair in place, so the value is still the one published for
        // "w".
        UserListState.publishListState("x", TvListFailure.FAILED)
        assertEquals(Pair("w", false), UserListState.stateFlow.value)
    }
}
