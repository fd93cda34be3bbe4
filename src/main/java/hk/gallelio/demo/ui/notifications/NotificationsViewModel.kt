/*
 * Loads the server IP and port from ServerConfig when the view model is created and writes them
 * back when asked. saveSettings stores both values, copies them into the LiveData fields and
 * reports the outcome through saveState. After a success, saveState returns to None two seconds
 * later.
 */
package hk.gallelio.demo.ui.notifications

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import hk.gallelio.demo.data.ServerConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationsViewModel(application: Application) : AndroidViewModel(application) {

    private val _serverIp = MutableLiveData<String>()
    val serverIp: LiveData<String> = _serverIp

    private val _serverPort = MutableLiveData<String>()
    val serverPort: LiveData<String> = _serverPort

    private val _saveState = MutableLiveData<SaveState>(SaveState.None)
    val saveState: LiveData<SaveState> = _saveState

    init {
        loadSettings()
    }

    /**
     * Runs once from init, so the values are those stored at creation time.
     */
    private fun loadSettings() {
        _serverIp.value = ServerConfig.getServerIp(getApplication())
        _serverPort.value = ServerConfig.getServerPort(getApplication())
    }

    /**
     * The LiveData fields change only after both writes return; an exception from either write
     * sets Error instead.
     */
    fun saveSettings(ip: String, port: String) {
        try {
            ServerConfig.setServerIp(getApplication(), ip)
            ServerConfig.setServerPort(getApplication(), port)
            _serverIp.value = ip
            _serverPort.value = port
            _saveState.value = SaveState.Success
            
            // 2秒后重置状态
            viewModelScope.launch {
                // Runs in viewModelScope, so the reset is cancelled if the view model is cleared
                // first.
                delay(2000)
                _saveState.value = SaveState.None
            }
        } catch (e: Exception) {
            _saveState.value = SaveState.Error
        }
    }

    /**
     * LiveData replays its last value to new observers, so returning to None keeps a recreated
     * view from showing the success message again.
     */
    sealed class SaveState {
        object None : SaveState()
        object Success : SaveState()
        object Error : SaveState()
    }
}
