/*
 * Gson type token that captures List<FavouriteServer> for reading the stored favourites.
 */
package app.analytics2;

import com.fenlano.app.data.model.FavouriteServer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FavouriteServerListToken extends TypeToken<List<FavouriteServer>> {
   public FavouriteServerListToken() {
   }
}
