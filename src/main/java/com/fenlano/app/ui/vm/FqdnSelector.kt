/*
 * Same mapping as FqdnMapper: returns the favourite server's fqdn unchanged.
 */
package com.fenlano.app.ui.vm

import com.fenlano.app.data.model.FavouriteServer

private object FqdnSelector : (FavouriteServer) -> CharSequence {
    override fun invoke(server: FavouriteServer): CharSequence = server.fqdn
}
