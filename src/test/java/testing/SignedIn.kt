package testing

import android.content.Context
import app.analytics2.AppPreferences

/** Saves the stand-in's alice as a sign-in saves her (seed.json): name, password (encrypted at rest) and her keys. */
fun signInAlice(app: Context) {
    val cryptoId = """{"id":101,"ip":"10.64.12.7/32","privatekey":"urlJvqd8OMMkPCu1C5F0uH0cT831tYmKceoGh5rBpqk="}"""
    val obfsId = """{"id":201,"ip":"10.96.12.7/32","privatekey":"YwYIuUBpAD3COfETviN3d6vQvD9zUXq+Oby4r0e+zSE="}"""
    FakeAndroidKeyStore.install()
    AppPreferences(app).setUserPassword("Lantern-Quay-52")
    app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("PREF_KEY_USER_NAME", "alice")
        .putString("PREF_KEY_CRYPTOIDS", "[$cryptoId]").putString("PREF_KEY_OBFSIDS", "[$obfsId]")
        .putString("PREF_KEY_CURRENT_CRYPTOID", cryptoId).putString("PREF_KEY_CURRENT_OBFSID", obfsId).commit()
}
