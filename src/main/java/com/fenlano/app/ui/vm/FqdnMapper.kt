/*
 * Function object returning a favourite server's fqdn as a CharSequence.
 */
package com.fenlano.app.ui.vm

import com.fenlano.app.data.model.FavouriteServer

private object FqdnMapper : (FavouriteServer) -> CharSequence {
    override fun invoke(server: FavouriteServer): CharSequence = server.fqdn
}
