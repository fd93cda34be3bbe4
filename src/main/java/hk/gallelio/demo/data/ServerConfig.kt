package hk.gallelio.demo.data

import android.content.Context
import hk.gallelio.demo.api.ApiClient

/**
 * The sensor server's address, kept in SharedPreferences.
 */
object ServerConfig {
    private const val PREFS = "server_config"
    private const val KEY_IP = "server_ip"
    private const val KEY_PORT = "server_port"
    private const val DEFAULT_IP = "127.0.0.1"
    private const val DEFAULT_PORT = "8080"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getServerIp(context: Context): String =
        prefs(context).getString(KEY_IP, DEFAULT_IP) ?: DEFAULT_IP

    fun getServerPort(context: Context): String =
        prefs(context).getString(KEY_PORT, DEFAULT_PORT) ?: DEFAULT_PORT

    fun setServerIp(context: Context, ip: String) {
        prefs(context).edit().putString(KEY_IP, ip).apply()
    }

    fun setServerPort(context: Context, port: String) {
        prefs(context).edit().putString(KEY_PORT, port).apply()
    }

    fun updateApiClient(context: Context) {
        ApiClient.setBaseUrl("http://${getServerIp(context)}:${getServerPort(context)}/")
    }
}
