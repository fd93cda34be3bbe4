/*
 * Lets the user edit a server IP and port and reports whether saving worked. onCreateView gets the
 * view model, inflates the binding, wires the save button and then registers observers. The
 * observers fill the two fields from the view model's LiveData and turn each save result into a
 * snackbar. The binding exists only between onCreateView and onDestroyView.
 */
package hk.gallelio.demo.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import hk.gallelio.demo.R
import hk.gallelio.demo.databinding.FragmentNotificationsBinding

class NotificationsFragment : Fragment() {

    private var _binding: FragmentNotificationsBinding? = null
    private lateinit var notificationsViewModel: NotificationsViewModel
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the loaded values outlive a recreated view.
        notificationsViewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)

        setupServerSettings()
        observeData()

        return binding.root
    }

    private fun setupServerSettings() {
        binding.saveSettingsButton.setOnClickListener {
            val ip = binding.serverIpEdit.text.toString()
            val port = binding.serverPortEdit.text.toString()

            // Only blank input is rejected; a port such as "abc" still reaches saveSettings.
            if (ip.isNotBlank() && port.isNotBlank()) {
                notificationsViewModel.saveSettings(ip, port)
            } else {
                showSnackbar("请填写服务器IP和端口")
            }
        }
    }

    private fun observeData() {
        // The view model loads settings in init, so these fields are overwritten with the stored
        // values as soon as the observers are registered.
        notificationsViewModel.serverIp.observe(viewLifecycleOwner) { ip ->
            binding.serverIpEdit.setText(ip)
        }
        notificationsViewModel.serverPort.observe(viewLifecycleOwner) { port ->
            binding.serverPortEdit.setText(port)
        }
        // None, the idle state, shows nothing.
        notificationsViewModel.saveState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is NotificationsViewModel.SaveState.None -> {}
                is NotificationsViewModel.SaveState.Success -> {
                    showSnackbar("设置保存成功")
                }
                is NotificationsViewModel.SaveState.Error -> {
                    showSnackbar("设置保存失败")
                }
            }
        }
    }

    private fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_SHORT
        )
        // Anchors the snackbar to the view with id nav_view when the activity has one; the anchor
        // is null if the fragment is detached.
        snackbar.setAnchorView(activity?.findViewById(R.id.nav_view))
        snackbar.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
