/*
 * Suspending fragment helper that does nothing but call syncAccount.
 */
package app.menu

import com.fenlano.app.ui.main.menu.blocks.MenuBlocksFragment

private suspend fun MenuBlocksFragment.loadBlocks() {
                syncAccount()
            }
